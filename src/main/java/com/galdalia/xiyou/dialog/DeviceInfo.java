package com.galdalia.xiyou.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galdalia.xiyou.activity.MainActivity;

import org.json.JSONObject;

import standin.UpdateService;

/**
 * Upgrade check and the helpers of the upgrade dialog.
 */
public final class DeviceInfo {

	/**
	 * Asks the update server about this build once, on a worker thread; a non-null answer is shown
	 * by UpgradeDialogRunnable on the UI thread.
	 */
	public static void checkUpgrade(final MainActivity activity) {
		new Thread() {
			@Override
			public void run() {
				JSONObject json;
				try {
					PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
					json = UpdateService.check(info.packageName, info.versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					return;
				}
				if (json != null) {
					activity.handler.post(new UpgradeDialogRunnable(json, activity));
				}
			}
		}.start();
	}

	// A missing key gives "", a number its text.
	static String getJsonString(JSONObject json, String key) {
		return json.optString(key, "");
	}

	static void openUrl(Context context, String url) {
		if (url == null || url.equals("")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
