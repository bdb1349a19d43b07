/*
 * Builds and shows an AlertDialog from an upgrade JSON object, reading ifenforce as an integer
 * mode and inquire as the message; both button listeners receive that mode.
 */
package com.galdalia.xiyou.dialog;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

final class UpgradeDialogRunnable implements Runnable {

    private final Context context;
    private final JSONObject upgradeInfo;

    UpgradeDialogRunnable(JSONObject upgrade, Context context){
        upgradeInfo = upgrade;
        this.context = context;
    }

    @Override
    public final void run(){
        // Integer.valueOf throws NumberFormatException unless ifenforce is a whole number; -1
        // picks the reminder title, any other value the upgrade title.
        int mode = Integer.valueOf(DeviceInfo.getJsonString(upgradeInfo, "ifenforce"));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(mode == -1){
            builder.setTitle("提醒");
        } else{
            builder.setTitle("升级提示");
        }
        builder.setMessage(DeviceInfo.getJsonString(upgradeInfo, "inquire"));
        builder.setPositiveButton("确定", new OpenUrlClickListener(this, mode, context, upgradeInfo));
        builder.setNegativeButton("取消", new ExitClickListener(this, mode));
        builder.show();

    }
}
