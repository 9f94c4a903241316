/*
 * Static helpers shared by several screens: a connectivity check, and a two-button confirmation
 * dialog on the dialog_rate layout. ExitDialog builds on that dialog by passing a Runnable that
 * closes the task. Callers supply the Activity the dialog attaches to and the action for the first
 * button; the dialog keeps nothing else.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Checks and dialogs that several screens share.
 */
public class EUGeneralClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the case of no active network both count as offline,
        // so nothing is thrown.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks whether to leave the app. Yes closes every screen of the task that holds exit_activity.
     */
    public static void ExitDialog(Activity activity, final Activity exit_activity) {
        ConformDialog(activity, "Exit", "Are you sure you want to exit?", "Yes", "No", new Runnable() {
            @Override
            public void run() {
                // finishAffinity finishes exit_activity and the activities below it in its task
                // that share its affinity, not just the screen that showed the dialog.
                exit_activity.finishAffinity();
            }
        });
    }

    /**
     * A question on the dialog_rate layout, as StartActivity's purchase dialog asks it. Either
     * button closes it; the first one runs on_yes.
     */
    static void ConformDialog(Activity activity, String header, String message, String yes, String no, final Runnable on_yes) {
        final Dialog conform_dialog = new Dialog(activity, R.style.TransparentBackground);
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button dialog_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button dialog_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        ((TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header)).setText(header);
        ((TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message)).setText(message);
        dialog_yes.setText(yes);
        dialog_no.setText(no);

        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before on_yes runs. With ExitDialog, the activity
                // finishes right after.
                conform_dialog.dismiss();
                on_yes.run();
            }
        });
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }
}
