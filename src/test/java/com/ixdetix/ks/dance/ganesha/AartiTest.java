/*
 * Robolectric tests drive the aarti list, the privacy policy screen and the tools menu by clicking
 * their views and passing the result to TestDevice.follow. A WebView shadow replaces page progress
 * with a static percent that the test sets, so the policy screen's page-finished handling can be
 * checked at partial and at full load. Fonts are compared through the typeface shadow's font
 * description.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The aarti reader, the privacy policy and the other tools. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AartiTest.PageProgress.class)
public class AartiTest {

    /** The web engine's part: how far the page has loaded. */
    @Implements(WebView.class)
    public static class PageProgress extends ShadowWebView {
        /**
         * Static so the test can change it between onPageFinished calls.
         */
        static int percent;

        @Implementation
        protected int getProgress() {
            return percent;
        }
    }

    private static String font(TextView text) {
        // The family name holds the font's asset path, so the tests match its file name with
        // endsWith.
        return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void tappedAartiIsMarkedAndShownInEnglishThenHindi() {
        AartiActivity list = Robolectric.buildActivity(AartiActivity.class).setup().get();
        list.findViewById(R.id.rltv_aarti3).performClick();
        // Colours are read from the activity's resources, so the checks hold whatever values those
        // resources define.
        int white = list.getColor(R.color.white);
        int primary = list.getColor(R.color.colorPrimary);
        // After tapping the third entry, only txt_aarti3 turns white. The first and last entries
        // stay primary, which covers both ends of the list.
        assertEquals(white, ((TextView) list.findViewById(R.id.txt_aarti3)).getCurrentTextColor());
        assertEquals(primary, ((TextView) list.findViewById(R.id.txt_aarti1)).getCurrentTextColor());
        assertEquals(primary, ((TextView) list.findViewById(R.id.txt_aarti10)).getCurrentTextColor());
        // Backgrounds are compared by the drawable resource they were created from.
        assertEquals(R.drawable.fic_aarti_selected, shadowOf(list.findViewById(R.id.rltv_aarti3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fic_aarti_notselected, shadowOf(list.findViewById(R.id.rltv_aarti4).getBackground()).getCreatedFromResId());

        ShowAartiActivity show = TestDevice.follow(list);
        TextView text = show.findViewById(R.id.aa_txt);
        assertEquals(show.getString(R.string.Aarti_eng3), text.getText().toString());
        // English text uses the Belgrano font and Hindi uses MANGAL. Switching back restores the
        // English text.
        assertTrue(font(text).endsWith("Belgrano-Regular.ttf"));
        show.findViewById(R.id.rltv_hindi).performClick();
        assertEquals(show.getString(R.string.Aarti_hindi3), text.getText().toString());
        assertTrue(font(text).endsWith("MANGAL.TTF"));
        show.findViewById(R.id.rltv_english).performClick();
        assertEquals(show.getString(R.string.Aarti_eng3), text.getText().toString());
    }

    @Test
    public void privacyPolicyLoadsBehindTheLoadingDialog() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Fetching Privacy & Policy", ((TextView) loading.findViewById(R.id.dialog_loading_txt_message)).getText().toString());
        WebView web = policy.findViewById(R.id.privacy_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://policy.example/app/privacy_policy.html", url);

        // At 60 percent, onPageFinished must leave the dialog showing; only at 100 does it close.
        PageProgress.percent = 60;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue("a redirect is not the page", loading.isShowing());
        PageProgress.percent = 100;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void otherToolsOpenTheirScreens() {
        OthersActivity others = Robolectric.buildActivity(OthersActivity.class).setup().get();
        int[] entries = {R.id.rltv_lwp, R.id.rltv_wallpaper, R.id.rltv_aarti};
        Class<?>[] screens = {SetLWPActivity.class, SetWallpaperActivity.class, AartiActivity.class};
        // Each entry is tapped in turn, and the activity that follows must be the screen at the
        // same index.
        for (int i = 0; i < entries.length; i++) {
            others.findViewById(entries[i]).performClick();
            Activity opened = TestDevice.follow(others);
            assertEquals(screens[i], opened.getClass());
        }
        others.onBackPressed();
        assertTrue(others.isFinishing());
    }
}
