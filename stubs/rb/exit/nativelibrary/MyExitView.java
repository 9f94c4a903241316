// Stand-in for the exit-screen library, which is not served here: no exit-screen ads; a plain "exit?" dialog.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class MyExitView {
    private static Activity activity;

    private MyExitView() {
    }

    public static void init(Activity activity) {
        MyExitView.activity = activity;
    }

    /** Asks "Do you want to exit?" on the activity given to init: Yes finishes the task, No just closes. */
    public static void OpenExitScreen(boolean isAdPurchased, boolean isGooglePlayUser, String adUnitId) {
        final Activity host = activity;
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(host)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        host.finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
