/*
 * Shows a list of ten tappable rows, each with a text label, and opens a second screen for
 * whichever row the user taps. onCreate binds the views, gives every row the same push-down press
 * animation and one shared click listener. That listener highlights the tapped row, resets the
 * other nine, and passes the row number (1 to 10) through Next_Page into the static field
 * EUGeneralHelper.Selected_Aarti before starting ShowAartiActivity. Each onResume shows a banner
 * in the ad_layout container and builds a fresh interstitial manager. Back navigation, from the
 * back icon or the system key, goes through onBackPressed, which either asks that manager to show
 * its ad or finishes directly, and updates the shared flags is_show_interstitial_ad and
 * is_show_open_ad.
 */
package com.ixdetix.ks.dance.ganesha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.ixdetix.ks.dance.ganesha.appads.MyInterstitialAdsManager;
import com.thekhaeng.pushdownanim.PushDownAnim;

/**
 * The activity keeps no selection field of its own: which row is highlighted lives only in the
 * view backgrounds and text colors. The chosen number reaches the next screen through a static
 * field, not the Intent.
 */
public class AartiActivity extends Activity {

    /**
     * Holds this same activity once onCreate has run, and is null before that.
     */
    Activity aarti_activity = null;
    /// Full Screen Ads
    MyInterstitialAdsManager interstitialAdManager;
    /// Image
    ImageView img_back;
    /// Layout
    RelativeLayout rltv_aarti1,rltv_aarti2,rltv_aarti3,rltv_aarti4,rltv_aarti5,rltv_aarti6,rltv_aarti7,rltv_aarti8,rltv_aarti9,rltv_aarti10;
    /// Text
    TextView txt_aarti1,txt_aarti2,txt_aarti3,txt_aarti4,txt_aarti5,txt_aarti6,txt_aarti7,txt_aarti8,txt_aarti9,txt_aarti10;


