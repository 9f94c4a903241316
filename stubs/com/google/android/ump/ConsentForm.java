// Stand-in for the Google User Messaging Platform SDK, which is not served here: no consent server; the form is a
// plain dialog, and dismissing it stores consent as OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(final Activity activity, final OnConsentFormDismissedListener listener) {
        final boolean[] reported = {false};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This stand-in consent form asks for your consent to show ads in this app.")
                .setPositiveButton("Consent", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (reported[0]) {
                    return;
                }
                reported[0] = true;
                ConsentInformation.storeObtained(activity);
                if (listener != null) {
                    listener.onConsentFormDismissed(null);
                }
            }
        });
        dialog.show();
    }
}
