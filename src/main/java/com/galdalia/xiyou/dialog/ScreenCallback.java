/*
 * Carries a screen and an item type from runCheckTask; onResult stores the flag and item into that
 * screen's ready and pendingTask.
 */
package com.galdalia.xiyou.dialog;

final class ScreenCallback implements Callback {
    private BaseScreen screen;
    private final ItemType pendingTask;

    ScreenCallback(BaseScreen screen2 , ItemType pendingTask){
	    screen = screen2;
	    this.pendingTask = pendingTask;
	}


    @Override
    public final void onResult(boolean flag){
        screen.ready = flag;
        screen.pendingTask = pendingTask;
    }
}
