// Stands in for the exit and "more games" SDK: asks before quitting and shows the more-games notice.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class CheckTool {

	/** Must run on the UI thread. */
	public static void exit(Activity activity, final ExitCallBack callBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("退出游戏");
		builder.setMessage("确定要退出游戏吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.exit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.cancel();
			}
		});
		builder.show();
	}

	/** Must run on the UI thread. */
	public static void more(Context context) {
		Toast.makeText(context, "更多精彩游戏，敬请期待！", Toast.LENGTH_SHORT).show();
	}
}
