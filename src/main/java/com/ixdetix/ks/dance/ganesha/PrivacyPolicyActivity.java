/*
 * Shows the privacy policy page in a WebView behind a loading dialog. SetView turns off the
 * open-ad flag, shows the dialog and starts the load. The WebView client keeps links inside the
 * same view and dismisses the dialog once a page finishes at full progress. Back restores the flag
 * and closes without an animation, and onDestroy drops the dialog held in static fields.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyPolicyActivity extends Activity {
    String dialog_message = "Fetching Privacy & Policy";

    protected WebView privacy_web_view;

    private static Dialog loading_dialog;
    private static TextView loading_dialog_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SetView();
    }

    @SuppressWarnings("HardCodedStringLiteral")
    private void SetView() {
        setContentView(R.layout.activity_privacy_policy);

        // Cleared so no open ad shows over this screen; within this class only BackScreen sets it
        // back to true.
        EUGeneralHelper.is_show_open_ad = false;

        ShowLoadingDialog(dialog_message);
        privacy_web_view = findViewById(R.id.privacy_web_view);
        privacy_web_view.setWebViewClient(new MyWebViewClient());
        // Passing true also clears disk files, so the page is fetched fresh each time.
        privacy_web_view.clearCache(true);
        // Wide viewport with overview mode zooms the page out to the screen width, while zoom
        // stays available to the user.
        privacy_web_view.getSettings().setUseWideViewPort(true);
        privacy_web_view.getSettings().setLoadWithOverviewMode(true);
        privacy_web_view.getSettings().setSupportZoom(true);
        privacy_web_view.getSettings().setBuiltInZoomControls(true);
        privacy_web_view.loadUrl("http://policy.example/app/privacy_policy.html");

    }

    private class MyWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only a finish reported at full progress dismisses the dialog, so a finish callback
            // that fires earlier in the load leaves it showing.
            if (privacy_web_view.getProgress() == 100) {
                DismissLoadingDialog();
            }
        }
    }

    private void ShowLoadingDialog(String dialog_message) {
        loading_dialog = new Dialog(PrivacyPolicyActivity.this, R.style.TransparentBackground);
        loading_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading_dialog.setContentView(R.layout.dialog_loading);
        loading_dialog_message = loading_dialog.findViewById(R.id.dialog_loading_txt_message);
        loading_dialog_message.setText(dialog_message);
        loading_dialog.show();

    }

    private void DismissLoadingDialog() {
        if (loading_dialog != null && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        BackScreen();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the page finished: the dialog goes with the screen, and the static
        // fields let go of it.
        DismissLoadingDialog();
        loading_dialog = null;
        loading_dialog_message = null;
        super.onDestroy();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        // Zero for both resource ids turns off the exit animation.
        overridePendingTransition(0, 0);
    }
}
