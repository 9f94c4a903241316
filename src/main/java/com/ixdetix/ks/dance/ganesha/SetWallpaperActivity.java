/*
 * Shows the currently chosen background and Ganesha picture, lets the user open the two picker
 * screens, and hands off to the system live-wallpaper picker. The two picture indices live in
 * default shared preferences. onResume rereads them each time the screen comes back, so any change
 * to those values made while another screen was on top shows without a restart. onResume also
 * places the banner ad and builds a fresh interstitial manager. onBackPressed uses that manager to
 * show an ad as the screen closes, and BackScreen finishes the activity and sets the static
 * open-ad flag.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.makeramen.roundedimageview.RoundedImageView;

public class SetWallpaperActivity extends Activity {

    Activity set_wallpaper_activity = null;
    /**
     * Picture indices cached from preferences. A missing key yields 1, and values outside the
     * mapped cases fall back to the first picture in Set_Background_img.
     */
    int BACKGROUND_IMG;
    int GANESH_IMG;
    /**
     * Created anew from share by each SetWallpaper call.
     */
    SharedPreferences.Editor editor;
    ImageView img_back;
    /**
     * Rebuilt on every onResume. Until the first resume it stays null, and in that case
     * onBackPressed closes the screen directly.
     */
    MyInterstitialAdsManager interstitialAdManager;
    RelativeLayout select_bg_btn;
    RoundedImageView select_bg_img;
    RelativeLayout select_ganesha_btn;
    ImageView select_ganesha_img;
    ImageView set_wallpaper_btn;
    SharedPreferences share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during layout or listener setup is only printed, so the activity stays
        // open with whatever views were bound before it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_setwallpaper1);
            this.set_wallpaper_activity = this;
            this.share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The key spelling BACKGROUNG_IMAGE_NO must match exactly wherever the value is
            // written, or the default 1 is read every time.
            this.BACKGROUND_IMG = this.share.getInt("BACKGROUNG_IMAGE_NO", 1);
            this.GANESH_IMG = this.share.getInt("GANESHA_IMAGE_NO", 1);
            this.img_back = findViewById(R.id.img_back);
            this.select_bg_img = findViewById(R.id.select_bg_img);
            this.select_ganesha_img = findViewById(R.id.select_ganesha_img);
            this.select_bg_btn = findViewById(R.id.select_bg_btn);
            this.select_ganesha_btn = findViewById(R.id.select_ganesha_btn);
            this.set_wallpaper_btn = findViewById(R.id.set_wallpaper_btn);
            this.img_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SetWallpaperActivity.this.onBackPressed();
                }
            });
            this.select_bg_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The picker opens on top without finishing this screen, so coming back runs
                    // onResume and refreshes both pictures.
                    SetWallpaperActivity.this.startActivity(new Intent(SetWallpaperActivity.this, SetBackgroundActivity.class));
                }
            });
            this.select_ganesha_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SetWallpaperActivity.this.startActivity(new Intent(SetWallpaperActivity.this, SelectGaneshaBGActivity.class));
                }
            });
            this.set_wallpaper_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SetWallpaperActivity.this.SetWallpaper();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored indices to drawables, counting from zero. Background index 3 selects bg4 and
     * index 14 selects bg15, while a missing key gives 1 and so bg2. Any other value, such as -1
     * or 15, shows bg1. The Ganesha index maps the same way, n to g(n+1) for 0 to 9, with 10 also
     * showing g10 and any other value showing g1.
     */
    private void Set_Background_img() {
        this.BACKGROUND_IMG = this.share.getInt("BACKGROUNG_IMAGE_NO", 1);
        this.GANESH_IMG = this.share.getInt("GANESHA_IMAGE_NO", 1);
        switch (this.BACKGROUND_IMG) {
            case 0:
                this.select_bg_img.setImageResource(R.drawable.bg1);
                break;
            case 1:
                this.select_bg_img.setImageResource(R.drawable.bg2);
                break;
            case 2:
                this.select_bg_img.setImageResource(R.drawable.bg3);
                break;
            case 3:
                this.select_bg_img.setImageResource(R.drawable.bg4);
                break;
            case 4:
                this.select_bg_img.setImageResource(R.drawable.bg5);
                break;
            case 5:
                this.select_bg_img.setImageResource(R.drawable.bg6);
                break;
            case 6:
                this.select_bg_img.setImageResource(R.drawable.bg7);
                break;
            case 7:
                this.select_bg_img.setImageResource(R.drawable.bg8);
                break;
            case 8:
                this.select_bg_img.setImageResource(R.drawable.bg9);
                break;
            case 9:
                this.select_bg_img.setImageResource(R.drawable.bg10);
                break;
            case 10:
                this.select_bg_img.setImageResource(R.drawable.bg11);
                break;
            case 11:
                this.select_bg_img.setImageResource(R.drawable.bg12);
                break;
            case 12:
                this.select_bg_img.setImageResource(R.drawable.bg13);
                break;
            case 13:
                this.select_bg_img.setImageResource(R.drawable.bg14);
                break;
            case 14:
                this.select_bg_img.setImageResource(R.drawable.bg15);
                break;
            default:
                this.select_bg_img.setImageResource(R.drawable.bg1);
                break;
        }
        switch (this.GANESH_IMG) {
            case 0:
                this.select_ganesha_img.setImageResource(R.drawable.g1);
                return;
            case 1:
                this.select_ganesha_img.setImageResource(R.drawable.g2);
                return;
            case 2:
                this.select_ganesha_img.setImageResource(R.drawable.g3);
                return;
            case 3:
                this.select_ganesha_img.setImageResource(R.drawable.g4);
                return;
            case 4:
                this.select_ganesha_img.setImageResource(R.drawable.g5);
                return;
            case 5:
                this.select_ganesha_img.setImageResource(R.drawable.g6);
                return;
            case 6:
                this.select_ganesha_img.setImageResource(R.drawable.g7);
                return;
            case 7:
                this.select_ganesha_img.setImageResource(R.drawable.g8);
                return;
            case 8:
                this.select_ganesha_img.setImageResource(R.drawable.g9);
                return;
            case 9:
                this.select_ganesha_img.setImageResource(R.drawable.g10);
                return;
            case 10:
                this.select_ganesha_img.setImageResource(R.drawable.g10);
                return;
            default:
                this.select_ganesha_img.setImageResource(R.drawable.g1);
                return;
        }
    }

    /**
     * Sets SET_WALLPAPER in preferences, then tries three launches in turn, stopping at the first
     * that finds a handling activity. The first asks the system to preview this package's
     * MyWallpaperService directly. If no activity handles that action, the generic live-wallpaper
     * chooser is started for a result, and failing that as a plain startActivity. If all three
     * fail the error is only printed, and the preference stays set.
     */
    protected void SetWallpaper() {
        this.editor = this.share.edit();
        this.editor.putBoolean("SET_WALLPAPER", true);
        // commit writes synchronously, so the flag is stored before any wallpaper screen is
        // opened.
        this.editor.commit();
        try {
            // Built from the runtime package name, so the service class must sit in the package
            // root under exactly that name: for package p the class is p.MyWallpaperService.
            ComponentName componentName = new ComponentName(getPackageName(), getPackageName() + ".MyWallpaperService");
            Intent i = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            i.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
            startActivityForResult(i, 0);
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), 0);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException anfe2) {
                    anfe2.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the picture choice on every return to this screen, including returns from the
        // two picker screens.
        Set_Background_img();
        AdMobConsent();
    }

    /**
     * Places the banner into ad_layout and creates the interstitial manager. It does no consent
     * work of its own.
     */
    private void AdMobConsent() {
        LoadBannerAd();
        LoadInterstitialAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // Each resume replaces the previous manager. A successful interstitial closes the screen
        // through BackScreen and clears the static is_show_interstitial_ad flag. A failed one sets
        // that flag to true and leaves the screen as it is.
        this.interstitialAdManager = new MyInterstitialAdsManager(this) {
            public void onSuccessInterstitialAd() {
                SetWallpaperActivity.this.BackScreen();
                EUGeneralHelper.is_show_interstitial_ad = false;
            }

            public void onFailedInterstitialAd() {
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
        };
    }

    /**
     * With a manager present, the manager is asked to show an interstitial. Without one, the
     * screen closes at once and is_show_interstitial_ad is set. In both branches
     * super.onBackPressed runs afterwards, which finishes the activity itself, and the transition
     * animation is switched off.
     */
    @Override
    public void onBackPressed() {
        MyInterstitialAdsManager myInterstitialAdsManager = this.interstitialAdManager;
        if (myInterstitialAdsManager != null) {
            myInterstitialAdsManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
            EUGeneralHelper.is_show_interstitial_ad = true;
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets is_show_open_ad to true, finishes the activity and disables the exit animation. Calling
     * it again after a finish just repeats the finish request.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
