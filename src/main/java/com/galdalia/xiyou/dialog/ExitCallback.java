/*
 * Receives the answer to the exit prompt: cancel does nothing, so the game keeps running, while
 * exit releases the lobby sounds and then asks libGDX to quit.
 */
package com.galdalia.xiyou.dialog;

import cn.play.dserv.ExitCallBack;

import com.badlogic.gdx.Gdx;

final class ExitCallback implements ExitCallBack{

    private ExitRunnable exitRunnable;

    ExitCallback(ExitRunnable exitRunnable){
        this.exitRunnable = exitRunnable;
    }

    @Override
    public final void cancel(){}

    @Override
    public final void exit(){
            LobbySoundManager.getInstance(exitRunnable.screen.activity).release();
            Gdx.app.exit();
    }
}
