// Stands in for the billing and log SDK: every purchase answers unpaid, and errors go to the Android log.
package com.a.a;

import android.app.Activity;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.galdalia.xiyou.dialog.Callback;
import com.galdalia.xiyou.dialog.ItemType;

public class LayoutStyle {

	/** Only a test sets this; while it is true, pay() answers paid. */
	public static boolean paid;

	/**
	 * Answers on the GL thread, as the game's callbacks change game state.
	 */
	public static void pay(Activity activity, ItemType itemType, final Callback callback) {
		final boolean result = paid;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}

	/** The flag changes nothing here. */
	public static void logError(String tag, String msg, boolean flag) {
		Log.e(tag, msg);
	}
}
