// Stands in for the exit SDK's callback: the player's answer to CheckTool.exit.
package cn.play.dserv;

public interface ExitCallBack {
	void cancel();

	void exit();
}
