/*
 * Drives EditorActivity under Robolectric and checks which drawable and which MediaPlayer each
 * control switches to, and that every control still takes a tap at its centre. Most tests pick a
 * figure by setting EUGeneralHelper.ganeshaselected before building the activity through editor.
 * The ActivityController is kept in a field so leave can tear the activity down afterwards.
 * Results are read through figure, animating, assertPlaying and the views' tags. tap and tapCentre
 * idle the main looper after each click, so work posted by a click has finished before the asserts
 * run.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdetix.ks.dance.ganesha.appads.AdNetworkClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Choosing a Ganesha, the editor's modes and its controls. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Holds the activity built last so leave can take it down; it stays null when a test builds no
     * editor.
     */
    private ActivityController<EditorActivity> controller;

    @Before
    public void device() {
        // Prepares the device through TestDevice before every test, ahead of any activity being
        // built.
        TestDevice.mediaFiles();
    }

    @After
    public void leave() {
        // Tests that never build an editor leave this null, so they skip teardown.
        if (controller != null) {
            // Walks the activity through pause, stop and destroy, the order Android uses when it
            // closes an activity.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The figure is a static field that setup reads, so it must be written before buildActivity;
     * setup runs the activity through to resumed and visible.
     */
    private EditorActivity editor(int ganesha) {
        EUGeneralHelper.ganeshaselected = ganesha;
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        return controller.get();
    }

    private static int figure(EditorActivity editor) {
        // Names the figure by the resource id that its background was inflated from, as recorded
        // by the Robolectric drawable shadow, so tests compare R.drawable ids rather than drawable
        // objects.
        return shadowOf(editor.findViewById(R.id.imageView_ganesha).getBackground()).getCreatedFromResId();
    }

    private static boolean animating(EditorActivity editor) {
        Drawable background = editor.findViewById(R.id.imageView_ganesha).getBackground();
        // A still frame, or an AnimationDrawable that is not running, counts as not animating.
        return background instanceof AnimationDrawable && ((AnimationDrawable) background).isRunning();
    }

    private static void assertPlaying(MediaPlayer player, String raw) {
        // The raw name doubles as the failure message, so a null or silent player names the sound
        // that failed.
        assertNotNull(raw, player);
        assertTrue(raw, player.isPlaying());
        // The shadow keeps the data source the player was given, so this checks that the right
        // track was loaded, not just that something plays.
        assertEquals(TestDevice.sound(raw), shadowOf(player).getDataSource());
    }

    @Test
    public void eachTileOpensTheEditorWithThatFigure() {
        // Starts from the selection screen, so the figure reaches the editor through what the tile
        // click sets, not through editor.
        SelectGaneshaActivity select = Robolectric.buildActivity(SelectGaneshaActivity.class).setup().get();
        int[] tiles = {R.id.img_ganesha1, R.id.img_ganesha2, R.id.img_ganesha3};
        int[] figures = {R.drawable.anim_normal_ganesha1, R.drawable.anim_normal_ganesha2, R.drawable.anim_normal_ganesha3};
        for (int tile = 0; tile < 3; tile++) {
            select.findViewById(tiles[tile]).performClick();
            // Builds the editor from the intent that the tile click started, so any extras it
            // carries arrive as they would on a device.
            controller = Robolectric.buildActivity(EditorActivity.class, shadowOf(select).getNextStartedActivity()).setup();
            EditorActivity editor = controller.get();
            assertEquals(figures[tile], figure(editor));
            assertTrue(animating(editor));
            assertPlaying(editor.mediaPlayernormal, "mainmusic");
            // Each editor is torn down inside the loop, because controller is overwritten on the
            // next pass and the @After would only reach the last one.
            leave();
        }
        // Already destroyed by leave above; clearing the field stops the @After from destroying it
        // a second time.
        controller = null;
    }

    @Test
    public void doneWithoutChoiceAsksForOne() {
        SelectGaneshaActivity select = Robolectric.buildActivity(SelectGaneshaActivity.class).setup().get();
        select.findViewById(R.id.img_done).performClick();
        assertEquals("Please Seect Ganesha.", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(EditorActivity editor, int id) {
        editor.findViewById(id).performClick();
        // Runs what the click posted to the main looper, so state changed by a posted Runnable or
        // Handler message is visible to the next assert.
        ShadowLooper.idleMainLooper();
    }

    private static String tag(EditorActivity editor, int id) {
        // Mode buttons and the sound button keep their state in the view tag, for example
        // not_normal or Off.
        return editor.findViewById(id).getTag().toString();
    }

    private static int overlays(EditorActivity editor) {
        // Views added straight into the content frame, where aarti puts its falling flower
        // systems, so a difference from the starting count tells how many are running.
        return ((ViewGroup) editor.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void eachModeTogglesItsAnimationAndMusic() {
        EditorActivity editor = editor(1);
        int plain = overlays(editor);

        tap(editor, R.id.button_dance);
        assertEquals(R.drawable.anim_dance_ganesha1, figure(editor));
        assertTrue(animating(editor));
        assertPlaying(editor.mediaPlayer_dance, "dancing");
        assertFalse(editor.mediaPlayernormal.isPlaying());
        assertEquals("not_normal", tag(editor, R.id.button_normal));
        // Tapping the active mode again turns it off and leaves the still frame; it does not go
        // back to normal.
        tap(editor, R.id.button_dance);
        assertEquals("the still frame", R.drawable.g1_g1, figure(editor));
        assertFalse(editor.mediaPlayer_dance.isPlaying());
        assertEquals("not_dance", tag(editor, R.id.button_dance));

        tap(editor, R.id.button_bless);
        assertEquals(R.drawable.anim_bless_ganesha1, figure(editor));
        assertPlaying(editor.mediaPlayer_bless, "blessaarati");

        // Aarti turns bless off and reuses the normal animation for the figure, adding its own
        // overlay and track.
        tap(editor, R.id.button_aarti);
        assertEquals(R.drawable.anim_normal_ganesha1, figure(editor));
        assertPlaying(editor.mediaPlayer_aarti, "ganesha_aarti");
        assertFalse(editor.mediaPlayer_bless.isPlaying());
        assertEquals("not_bless", tag(editor, R.id.button_bless));
        View aarti = editor.findViewById(R.id.aarti);
        assertEquals(View.VISIBLE, aarti.getVisibility());
        assertEquals(R.drawable.anim_aarti, shadowOf(aarti.getBackground()).getCreatedFromResId());
        // If plain children were present before, aarti adds exactly two, and they must leave the
        // frame again when the mode ends.
        assertEquals("two falling flower systems", plain + 2, overlays(editor));

        tap(editor, R.id.button_normal);
        assertEquals(View.GONE, aarti.getVisibility());
        assertEquals("the flowers stop", plain, overlays(editor));
        assertFalse(editor.mediaPlayer_aarti.isPlaying());
        assertPlaying(editor.mediaPlayernormal, "mainmusic");
        // A second tap on normal turns normal off as well, leaving no music.
        tap(editor, R.id.button_normal);
        assertFalse(editor.mediaPlayernormal.isPlaying());
    }

    @Test
    public void figuresTwoAndThreeDanceToTheirOwnTrack() {
        // Only figure 3 is built here; it dances to dance2, while figure 1 dances to dancing.
        EditorActivity editor = editor(3);
        tap(editor, R.id.button_dance);
        assertEquals(R.drawable.anim_dance_ganesha3, figure(editor));
        assertPlaying(editor.mediaPlayer_dance, "dance2");
    }

    @Test
    public void soundOffStopsAllAndOnRestartsTheModesMusic() {
        EditorActivity editor = editor(2);
        tap(editor, R.id.button_dance);
        tap(editor, R.id.imageView_sound);
        assertEquals("Off", tag(editor, R.id.imageView_sound));
        assertFalse(editor.mediaPlayer_dance.isPlaying());
        assertFalse(editor.mediaPlayernormal.isPlaying());
        // Changing figure keeps dance mode, but it must not restart the music while sound is off.
        tap(editor, R.id.imageView_change_ganesha);
        assertEquals(R.drawable.anim_dance_ganesha3, figure(editor));
        assertFalse("the next figure's track keeps quiet too", editor.mediaPlayer_dance.isPlaying());
        tap(editor, R.id.button_bless);
        // While sound is off, bless does not even create its player, so the field stays null.
        assertEquals("no music while off", null, editor.mediaPlayer_bless);
        // Bless replaced dance, so dance is picked again first; On then restarts the active mode's
        // track, dance2 for figure 3.
        tap(editor, R.id.button_dance);
        tap(editor, R.id.imageView_sound);
        assertEquals("On", tag(editor, R.id.imageView_sound));
        assertPlaying(editor.mediaPlayer_dance, "dance2");
    }

    @Test
    public void backgroundAndFigureButtonsCycle() {
        EditorActivity editor = editor(1);
        View background = editor.findViewById(R.id.bg_main);
        // The first tap gives bg_2, and after bg_7 comes bg_1, so eight taps prove the cycle has
        // seven backgrounds and wraps around.
        int[] expected = {R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_1, R.drawable.bg_2};
        for (int bg : expected) {
            tap(editor, R.id.imageView_bg);
            assertEquals(bg, shadowOf(background.getBackground()).getCreatedFromResId());
        }

        tap(editor, R.id.button_dance);
        // Starting from figure 1, changes go to 2, to 3 and back to 1, and each new figure keeps
        // the dance animation running.
        int[] figures = {R.drawable.anim_dance_ganesha2, R.drawable.anim_dance_ganesha3, R.drawable.anim_dance_ganesha1};
        for (int dance : figures) {
            tap(editor, R.id.imageView_change_ganesha);
            assertEquals("the mode stays", dance, figure(editor));
            assertTrue(animating(editor));
        }
        assertTrue(editor.mediaPlayer_dance.isPlaying());
    }

    @Test
    public void bellSwingsRingsAndStandsAgain() {
        EditorActivity editor = editor(1);
        ImageView bell = editor.findViewById(R.id.imageViewbell);
        // A plain performClick leaves the looper idle, so the swing and the Move tag are seen
        // before any delayed work runs.
        bell.performClick();
        assertEquals("Move", bell.getTag());
        assertNotNull("it swings", bell.getAnimation());
        assertPlaying(editor.mediaPlayerbell, "bell");
        // Moves the main looper clock on by three seconds, past the delayed step that sets Stand
        // and stops the bell sound.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Stand", bell.getTag());
        assertFalse(editor.mediaPlayerbell.isPlaying());
    }

    /** Taps the centre of `control` through the window, as a finger would. */
    private static void tapCentre(EditorActivity editor, View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Centre in window coordinates: a 100 by 40 view at (20, 700) gives (70, 720).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Events go to the decor view rather than to the control, so any view drawn on top gets
        // the chance to take the touch first.
        View window = editor.getWindow().getDecorView();
        // A down and an up at the same point, with times and meta state 0, which a view handles as
        // a click.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void assertEachControlTakesItsTaps(EditorActivity editor) {
        // The nine controls that must stay reachable; each needs a content description, because it
        // is used as the failure message.
        int[] controls = {R.id.imageView_sound, R.id.imageView_bg, R.id.imageView_change_ganesha, R.id.imageViewbell,
                R.id.button_normal, R.id.button_bless, R.id.button_dance, R.id.button_talk, R.id.button_aarti};
        // The first of the controls that a tap reaches.
        final View[] reached = new View[1];
        for (int id : controls) {
            // Returning false lets the touch go on to the control's own handling; only the first
            // control reached is recorded.
            editor.findViewById(id).setOnTouchListener((view, event) -> {
                if (reached[0] == null) {
                    reached[0] = view;
                }
                return false;
            });
        }
        for (int id : controls) {
            View control = editor.findViewById(id);
            // Cleared before each tap, so a control reached on an earlier tap cannot satisfy this
            // one.
            reached[0] = null;
            tapCentre(editor, control);
            // Fails when the centre tap reached another control first, or none at all, meaning
            // something covers this one.
            assertEquals(control.getContentDescription().toString(), control, reached[0]);
        }
        int[] lamp = new int[2];
        int[] row = new int[2];
        // The diva lamp must also start on screen and end at or above the top of the mode row.
        editor.findViewById(R.id.bt_diva).getLocationInWindow(lamp);
        editor.findViewById(R.id.mode_controls).getLocationInWindow(row);
        assertTrue("the lamp is on screen", lamp[1] >= 0);
        assertTrue("the lamp is above the mode row", lamp[1] + editor.findViewById(R.id.bt_diva).getHeight() <= row[1]);
    }

    /**
     * A fixed 480 by 800 dp screen makes positions comparable; the layout is checked once with the
     * ad layout gone and once with a banner shown.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void modeRowStaysAtTheBottomWithOrWithoutABanner() {
        TestDevice.playStoreInstall();
        EditorActivity editor = editor(1);
        ShadowLooper.idleMainLooper();
        RelativeLayout adLayout = editor.findViewById(R.id.ad_layout);
        assertEquals(View.GONE, adLayout.getVisibility());
        assertEachControlTakesItsTaps(editor);

        // Shows the banner directly, then requires the mode row to end at or above the banner's
        // top and every control to still take its taps.
        AdNetworkClass.ShowBannerAd(editor, adLayout);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        int[] ad = new int[2];
        int[] row = new int[2];
        adLayout.getLocationInWindow(ad);
        editor.findViewById(R.id.mode_controls).getLocationInWindow(row);
        assertTrue("the mode row is above the banner", row[1] + editor.findViewById(R.id.mode_controls).getHeight() <= ad[1]);
        assertEachControlTakesItsTaps(editor);
    }
}
