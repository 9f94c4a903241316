/*
 * Lets the user pick one of three dancing figures and opens the editor for the chosen one.
 * onCreate starts three frame animations and routes taps on the three figures, back and done
 * through one PushDownAnim listener. A figure tap highlights that figure and records its number, 1
 * to 3, in selected_ganesha. Through SetWallpaper it also stores the number in the static
 * EUGeneralHelper.ganeshaselected and then starts EditorActivity. Each onResume places a banner
 * and builds a fresh interstitial manager, which back navigation may use before the screen closes
 * through BackScreen.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class SelectGaneshaActivity extends Activity {
    /**
     * Both are read from default shared preferences in onCreate and default to 1 when the key is
     * absent; the background key is spelled BACKGROUNG_IMAGE_NO, so any writer must use that exact
     * string.
     */
    int BACKGROUND_IMG, GANESH_IMG;
    ImageView img_back;
    ImageView img_done;
    ImageView img_ganesha1, img_ganesha2, img_ganesha3;
    ImageView select_lwp1_img, select_lwp2_img, select_lwp3_img;
    Activity select_ganesha_activity = null;
    SharedPreferences share;
    /**
     * A value of 0 means nothing is chosen yet; the PermissionDialogGanesha methods set it to 1, 2
     * or 3, and the done button checks it.
     */
    int selected_ganesha = 0;
    /**
     * This is null until the first onResume, which onBackPressed checks for, and it is replaced
     * with a new instance on every resume.
     */
    MyInterstitialAdsManager interstitialAdManager;
    Animation push_animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only Resources.NotFoundException is caught here; a ClassCastException from a background
        // that is not an AnimationDrawable would still propagate.
        try {

            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_select_ganesha);
            push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
            select_ganesha_activity = this;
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


            // Each preview view gets its own frame-animation drawable, so the getBackground casts
            // below return AnimationDrawable instances that can be started.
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

            // One listener serves all five views and tells them apart by reference; the 50 ms push
            // and 125 ms release durations apply to each of them.
            PushDownAnim.setPushDownAnimTo(img_ganesha1, img_ganesha2, img_ganesha3, img_back, img_done)
                    .setScale(1, 10f).setDurationPush(50).setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each figure branch puts the selected frame on the tapped view and
                            // the unselected frame on the other two before it records the choice.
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

                                // A figure tap has already opened the editor, so done only reopens
                                // it with the last choice; while selected_ganesha is still 0, a
                                // toast is shown instead.
                                if (selected_ganesha != 0) {
                                    SetWallpaper(selected_ganesha);
                                } else {
                                    Toast.makeText(SelectGaneshaActivity.this, "Please Seect Ganesha.", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * No dialog is shown: each of these three methods fixes its number and goes straight to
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

    /**
     * The choice travels through the static EUGeneralHelper.ganeshaselected rather than the
     * intent, which carries no extras, and then the editor opens.
     */
    protected void SetWallpaper(int ganeshaselectd) {
        EUGeneralHelper.ganeshaselected = ganeshaselectd;
        EditorScreen();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * No consent step runs here despite the name; it loads the banner and then prepares the
     * interstitial.
     */
    private void AdMobConsent() {
        LoadBannerAd();

        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_layout);
    }

    private void LoadInterstitialAd() {
        // A success callback closes the screen through BackScreen, while a failure is ignored,
        // leaving the close to the super.onBackPressed call in onBackPressed.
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

    @Override
    public void onBackPressed() {
        // An ad is attempted only when the shared flag allows it and a manager exists; otherwise
        // BackScreen finishes at once. The default back handling then runs after either branch,
        // and the zero transition suppresses the exit animation.
        if (EUGeneralHelper.is_show_interstitial_ad) {
            if (interstitialAdManager != null) {
                interstitialAdManager.ShowInterstitialAd(this);
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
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

    private void EditorScreen(){
        Intent in = new Intent(this, EditorActivity.class);
        startActivity(in);
    }
}
