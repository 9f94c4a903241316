/*
 * Launches SplashActivity with the device set up through TestDevice for one path, and moves the
 * main looper clock forward to see when StartActivity starts. The ad-free paths cover a plain
 * install, an offline Play install, a saved REMOVE_ADS purchase and consent kept from before. The
 * online Play path shows a consent AlertDialog, saves consent, runs an interstitial and starts
 * StartActivity exactly once. Flags are read back through TestDevice.saved.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launcher's splash chooses the ad-free path or consent and an interstitial. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertOpensStart(Intent intent) {
        assertNotNull("StartActivity opens", intent);
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchReachesStartActivityOnTheAdFreePath() {
        SplashActivity splash = launch();
        // Nothing has started at eight seconds and StartActivity has at ten, so on this path the
        // splash delay ends between the two.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull("not before the splash delays", shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertOpensStart(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // The ad-free path is taken without writing the purchase flag.
        assertFalse(TestDevice.saved("REMOVE_ADS"));
        assertNull("no consent form", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlinePlayUserTakesTheAdFreePath() {
        TestDevice.playStoreInstall();
        // Being offline alone sends a Play install down the ad-free path, with no consent form.
        TestDevice.offline();
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertOpensStart(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(TestDevice.saved("REMOVE_ADS"));
    }

    @Test
    public void purchasedPlayUserTakesTheAdFreePath() {
        TestDevice.playStoreInstall();
        // A saved purchase skips consent and ads, even online on a Play install.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertOpensStart(shadowOf(splash).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consentKeptFromBeforeWithoutTheAppsFlagStillLeavesTheSplash() {
        TestDevice.playStoreInstall();
        // Consent remembered in ump_stand_in, but no ADS_CONSENT_SET from the app: with no form to
        // show, the splash must still move on.
        TestDevice.app().getSharedPreferences("ump_stand_in", 0).edit().putBoolean("consent_obtained", true).commit();
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull("no form to show", ShadowAlertDialog.getLatestAlertDialog());
        assertOpensStart(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlinePlayUserConsentsThenSeesTheInterstitialOnce() {
        TestDevice.playStoreInstall();
        SplashActivity splash = launch();
        // After seven seconds the form is up; EEA_USER is saved already, while ADS_CONSENT_SET
        // waits for the answer.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the consent form", form);
        assertTrue(TestDevice.saved("EEA_USER"));
        assertFalse(TestDevice.saved("ADS_CONSENT_SET"));

        // Accepting saves consent, and within a second the interstitial is shown and dismissed,
        // which starts StartActivity and finishes the splash.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(TestDevice.saved("ADS_CONSENT_SET"));
        assertOpensStart(shadowOf(splash).getNextStartedActivity());
        assertTrue("the dismissed interstitial closes the splash", splash.isFinishing());
        assertTrue(EUGeneralHelper.is_ad_closed);

        // Twenty more seconds must not start StartActivity again, so no timer or callback repeats
        // it.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull("StartActivity opens once", shadowOf(splash).getNextStartedActivity());

        // Clears the recorded dialog, so the null check below covers only the second launch.
        ShadowAlertDialog.reset();
        SplashActivity second = launch();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull("a second launch skips the form", ShadowAlertDialog.getLatestAlertDialog());
        assertOpensStart(shadowOf(second).getNextStartedActivity());
    }
}
