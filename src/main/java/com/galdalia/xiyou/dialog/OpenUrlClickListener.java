/*
 * Dialog button handler that dismisses the dialog and then, for any non-negative mode, reads the
 * "url" entry from the JSON config given at construction and opens it through DeviceInfo.
 */
package com.galdalia.xiyou.dialog;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	private final int mode;
	private final Context context;
	private final JSONObject config;

	OpenUrlClickListener(UpgradeDialogRunnable upgradeDialogRunnable, int mode, Context context, JSONObject config) {
		this.mode = mode;
		this.context = context;
		this.config = config;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A negative mode only dismisses the dialog and opens nothing.
		if (mode >= 0)
		{
			final String url = DeviceInfo.getJsonString(config, "url");
			DeviceInfo.openUrl(context, url);
		}
	}
}
