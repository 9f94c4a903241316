/*
 * Preference screen built from the photo_frame_setting resource, inside a custom layout that also
 * hosts a banner ad refreshed on each resume. Static fields hold two string names and the last
 * gallery image picked, so those values are shared across instances. Back leaves with no
 * transition animation after setting the open-ad flag.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;

import java.io.File;

public class WallpaperSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public static String wallpaper_touch_on_off = "wallpaper_touch_onoff";
    /**
     * Static like image_file: set true after imageFromGallery resolves a path, and false after its
     * fallback.
     */
    static boolean click = false;
    public static File image_file = null;
    public static String wallpaper_animation_speed_key = "wallpaper_animation_speed";
    File tempFile = null;
    File defaultFile = null;
    Activity wallpaper_settings_activity = null;
    String imagePath;
    Intent intent;

    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature must be requested before any content is added, so this call comes
        // before super.onCreate and setContentView. The theme too must come before any view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.PreferenceTheme);

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.photo_frame_setting);
        setContentView(R.layout.activity_lwp_settings);

        wallpaper_settings_activity = WallpaperSettingsActivity.this;

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);

        getListView().setSelector(R.drawable.setting_list_row_selector);

        // Read from the default display once in onCreate; nothing here updates them after a
        // rotation.
        width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        height = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

        // Registers with the default shared preferences; onSharedPreferenceChanged is empty, so
        // changes cause no action here.
        preference.registerOnSharedPreferenceChangeListener(this);

    }

    /**
     * Resolves the picked content Uri to a file path through the MediaStore DATA column of the
     * first row. Any Exception, such as one from a null Intent, Uri or cursor, resets image_file
     * to defaultFile and click to false. Running out of memory shows a toast and leaves both
     * unchanged.
     */
    private void imageFromGallery(int requestCode, Intent data) {
        try {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imagePath = cursor.getString(columnIndex);
            cursor.close();

            image_file = new File(imagePath);
            click = true;

        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Image Can't load.Try Again!!", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            try {
                image_file = tempFile = defaultFile;
                click = false;
            }
            catch (OutOfMemoryError e1) {
                Toast.makeText(this, "Image Can't load.Try Again!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

    }

    private void openLink(String url)
    {
        Intent mWebBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(mWebBrowserIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(WallpaperSettingsActivity.this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; BackScreen then sets is_show_open_ad
        // and passes 0, 0 to overridePendingTransition so no exit animation plays.
        super.onBackPressed();

        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
