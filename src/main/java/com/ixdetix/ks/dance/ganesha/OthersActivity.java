/*
 * A menu with three tiles and a back button that share one press animation and one click listener,
 * which tells them apart by comparing the clicked view. onResume refreshes the banner and creates
 * a new interstitial manager each time, so a fresh ad load starts on every return to the screen.
 * Leaving goes through BackScreen, which sets the shared is_show_open_ad flag and then finishes
 * without a transition.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * The other tools: the live wallpaper, the composed wallpaper and the aarti reader.
 */
public class OthersActivity extends Activity {
    RelativeLayout rltv_lwp, rltv_wallpaper, rltv_aarti;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);

        rltv_lwp = findViewById(R.id.rltv_lwp);
        rltv_wallpaper = findViewById(R.id.rltv_wallpaper);
        rltv_aarti = findViewById(R.id.rltv_aarti);
        final View img_back = findViewById(R.id.img_back);

        // One listener serves all four views and matches them by reference, so a view added to
        // this call also needs its own branch in onClick.
        PushDownAnim.setPushDownAnimTo(rltv_lwp, rltv_wallpaper, rltv_aarti, img_back)
                .setScale(1, 10f).setDurationPush(50).setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v == rltv_lwp) {
                            startActivity(new Intent(OthersActivity.this, SetLWPActivity.class));
                        } else if (v == rltv_wallpaper) {
                            startActivity(new Intent(OthersActivity.this, SetWallpaperActivity.class));
                        } else if (v == rltv_aarti) {
                            startActivity(new Intent(OthersActivity.this, AartiActivity.class));
                        } else if (v == img_back) {
                            onBackPressed();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
        // The manager is created in onResume, so it exists before any back press while the screen
        // is visible. Each resume replaces the previous manager.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    /**
     * As SelectGaneshaActivity: the interstitial is tried when StartActivity asked for one.
     */
    @Override
    public void onBackPressed() {
        // The ad is only attempted here. BackScreen below runs straight after in either case, so
        // the screen finishes whether or not an ad appears.
        if (EUGeneralHelper.is_show_interstitial_ad) {
            interstitialAdManager.ShowInterstitialAd(this);
        }
        BackScreen();
    }

    private void BackScreen() {
        // Sets the shared flag for code outside this screen to read. The
        // overridePendingTransition(0, 0) after finish removes the closing animation.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
