package com.galdalia.xiyou.stage;

import android.app.ProgressDialog;

/**
 * Posted to the host's handler by PopupListener.postToUiThread, because a ProgressDialog must be
 * shown and dismissed on the Android UI thread. While a request is pending the wait dialog is
 * shown; otherwise it is dismissed.
 */
final class UiThreadTask implements Runnable {
	private PopupListener listener;

	UiThreadTask(PopupListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.pending) {
			if (listener.progressDialog == null) {
				listener.progressDialog = ProgressDialog.show(listener.screen.activity.getActivity(), null, "正在获取排行榜，请稍候…");
			}
		} else if (listener.progressDialog != null) {
			listener.progressDialog.dismiss();
			listener.progressDialog = null;
		}
	}
}
