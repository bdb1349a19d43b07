/*
 * Dialog button handler that closes the dialog and, when built with mode 1, ends the whole process
 * through System.exit.
 */
package com.galdalia.xiyou.dialog;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
	private final int mode;

	ExitClickListener(UpgradeDialogRunnable upgradeDialogRunnable, int mode)
	{
		this.mode = mode;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.dismiss();
		if (mode == 1)
		{
			System.exit(0);
		}
	}
}
