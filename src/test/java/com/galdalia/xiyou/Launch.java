package com.galdalia.xiyou;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdalia.xiyou.dialog.BaseScreen;

import device.Device;

import org.robolectric.RuntimeEnvironment;

/** Launches the game on the device stand-in, as a person opens it, on 2026-12-16. */
public final class Launch {

	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xiyou", Context.MODE_PRIVATE);
	}

	/** A player who finished the tutorial, took the first gift and was rewarded today. */
	public static SharedPreferences.Editor returning() {
		new Device().setDate(2026, 12, 16);
		return prefs().edit().putBoolean("FIRSTTEACH", false).putBoolean("FIRSTDIALOG", false)
				.putInt("lastTime", BaseScreen.getDayIndex());
	}

	/** Starts the game with the saved preferences and plays frames until the given screen shows. */
	public static Device until(Class<?> screen) throws Exception {
		Device device = new Device();
		device.setDate(2026, 12, 16);
		device.start();
		device.framesUntil(screen, 3000);
		assertTrue(device.dump(), screen.isInstance(device.screen()));
		return device;
	}
}