    /**
     * Builds the screen once per activity instance in a fixed order: layout, view binding,
     * back-icon handler, then row animation and click handling. The order matters because each
     * step uses fields filled by the one before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and printed instead of crashing, so the activity
        // stays open. Fields bound after the failing statement stay null, and listeners set up
        // after it are never attached.
        try {
            // This call must be made; Activity throws SuperNotCalledException if an onCreate
            // override skips it.
            super.onCreate(savedInstanceState);
            // Inflates the layout before any findViewById call; without it, every lookup below
            // finds no view and returns null.
            setContentView(R.layout.activity_aarti);

            /// Screen
            aarti_activity = this;

            /// Image
            img_back = findViewById(R.id.img_back);

            /// RelativeLayout
            rltv_aarti1 = findViewById(R.id.rltv_aarti1);
            // Rows 1 to 10 each get their own field. The click listener tells them apart by object
            // identity, so each field must hold the view whose id carries the same number.
            rltv_aarti2 = findViewById(R.id.rltv_aarti2);
            rltv_aarti3 = findViewById(R.id.rltv_aarti3);
            rltv_aarti4 = findViewById(R.id.rltv_aarti4);
            rltv_aarti5 = findViewById(R.id.rltv_aarti5);
            rltv_aarti6 = findViewById(R.id.rltv_aarti6);
            rltv_aarti7 = findViewById(R.id.rltv_aarti7);
            rltv_aarti8 = findViewById(R.id.rltv_aarti8);
            rltv_aarti9 = findViewById(R.id.rltv_aarti9);
            rltv_aarti10 = findViewById(R.id.rltv_aarti10);

            /// TextView
            txt_aarti1 = findViewById(R.id.txt_aarti1);
            // Label N is recolored in step with row N by the click listener below, so the
            // numbering of labels and rows must line up.
            txt_aarti2 = findViewById(R.id.txt_aarti2);
            txt_aarti3 = findViewById(R.id.txt_aarti3);
            txt_aarti4 = findViewById(R.id.txt_aarti4);
            txt_aarti5 = findViewById(R.id.txt_aarti5);
            txt_aarti6 = findViewById(R.id.txt_aarti6);
            txt_aarti7 = findViewById(R.id.txt_aarti7);
            txt_aarti8 = findViewById(R.id.txt_aarti8);
            txt_aarti9 = findViewById(R.id.txt_aarti9);
            txt_aarti10 = findViewById(R.id.txt_aarti10);

            /// Click
            img_back .setOnClickListener(new View.OnClickListener() {
                // The back icon reuses onBackPressed, so it gets the same ad handling and finish
                // behavior as the system back key.
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            /** PushDownAnim **/
            PushDownAnim.setPushDownAnimTo(rltv_aarti1, rltv_aarti2, rltv_aarti3, rltv_aarti4, rltv_aarti5,
                    rltv_aarti6, rltv_aarti7, rltv_aarti8, rltv_aarti9, rltv_aarti10)
                    .setScale(1, 10).setDurationPush(50)
                    .setDurationRelease(125)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setOnClickListener(new View.OnClickListener() {
                        // One listener instance serves all ten rows. The tapped view is passed in,
                        // and the branch is chosen by comparing it with == against each row field
                        // in order from 1 to 10.
                        @Override
                        public void onClick(View v) {
                            // Worked example: tapping row 1 matches this first test. Row 1 gets
                            // the selected background and white text, rows 2 to 10 get the
                            // not-selected background and colorPrimary text, and then Next_Page(1)
                            // runs.
                            if(v == rltv_aarti1){
                                /// first
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                // Every branch rewrites all ten backgrounds, not just the old and
                                // new selection, because no field records which row was
                                // highlighted before. The same holds for the ten text colors
                                // below.
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// first
                                txt_aarti1.setTextColor(getResources().getColor(R.color.white));
                                // Text color mirrors the background: white on the one selected row
                                // and colorPrimary on every other row.
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(1);

                            }else if(v == rltv_aarti2){
                                /// second
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // Second branch: the same ten writes, with the selected drawable
                                // moved to row 2. After a tap on any of the ten rows, exactly one
                                // row carries the selected drawable.
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// second
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(2);

                            }else if(v == rltv_aarti3){
                                /// third
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // The third branch follows the same pattern. Only the selected
                                // drawable, the white text line and the Next_Page argument move
                                // with the row number.
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// third
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(3);

                            }else if(v == rltv_aarti4){
                                /// fourth
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // When adding or removing a row, every branch needs a matching
                                // line here and in the text block below. Otherwise a highlight
                                // left from an earlier tap can survive the next one.
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// fourth
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(4);

                            }else if(v == rltv_aarti5){
                                /// five
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // In each branch, the row number and the Next_Page argument must
                                // stay equal. Branch five passes 5, so Selected_Aarti becomes 5.
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// five
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(5);

                            }else if(v == rltv_aarti6){
                                /// six
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // Row 6 is reached only after the five earlier == tests fail,
                                // since the checks run top to bottom and stop at the first match.
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// six
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(6);

                            }else if(v == rltv_aarti7){
                                /// seven
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// seven
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(7);

                            }else if(v == rltv_aarti8){
                                /// eight
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // Tapping row 8 twice in a row repeats the same writes and starts
                                // ShowAartiActivity again each time, because nothing checks
                                // whether the row was already selected.
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// eight
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(8);

                            }else if(v == rltv_aarti9){
                                /// nine
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // All color changes happen before Next_Page. This activity stays
                                // alive under the new screen, so the user sees the highlight on
                                // returning.
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                /// nine
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.white));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.colorPrimary));
                                /// click
                                Next_Page(9);

                            }else if(v == rltv_aarti10){
                                /// ten
                                rltv_aarti1.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti2.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti3.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti4.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti5.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti6.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti7.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti8.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                rltv_aarti9.setBackground(getResources().getDrawable(R.drawable.fic_aarti_notselected));
                                // This is the final branch. A view equal to none of the ten rows
                                // matches no test, so nothing is recolored and Next_Page is not
                                // called.
                                rltv_aarti10.setBackground(getResources().getDrawable(R.drawable.fic_aarti_selected));
                                /// ten
                                txt_aarti1.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti2.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti3.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti4.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti5.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti6.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti7.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti8.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti9.setTextColor(getResources().getColor(R.color.colorPrimary));
                                txt_aarti10.setTextColor(getResources().getColor(R.color.white));
                                /// click
                                Next_Page(10);

                            }

                        }
                    });



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /// Click
    protected void Next_Page(int item) {
        // Stores the 1-based row number in a static field before the next screen starts, so the
        // value is set by the time ShowAartiActivity is created. Because the field is static, it
        // keeps the last choice until another tap overwrites it.
        EUGeneralHelper.Selected_Aarti = item;
        // Navigation runs directly from the click handler, right after the highlight is applied.
        ShowAartiScreen();
    }

    /// Show Aarti Screen
    private void ShowAartiScreen() {
        // An explicit intent with no extras; the selection travels only through the static field
        // set in Next_Page.
        Intent showAartIntent = new Intent(AartiActivity.this, ShowAartiActivity.class);
        // This activity is not finished here, so it stays on the back stack and its onResume runs
        // again when the user comes back.
        startActivity(showAartIntent);
    }

    /**
     * Runs on first display and again every time the user returns from ShowAartiActivity, so both
     * ad steps repeat on each return.
     */
    @Override
    public void onResume() {
        // This call must be made; Activity throws SuperNotCalledException if an onResume override
        // skips it.
        super.onResume();
        AdMobConsent();
    }

    /// AdMobConsent
    private void AdMobConsent() {
        /// Banner Ad
        LoadBannerAd();
        /// InterstitialAd
        LoadInterstitialAd();

    }

    /// Banner Ad
    private void LoadBannerAd() {
        // Looks up the container again on each call instead of keeping it in a field.
        RelativeLayout banner_ad_container = findViewById(R.id.ad_layout);
        // The banner request repeats on every resume, since LoadBannerAd runs from onResume each
        // time.
        AdNetworkClass.ShowBannerAd(AartiActivity.this,banner_ad_container);
    }


    /// Load Interstetial Ad
    private void LoadInterstitialAd() {
        // A new manager is built on every resume and replaces the previous reference, so
        // onBackPressed always uses the most recent one. Until the first onResume, the field stays
        // null.
        interstitialAdManager = new MyInterstitialAdsManager(AartiActivity.this) {
            @Override
            public void onSuccessInterstitialAd() {
                // This override finishes the activity through BackScreen, which also sets
                // is_show_open_ad.
                BackScreen();
                // Cleared after BackScreen, so the interstitial flag is false once this override
                // has closed the screen.
                EUGeneralHelper.is_show_interstitial_ad = false;
            }
            @Override
            public void onFailedInterstitialAd() {
                // This override leaves the activity open and only sets the interstitial flag to
                // true.
                EUGeneralHelper.is_show_interstitial_ad = true;
            }
        };

    }


    /**
     * Both back paths end in super.onBackPressed. On one path the ad manager has been asked to
     * show its ad; on the other, BackScreen has already called finish.
     */
    @Override
    public void onBackPressed() {
        // The manager is null only if back is pressed before the first onResume has created it.
        if(interstitialAdManager != null){
            // Passes this activity to the manager. What follows depends on which of the two
            // overrides from LoadInterstitialAd the manager calls.
            interstitialAdManager.ShowInterstitialAd(this);
        }else{
            // Without a manager, the activity is finished directly.
            BackScreen();
            // The interstitial flag gets true here, the same value the failure override stores.
            EUGeneralHelper.is_show_interstitial_ad = true;
        }
        // Runs on both paths after the branch above, so the activity is finished even when the
        // manager path has not reached BackScreen.
        super.onBackPressed();
        // Zero enter and exit animations make the screen close with no window transition.
        overridePendingTransition(0,0);

    }

    /// Back Screen
    private void BackScreen(){
        /// For Show App Open Ad
        EUGeneralHelper.is_show_open_ad = true;
        // Sets is_show_open_ad before finishing, so the flag is in place before the screen
        // underneath resumes.
        finish();
        // Cancels the window transition for this finish, matching what onBackPressed does for its
        // own.
        overridePendingTransition(0,0);
    }

}
