/*
 * Runnable posted by BaseScreen.exitGame; it calls CheckTool.exit with the activity and an
 * ExitCallback that can reach back to the screen.
 */
package com.galdalia.xiyou.dialog;

import cn.play.dserv.CheckTool;

final class ExitRunnable implements Runnable{

    BaseScreen screen;

    ExitRunnable(BaseScreen screen){
        this.screen = screen;
    }

    @Override
    public final void run(){
            CheckTool.exit(screen.activity.getActivity(), new ExitCallback(this));
    }
}
