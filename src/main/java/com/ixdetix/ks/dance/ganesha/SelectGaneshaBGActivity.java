/*
 * Shows ten drawables in a grid, saves the index of the tapped one under the preference key
 * GANESHA_IMAGE_NO, and then leaves. onCreate reads the stored value back and hands it, with the
 * image array, to CustomGaneshaAdapter, and onResume adds a banner ad.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;

public class SelectGaneshaBGActivity extends Activity {

    /**
     * Despite its name, this holds the GANESHA_IMAGE_NO preference, which defaults to 1 when
     * unset.
     */
    int BACKGROUND_IMG;
    ImageView img_back;
    SharedPreferences.Editor editor;
    GridView gridView;
    SharedPreferences share;
    Activity set_ganesha_bg_activity = null;

    /**
     * The array order defines the saved number: position 0 is g1 and position 9 is g10.
     */
    int[] bg_images = {

            R.drawable.g1,
            R.drawable.g2,
            R.drawable.g3,
            R.drawable.g4,
            R.drawable.g5,
            R.drawable.g6,
            R.drawable.g7,
            R.drawable.g8,
            R.drawable.g9,
            R.drawable.g10

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setganesh_image);

        set_ganesha_bg_activity = this;
        share = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        BACKGROUND_IMG = share.getInt("GANESHA_IMAGE_NO", 1);
        img_back = findViewById(R.id.img_back);
        gridView = findViewById(R.id.gridView1);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gridView.setAdapter(new CustomGaneshaAdapter(SelectGaneshaBGActivity.this, bg_images, BACKGROUND_IMG));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                editor = share.edit();
                // The saved value is the zero-based grid position, so tapping g1 stores 0 and
                // tapping g3 stores 2. commit writes synchronously, so the value is stored before
                // onBackPressed leaves.
                editor.putInt("GANESHA_IMAGE_NO", position);
                editor.commit();

                onBackPressed();
            }
        });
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
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and afterwards BackScreen sets the shared
        // open-ad flag and finishes with no transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
