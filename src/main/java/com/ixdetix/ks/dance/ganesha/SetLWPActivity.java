/*
 * Lets the user choose one of three animated figures and hands that choice to the system live
 * wallpaper flow. Tapping a figure highlights it and, through SetWallpaper, commits SET_WALLPAPER
 * as false and the figure number under SETECTED_LWP in default shared preferences. It then opens
 * the live wallpaper preview for this package's MyWallpaperService, so the choice is already
 * stored when the preview starts. onResume loads a native ad and a fresh interstitial manager, and
 * onPause and onDestroy pause and destroy the native ad. Back navigation tries the interstitial
 * and sets the shared is_show_interstitial_ad flag according to the outcome.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class SetLWPActivity extends Activity {
    /**
     * ad_show_pos holds the last figure number passed to SetWallpaper; the other two come from
     * preferences and default to 1, and the background key is spelled BACKGROUNG_IMAGE_NO.
     */
    int BACKGROUND_IMG, GANESH_IMG, ad_show_pos;
    ImageView img_back;
    ImageView img_done;
    ImageView img_ganesha1, img_ganesha2, img_ganesha3;
    ImageView select_lwp1_img, select_lwp2_img, select_lwp3_img;
    Activity set_lwp_activity = null;
    SharedPreferences.Editor editor;
    SharedPreferences share;
    /**
     * This is 0 until a figure is tapped and then 1, 2 or 3; while it is 0, the done button shows
     * a toast instead of proceeding.
     */
    int selected_ganesha = 0;
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and printed, so a layout or cast problem leaves the
        // screen partly wired instead of crashing.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_lwp);

            set_lwp_activity = this;
            share = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            BACKGROUND_IMG = share.getInt("BACKGROUNG_IMAGE_NO", 1);
            GANESH_IMG = share.getInt("GANESHA_IMAGE_NO", 1);
            img_back = findViewById(R.id.img_back);
            img_done = findViewById(R.id.img_done);
            img_ganesha1 = findViewById(R.id.img_ganesha1);
            img_ganesha2 = findViewById(R.id.img_ganesha2);
            img_ganesha3 = findViewById(R.id.img_ganesha3);
            select_lwp1_img = findViewById(R.id.select_lwp1_img);
            select_lwp2_img = findViewById(R.id.select_lwp2_img);
            select_lwp3_img = findViewById(R.id.select_lwp3_img);


            select_lwp1_img.setBackgroundResource(R.drawable.anim_dance_ganesha1);
            select_lwp2_img.setBackgroundResource(R.drawable.anim_dance_ganesha2);
            select_lwp3_img.setBackgroundResource(R.drawable.anim_dance_ganesha3);


            //start animation
            AnimationDrawable frameAnimation1 = (AnimationDrawable) select_lwp1_img.getBackground();
            frameAnimation1.start();

            AnimationDrawable frameAnimation2 = (AnimationDrawable) select_lwp2_img.getBackground();
            frameAnimation2.start();

            AnimationDrawable frameAnimation3 = (AnimationDrawable) select_lwp3_img.getBackground();
            frameAnimation3.start();

            // One listener handles the three figures plus back and done, and it identifies the
            // clicked view by reference comparison.
            PushDownAnim.setPushDownAnimTo(img_ganesha1, img_ganesha2, img_ganesha3, img_back, img_done)
                    .setScale(1, 10f).setDurationPush(50).setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v == img_ganesha1) {

                                img_ganesha1.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_selected));
                                img_ganesha2.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                img_ganesha3.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                PermissionDialogGanesha1();


                            } else if (v == img_ganesha2) {

                                img_ganesha1.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                img_ganesha2.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_selected));
                                img_ganesha3.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                PermissionDialogGanesha2();

                            } else if (v == img_ganesha3) {

                                img_ganesha1.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                img_ganesha2.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_notselected));
                                img_ganesha3.setBackground(getResources().getDrawable(R.drawable.fic_ganesha_selected));
                                PermissionDialogGanesha3();

                            } else if (v == img_back) {

                                onBackPressed();

                            } else if (v == img_done) {

                                // A figure tap has already launched the preview, so done repeats
                                // that launch for the stored choice.
                                if (selected_ganesha != 0) {
                                    SetWallpaper(selected_ganesha);
                                } else {
                                    Toast.makeText(SetLWPActivity.this, "Please Seect Ganesha.", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No dialog is shown: each of these three methods fixes the figure number and goes straight to
     * SetWallpaper.
     */
    private void PermissionDialogGanesha1() {
        selected_ganesha = 1;
        SetWallpaper(selected_ganesha);
    }

    private void PermissionDialogGanesha2() {
        selected_ganesha = 2;
        SetWallpaper(selected_ganesha);
    }

    private void PermissionDialogGanesha3() {
        selected_ganesha = 3;
        SetWallpaper(selected_ganesha);
    }


    protected void SetWallpaper(int ganeshaselectd) {
        ad_show_pos = ganeshaselectd;

        // For example, tapping the second figure commits SET_WALLPAPER=false and SETECTED_LWP=2;
        // commit is synchronous, so both values are stored before the wallpaper activity starts.
        editor = share.edit();
        editor.putBoolean("SET_WALLPAPER", false);
        editor.putInt("SETECTED_LWP", ganeshaselectd);
        editor.commit();

        SetLiveWallpaper();
    }

    private void SetLiveWallpaper() {
        try {
            // The service class name is built from the application package name, so it resolves
            // only if a class named MyWallpaperService sits directly under that package.
            ComponentName compName = new ComponentName(getPackageName(), getPackageName()
                    + ".MyWallpaperService");
            Intent wallIntent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

            // EXTRA_LIVE_WALLPAPER_COMPONENT asks the system to open the preview for this one
            // service rather than the general list.
            wallIntent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, compName);

            startActivityForResult(wallIntent, 0);
        } catch (ActivityNotFoundException e) {
            // If the direct preview cannot be opened, the generic live wallpaper chooser is tried,
            // first for a result and then as a plain start. If all three attempts fail, the error
            // is only printed and the user sees nothing.
            try {
                startActivityForResult(new Intent(
                        WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 0);
            } catch (ActivityNotFoundException e1) {
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    startActivity(intent1);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * Despite its name, this loads the native ad and rebuilds the interstitial manager, replacing
     * any previous manager on each resume.
     */
    private void AdMobConsent() {
        LoadNativeAd();

        LoadInterstitialAd();
    }

    private void LoadNativeAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
        // The ad view is inflated without a parent and handed to AdNetworkClass together with both
        // the frame and the outer ad layout.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        AdNetworkClass.ShowNativeAd(this, frameLayout, ad_layout, adView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and destroying are forwarded to static AdNetworkClass calls, and this activity
        // keeps no ad reference of its own.
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
    }

    private void LoadInterstitialAd() {
        // Success closes the screen and clears the shared interstitial flag, while failure sets
        // that flag to true.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = false;
            }

            @Override
            public void onFailedInterstitialAd() {
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Unlike the figure picker, this does not consult the shared flag: any existing manager is
        // asked to show its ad. Without a manager, the screen closes at once and the flag is set
        // to true. The default back handling then runs in either case.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
            EUGeneralHelper.is_show_interstitial_ad = true;
        }

        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * This sets the static is_show_open_ad flag before finishing and passes 0, 0 so that no exit
     * animation plays.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
