/*
 * Initialises FastSave once per process and saves whether the installer was the Play Store.
 * IsGooglePlayUser and IsAdPurchased can then read saved flags from any screen. FastSave must be
 * initialised here before those static readers are called.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The application. It records at start whether Google Play installed the app, which decides
 * whether ads and purchases are offered.
 */
public class FireBaseInitializeApp extends Application {
    static final String PLAY_STORE_PACKAGE = "com.android.vending";

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", PLAY_STORE_PACKAGE.equals(GetInstaller()));
    }

    private String GetInstaller() {
        try {
            return getPackageManager().getInstallerPackageName(getPackageName());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean IsGooglePlayUser() {
        return FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false);
    }

    public static boolean IsAdPurchased() {
        return FastSave.getInstance().getBoolean("REMOVE_ADS", false);
    }
}
