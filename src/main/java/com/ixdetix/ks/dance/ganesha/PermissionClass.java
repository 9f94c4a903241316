package com.ixdetix.ks.dance.ganesha;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * The microphone permission that talk mode needs, asked for on StartActivity.
 */
public class PermissionClass {

    public static boolean HasPermission() {
        return ActivityCompat.checkSelfPermission(StartActivity.start_activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * False after a refusal with "don't ask again", when only the system settings can grant it.
     */
    public static boolean checkRequestPermissionRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(StartActivity.start_activity, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Offers the app's page in the system settings, where the permission can be turned on.
     */
    public static void openSettingDialog() {
        EUGeneralClass.ConformDialog(StartActivity.start_activity, "Permission",
                "Ganesha needs the microphone to repeat what you say. Allow it in the app's settings.",
                "Settings", "Cancel", new Runnable() {
                    @Override
                    public void run() {
                        StartActivity.start_activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", StartActivity.start_activity.getPackageName(), null)));
                    }
                });
    }
}
