// Stand-in for the Google User Messaging Platform SDK, which is not served here: no consent server; hands out the
// shared ConsentInformation and loads the stand-in ConsentForm.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation(context);
        }
        return consentInformation;
    }

    /** Posts a new ConsentForm to the success listener on the main looper. */
    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (successListener != null) {
                    successListener.onConsentFormLoadSuccess(new ConsentForm());
                }
            }
        });
    }
}
