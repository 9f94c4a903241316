/*
 * Builds StartActivity under Robolectric and drives its menu, the microphone permission flow, the
 * ad-removal purchase and both exit dialogs. Permissions come from the shadow application, the
 * Play install and the network from TestDevice, and owned purchases from
 * BillingClient.setOwnedPurchasesForTest, which sellNothing resets after every test. Billing and
 * permission results are delivered by calling onPurchasesUpdated and onRequestPermissionsResult
 * directly. Effects are read back as started intents, shown dialogs, view visibility and the saved
 * REMOVE_ADS flag.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

/** The main menu, removing ads and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void sellNothing() {
        BillingClient.setOwnedPurchasesForTest(null);
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs work posted during setup, so visibility and saved flags are settled when start
        // returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void grantMicrophone() {
        shadowOf(TestDevice.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static String opened(StartActivity activity) {
        // Each call consumes one started intent, so a second call shows whether anything else was
        // started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Intents with no component, such as the permission request or app settings, are named by
        // their action instead.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    private static void tap(StartActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void menuOpensEachScreen() {
        // With the microphone granted, each menu item opens its screen directly.
        grantMicrophone();
        StartActivity activity = start();
        tap(activity, R.id.rltv_start);
        assertEquals(SelectGaneshaActivity.class.getName(), opened(activity));
        tap(activity, R.id.rltv_other);
        assertEquals(OthersActivity.class.getName(), opened(activity));
        tap(activity, R.id.img_info);
        assertEquals(PrivacyPolicyActivity.class.getName(), opened(activity));
    }

    @Test
    public void tapWithoutMicrophoneAsksAndGoesOnOnceGranted() {
        StartActivity activity = start();
        tap(activity, R.id.rltv_other);
        // Without the microphone, the tap starts the system permission request instead of the
        // screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, opened(activity));
        assertNull(opened(activity));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        grantMicrophone();
        // The result is delivered by hand with request code 1 and a grant; the screen tapped
        // earlier then opens.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(OthersActivity.class.getName(), opened(activity));
    }

    @Test
    public void refusalForGoodOffersTheAppSettings() {
        StartActivity activity = start();
        tap(activity, R.id.rltv_start);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, opened(activity));
        String[] asked = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // With a rationale still allowed, a denial is a plain refusal and no dialog appears.
        shadowOf(TestDevice.app().getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        activity.onRequestPermissionsResult(1, asked, denied);
        assertNull("a plain refusal leaves the menu as it is", ShadowDialog.getLatestDialog());

        // No rationale after a denial means the refusal is final, so the activity offers a dialog
        // that leads to the app settings.
        shadowOf(TestDevice.app().getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        activity.onRequestPermissionsResult(1, asked, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data uri's scheme-specific part is the package name, so settings open on this app.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());
        // Only settings opens; the screen tapped before the refusal is not started.
        assertNull("nothing else opens", opened(activity));
    }

    @Test
    public void adFreeIconShowsOnlyToOnlinePlayUsersWithoutPurchase() {
        // Each case builds a fresh StartActivity, because the icon is decided during setup.
        assertEquals("not a Play install", View.GONE, start().findViewById(R.id.img_ad_free).getVisibility());
        TestDevice.playStoreInstall();
        assertEquals(View.VISIBLE, start().findViewById(R.id.img_ad_free).getVisibility());
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        assertEquals("purchased", View.GONE, start().findViewById(R.id.img_ad_free).getVisibility());
        // Reset before going offline, so only the network decides the last case.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        TestDevice.offline();
        assertEquals(View.GONE, start().findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void purchaseDialogRunsTheBillingFlowWhichEndsUnpaid() {
        TestDevice.playStoreInstall();
        StartActivity activity = start();
        tap(activity, R.id.img_ad_free);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("In-App Purchase", ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        // Yes closes the dialog and runs the billing flow; here the flow ends without a purchase,
        // so the flag stays unset and the icon stays shown.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(TestDevice.saved("REMOVE_ADS"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_ad_free).getVisibility());

        tap(activity, R.id.img_ad_free);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(second.isShowing());
        assertFalse(TestDevice.saved("REMOVE_ADS"));
    }

    @Test
    public void ownedPurchaseRemovesTheAds() {
        TestDevice.playStoreInstall();
        // A purchase already owned and acknowledged at start is found during setup, which saves
        // REMOVE_ADS and hides both the banner layout and the icon.
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(
                new Purchase(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PURCHASED, true, "token")));
        StartActivity activity = start();
        assertTrue(TestDevice.saved("REMOVE_ADS"));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void purchaseUpdatesSaveTheRemovalOnlyWhenBought() {
        TestDevice.playStoreInstall();
        StartActivity activity = start();
        // A pending purchase and a cancelled result must both leave the ads in place.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(
                new Purchase(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PENDING, false, "pending")));
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        ShadowLooper.idleMainLooper();
        assertFalse(TestDevice.saved("REMOVE_ADS"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());

        Purchase bought = new Purchase(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID, Purchase.PurchaseState.PURCHASED, false, "bought");
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(bought));
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(bought));
        // The flag is saved only after acknowledgement, which completes when the looper runs, not
        // inside onPurchasesUpdated.
        assertFalse("saved only once acknowledged", TestDevice.saved("REMOVE_ADS"));
        ShadowLooper.idleMainLooper();
        assertTrue(bought.isAcknowledged());
        assertTrue(TestDevice.saved("REMOVE_ADS"));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void alreadyOwnedSavesTheRemoval() {
        TestDevice.playStoreInstall();
        StartActivity activity = start();
        // ITEM_ALREADY_OWNED, even with no purchase list, counts as bought and saves the flag at
        // once.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertTrue(TestDevice.saved("REMOVE_ADS"));
        assertEquals(View.GONE, activity.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void backOpensTheExitScreenForOnlinePlayUsers() {
        TestDevice.playStoreInstall();
        StartActivity activity = start();
        // An online Play install gets an AlertDialog exit screen: negative keeps the activity,
        // positive finishes it.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksWithTheExitDialogOtherwise() {
        // Any other install gets the custom confirm dialog instead; yes finishes the activity
        // without idling the looper.
        StartActivity activity = start();
        activity.onBackPressed();
        assertNull("no exit screen", ShadowAlertDialog.getLatestAlertDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
