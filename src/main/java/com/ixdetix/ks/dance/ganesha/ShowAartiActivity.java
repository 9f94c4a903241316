/*
 * Displays one aarti text, chosen by the static EUGeneralHelper.Selected_Aarti, and lets the user
 * toggle between its English and Hindi versions. onCreate shows English first. Each language
 * button swaps both the typeface, loaded from an asset font, and the string resource in the same
 * TextView. onResume places a banner ad, and leaving the screen sets the static is_show_open_ad
 * flag.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;

public class ShowAartiActivity extends Activity {

    Activity show_aarti_activity = null;
    TextView aa_txt;
    RelativeLayout rltv_english;
    RelativeLayout rltv_hindi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including a missing font asset in the first Set_Text_Eng
        // call, is only printed.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_showaarti);
            this.show_aarti_activity = this;
            this.rltv_english = findViewById(R.id.rltv_english);
            this.rltv_hindi = findViewById(R.id.rltv_hindi);
            this.aa_txt = findViewById(R.id.aa_txt);
            // Called before the listeners are attached, so the screen opens with the English text.
            Set_Text_Eng();
            this.rltv_english.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShowAartiActivity.this.Set_Text_Eng();
                }
            });
            this.rltv_hindi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShowAartiActivity.this.Set_Text_Hindi();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Selected_Aarti at click time, so a value changed elsewhere is picked up on the next
     * click. Values 1 to 10 select Aarti_hindi1 to Aarti_hindi10 by the same number, while 0,
     * negatives and anything above 10 fall back to the first text. A new Typeface is created from
     * MANGAL.TTF on every call.
     */
    protected void Set_Text_Hindi() {
        int Selected_Aarti = EUGeneralHelper.Selected_Aarti;
        // The asset must exist under exactly this name, or createFromAsset throws before any text
        // is set.
        this.aa_txt.setTypeface(Typeface.createFromAsset(getAssets(), "MANGAL.TTF"));
        switch (Selected_Aarti) {
            case 1:
                this.aa_txt.setText(R.string.Aarti_hindi1);
                return;
            case 2:
                this.aa_txt.setText(R.string.Aarti_hindi2);
                return;
            case 3:
                this.aa_txt.setText(R.string.Aarti_hindi3);
                return;
            case 4:
                this.aa_txt.setText(R.string.Aarti_hindi4);
                return;
            case 5:
                this.aa_txt.setText(R.string.Aarti_hindi5);
                return;
            case 6:
                this.aa_txt.setText(R.string.Aarti_hindi6);
                return;
            case 7:
                this.aa_txt.setText(R.string.Aarti_hindi7);
                return;
            case 8:
                this.aa_txt.setText(R.string.Aarti_hindi8);
                return;
            case 9:
                this.aa_txt.setText(R.string.Aarti_hindi9);
                return;
            case 10:
                this.aa_txt.setText(R.string.Aarti_hindi10);
                return;
            default:
                this.aa_txt.setText(R.string.Aarti_hindi1);
                return;
        }
    }

    /**
     * Works like Set_Text_Hindi but uses Belgrano-Regular.ttf and the Aarti_eng strings. For
     * example, Selected_Aarti 7 shows Aarti_eng7 and 11 shows Aarti_eng1.
     */
    protected void Set_Text_Eng() {
        int Selected_Aarti = EUGeneralHelper.Selected_Aarti;
        this.aa_txt.setTypeface(Typeface.createFromAsset(getAssets(), "Belgrano-Regular.ttf"));
        switch (Selected_Aarti) {
            case 1:
                this.aa_txt.setText(R.string.Aarti_eng1);
                return;
            case 2:
                this.aa_txt.setText(R.string.Aarti_eng2);
                return;
            case 3:
                this.aa_txt.setText(R.string.Aarti_eng3);
                return;
            case 4:
                this.aa_txt.setText(R.string.Aarti_eng4);
                return;
            case 5:
                this.aa_txt.setText(R.string.Aarti_eng5);
                return;
            case 6:
                this.aa_txt.setText(R.string.Aarti_eng6);
                return;
            case 7:
                this.aa_txt.setText(R.string.Aarti_eng7);
                return;
            case 8:
                this.aa_txt.setText(R.string.Aarti_eng8);
                return;
            case 9:
                this.aa_txt.setText(R.string.Aarti_eng9);
                return;
            case 10:
                this.aa_txt.setText(R.string.Aarti_eng10);
                return;
            default:
                this.aa_txt.setText(R.string.Aarti_eng1);
                return;
        }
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
        AdNetworkClass.ShowBannerAd(this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * super.onBackPressed already finishes the activity. BackScreen then adds the open-ad flag and
     * turns off the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
