/*
 * Home screen that routes to two feature screens, the privacy page and a remove-ads purchase, and
 * keeps the ad views in step with purchase state. The two feature tiles need RECORD_AUDIO. A click
 * stores the tile in activityName, and when permission is missing the request result later routes
 * through NextProcessScreen using that stored name. Billing starts in onCreate with this activity
 * as the purchase listener. Owned purchases found at start, ITEM_ALREADY_OWNED results and
 * acknowledged purchases all end by saving the REMOVE_ADS flag and calling HideViews. Each
 * onResume reloads the banner and decides again whether the ad-free icon shows.
 */
package com.ixdetix.ks.dance.ganesha;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.test.espresso.core.internal.deps.guava.collect.ImmutableList;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;
import com.appizona.yehiahd.fastsave.FastSave;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.List;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends Activity implements PurchasesUpdatedListener {

    /**
     * Set to the newest instance in onCreate and passed by onBackPressed to
     * EUGeneralClass.ExitDialog; being static, it stays set after the activity is gone.
     */
    public static Activity start_activity = null;

    RelativeLayout rel_start, rel_other;

    Animation push_animation;
    ImageView img_info, img_ad_free;
    /**
     * Screen a tile click asked for, kept so the permission callback can open it; while it is
     * still empty, NextProcessScreen opens nothing.
     */
    String activityName = "";
    String SELECT_GANESHA = "select_ganesha";
    String OTHER_TOOLS = "other_tools";

    /**
     * Built once in InAppBillingSetup and used by every purchase query, launch and acknowledgement
     * in this class.
     */
    private BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start);
            start_activity = this;

            MyExitView.init(this);

            // The purchase query started here answers asynchronously and may later call HideViews.
            InAppBillingSetup();

            push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

            rel_start = findViewById(R.id.rltv_start);
            rel_other = findViewById(R.id.rltv_other);
            img_info = findViewById(R.id.img_info);
            img_ad_free = findViewById(R.id.img_ad_free);

            // One listener serves all four views, each animated over 50 ms on press and 125 ms on
            // release; onClick tells them apart by comparing the clicked view with the stored
            // fields.
            PushDownAnim.setPushDownAnimTo(rel_start, rel_other, img_info, img_ad_free).setScale(1, 10.0f).setDurationPush(50).setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR).setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (v == rel_start) {

                        // Recorded before the permission check so that, if the system dialog
                        // appears, onRequestPermissionsResult knows which screen to open.
                        activityName = SELECT_GANESHA;
                        // With permission the screen opens at once; otherwise RECORD_AUDIO is
                        // requested with code 1 and the screen opens only from the result
                        // callback.
                        if (PermissionClass.HasPermission()) SelectGaneshaScreen(); else requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);

                    } else if (v == rel_other) {

                        activityName = OTHER_TOOLS;
                        if (PermissionClass.HasPermission()) OtherScreen(); else requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);

                    } else if (v == img_info) {

                        Intent i = new Intent(StartActivity.this, PrivacyPolicyActivity.class);
                        startActivity(i);

                    } else if (v == img_ad_free) {

                        // Only shows the confirmation dialog; billing starts if the user taps its
                        // Purchase button.
                        ConformPurchaseDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Ignores requestCode and grantResults and asks PermissionClass again. When granted, the
     * stored screen opens. When refused and checkRequestPermissionRationale returns false,
     * PermissionClass.openSettingDialog is called. When refused and it returns true, nothing
     * happens and the user can tap the tile again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionClass.HasPermission()) {

            NextProcessScreen();

        } else {

            if (!PermissionClass.checkRequestPermissionRationale()) {

                PermissionClass.openSettingDialog();

            }
        }
    }

    /**
     * Opens the screen named by activityName after a grant; an empty or unknown value opens
     * nothing.
     */
    private void NextProcessScreen() {

        if (activityName.equalsIgnoreCase(SELECT_GANESHA)) {

            EUGeneralHelper.is_show_interstitial_ad = true;
            SelectGaneshaScreen();

        } else if (activityName.equalsIgnoreCase(OTHER_TOOLS)) {

            EUGeneralHelper.is_show_interstitial_ad = true;
            OtherScreen();

        }
    }

    private void SelectGaneshaScreen() {
        EUGeneralHelper.is_show_interstitial_ad = true;
        Intent intent = new Intent(StartActivity.this, SelectGaneshaActivity.class);
        startActivity(intent);
    }

    private void OtherScreen() {
        EUGeneralHelper.is_show_interstitial_ad = true;
        Intent intent = new Intent(StartActivity.this, OthersActivity.class);
        startActivity(intent);
    }

    /**
     * Enables pending one-time purchases and registers this activity as PurchasesUpdatedListener,
     * so results of launchBillingFlow arrive in onPurchasesUpdated. Both connection callbacks are
     * empty.
     */
    private void InAppBillingSetup() {

        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();

        // Establish connection to billing client
        mBillingClient = BillingClient.newBuilder(StartActivity.this).enablePendingPurchases(pendingPurchasesParams).setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        queryPurchases();
    }

    /**
     * Reuses the dialog_rate layout, overwriting its header, message and button labels with the
     * purchase texts.
     */
    private void ConformPurchaseDialog() {

        final Dialog conform_dialog = new Dialog(StartActivity.this, R.style.TransparentBackground);

        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        conform_dialog.setContentView(R.layout.dialog_rate);

        Button dialog_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button dialog_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView dialog_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView dialog_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        dialog_header.setText("In-App Purchase");
        dialog_message.setText("With purchasing this item all ads from application will be removed.");
        dialog_yes.setText("Purchase");
        dialog_no.setText("Cancel");

        dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Only starts an asynchronous product query, so the dialog is dismissed before
                    // any billing screen appears.
                    InAppPurchase();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not InAppPurchase threw, so the dialog closes after every
                // Purchase tap.
                conform_dialog.dismiss();
            }
        });

        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void InAppPurchase() {

        ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()

                .setProductId(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)

                .setProductType(BillingClient.ProductType.INAPP)

                .build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        mBillingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                // Launches the flow only for the returned product whose id matches; an empty list
                // launches nothing and shows the user nothing.
                for (ProductDetails productDetails : productDetailsList) {

                    String offerId = productDetails.getProductId();

                    if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(offerId)) {

                        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build());

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();

                        // The purchase outcome is not read here; it arrives later in
                        // onPurchasesUpdated.
                        BillingResult billingResult1 = mBillingClient.launchBillingFlow(StartActivity.this, billingFlowParams);

                        int responseCode = billingResult1.getResponseCode();

                    }
                }
            }
        });
    }

    /**
     * Any owned in-app purchase listing REMOVE_ADS_PRODUCT_ID saves REMOVE_ADS as true and hides
     * the ad views. A null or empty list changes nothing, and nothing is acknowledged here.
     */
    private void queryPurchases() {

        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),

                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

                        if (purchases == null) {
                            return;
                        }

                        if (!purchases.isEmpty()) {

                            for (Purchase purchase : purchases) {

                                if (purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {

                                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

                                    HideViews();
                                }
                            }
                        }
                    }
                }
        );

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Only an OK result with a non-null list processes purchases. ITEM_ALREADY_OWNED unlocks
        // without a purchase object, and any other code leaves state unchanged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {

                handlePurchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            // The user cancelled the purchase flow; nothing to do.

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

            HideViews();

        }
    }

    /**
     * Acts only on PURCHASED, so a pending purchase is skipped until it is reported again as
     * purchased. An unacknowledged purchase is acknowledged first and unlocked only when that call
     * returns OK. An acknowledged one is unlocked at once, but only if it lists
     * REMOVE_ADS_PRODUCT_ID.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    Log.e("result", billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

                        HideViews();
                    }
                }
            };

            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

            } else {

                if (purchase.getProducts().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {

                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);

                    HideViews();
                }
            }
        }
    }

    /**
     * Runs on every return to this screen, so the banner and the ad-free icon are refreshed after
     * a purchase or a visit to another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdMobConsent();
    }

    private void AdMobConsent() {
        EUGeneralHelper.is_ad_closed = true;
        LoadBannerRectangleAd();

        ShowHideAdFreeIcon();
    }

    /**
     * The icon shows only when the device is online, FireBaseInitializeApp reports a Google Play
     * user and no ad purchase; each of the other three paths sets it to GONE.
     */
    private void ShowHideAdFreeIcon() {

        if (EUGeneralClass.isOnline(StartActivity.this)) {

            if (FireBaseInitializeApp.IsGooglePlayUser()) {

                if (!FireBaseInitializeApp.IsAdPurchased()) {

                    img_ad_free.setVisibility(View.VISIBLE);

                } else {

                    img_ad_free.setVisibility(View.GONE);
                }

            } else {

                img_ad_free.setVisibility(View.GONE);
            }

        } else {

            img_ad_free.setVisibility(View.GONE);
        }
    }

    private void LoadBannerRectangleAd() {
        AdNetworkClass.ShowBannerRectangleAd(StartActivity.this, (RelativeLayout) findViewById(R.id.ad_layout));
    }

    /**
     * Called from the billing callbacks; it hides the banner layout and looks the ad-free icon up
     * again before hiding it.
     */
    private void HideViews() {

        AdNetworkClass.HideAdLayout((RelativeLayout) findViewById(R.id.ad_layout));

        img_ad_free = findViewById(R.id.img_ad_free);

        img_ad_free.setVisibility(View.GONE);
    }

    /**
     * super.onBackPressed is not called, so back never closes the activity directly. The
     * MyExitView exit screen opens only for an unpurchased, online Google Play user, and the
     * ad_purchase it receives is false on that path. Every other case shows
     * EUGeneralClass.ExitDialog.
     */
    @Override
    public void onBackPressed() {

        boolean ad_purchase = FireBaseInitializeApp.IsAdPurchased();

        if (!ad_purchase) {

            if (EUGeneralClass.isOnline(StartActivity.this)) {

                boolean is_google_play_user = FireBaseInitializeApp.IsGooglePlayUser();

                if (is_google_play_user) {

                    MyExitView.OpenExitScreen(ad_purchase, is_google_play_user, EUGeneralHelper.ad_mob_banner_rectangle_ad_id);

                } else {

                    EUGeneralClass.ExitDialog(StartActivity.this, start_activity);
                }

            } else {

                EUGeneralClass.ExitDialog(StartActivity.this, start_activity);
            }

        } else {

            EUGeneralClass.ExitDialog(StartActivity.this, start_activity);
        }
    }
}
