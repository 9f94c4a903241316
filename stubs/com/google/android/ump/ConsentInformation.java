// Stand-in for the Google User Messaging Platform SDK, which is not served here: no consent server; consent is
// REQUIRED (form available) until the form has been shown and dismissed, then OBTAINED, kept in SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    static final String PREFS = "ump_stand_in";
    static final String KEY_OBTAINED = "consent_obtained";

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    private final Context context;
    private boolean updated;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void storeObtained(Context context) {
        prefs(context).edit().putBoolean(KEY_OBTAINED, true).commit();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            final OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updated = true;
                if (successListener != null) {
                    successListener.onConsentInfoUpdateSuccess();
                }
            }
        });
    }

    /** UNKNOWN before the first update; then OBTAINED once the form was dismissed (stored), else REQUIRED. */
    public int getConsentStatus() {
        boolean obtained = prefs(context).getBoolean(KEY_OBTAINED, false);
        if (obtained) {
            return ConsentStatus.OBTAINED;
        }
        return updated ? ConsentStatus.REQUIRED : ConsentStatus.UNKNOWN;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }
}
