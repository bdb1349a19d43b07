/*
 * One-method listener for a boolean outcome, implemented by ScreenCallback.
 */
package com.galdalia.xiyou.dialog;

public interface Callback {
	public void onResult(boolean flag);
}
