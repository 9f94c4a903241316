/*
 * Shows the background images in a grid through CustomGridAdapter. It reads the stored index from
 * the default shared preferences and writes the tapped position back under the same key. commit
 * writes synchronously, so the value is stored before the screen finishes.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;

/**
 * Grid of the ten wallpaper backgrounds. Tapping one saves its position under
 * "BACKGROUNG_IMAGE_NO" and closes the screen.
 */
public class SetBackgroundActivity extends Activity {

    SharedPreferences share;

    /**
     * Position 0 is bg1, as MyWallpaperService and SetWallpaperActivity read the saved index.
     */
    int[] bg_images = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setganesh_image);

        share = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        GridView gridView = findViewById(R.id.gridView1);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The adapter receives the images and the stored index, or 1 when nothing has been saved
        // yet.
        gridView.setAdapter(new CustomGridAdapter(this, bg_images, share.getInt("BACKGROUNG_IMAGE_NO", 1)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the 0-based grid index, so tapping the third cell saves 2, which is
                // bg3 in bg_images.
                share.edit().putInt("BACKGROUNG_IMAGE_NO", position).commit();
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * The hardware back button, the back image and a grid tap all end here. Each sets the shared
     * flag and closes the screen with no animation.
     */
    @Override
    public void onBackPressed() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
