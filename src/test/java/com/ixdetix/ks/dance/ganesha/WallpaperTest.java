/*
 * Drives the wallpaper screens and the wallpaper engine under Robolectric and checks what they
 * store and draw. The HostSurface shadow gives the engine one proxy SurfaceHolder. Its lockCanvas
 * paints into a 120x200 bitmap that is replaced before each test, and its unlockCanvasAndPost
 * counts posted frames, so tests can read drawn pixels and frame counts directly. Settings pass
 * through the default SharedPreferences: a test either writes indices or flags there before
 * building an activity or engine, or reads back what a click stored. Time moves only when a test
 * idles the main looper, which is how frame rates and animation speed are measured.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Choosing the live wallpaper, composing one, the engine's frames and its settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperTest.HostSurface.class)
public class WallpaperTest {
    private SharedPreferences preferences;

    /** The wallpaper host's part: the engine's surface, whose canvas draws into a bitmap. */
    @Implements(WallpaperService.Engine.class)
    public static class HostSurface {
        /**
         * Target of every lockCanvas. It is replaced before each test so that no pixels carry over
         * from one test to the next.
         */
        static Bitmap screen;
        /**
         * Number of unlockCanvasAndPost calls. Tests compare it before and after idling the looper
         * to count frames.
         */
        static int posted;
        /**
         * Each lockCanvas wraps the current screen in a new Canvas. Every other SurfaceHolder
         * method returns null, so the engine gets no real surface behaviour from this holder.
         */
        static final SurfaceHolder HOLDER = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("lockCanvas")) {
                        return new Canvas(screen);
                    }
                    if (method.getName().equals("unlockCanvasAndPost")) {
                        posted++;
                    }
                    return null;
                });

        /**
         * Engine code that calls getSurfaceHolder gets HOLDER, the same proxy the tests pass to
         * onCreate and onSurfaceCreated, so all of its drawing lands in screen.
         */
        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return HOLDER;
        }
    }

    @Before
    public void screen() {
        // 120x200 makes (60, 100) the centre pixel that centre() reads.
        HostSurface.screen = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        HostSurface.posted = 0;
        preferences = PreferenceManager.getDefaultSharedPreferences(TestDevice.app());
    }

    /**
     * The request the app must send to show the system's live wallpaper preview for its own
     * MyWallpaperService.
     */
    private static void assertAsksForThePreview(Intent intent) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(new ComponentName("com.ixdetix.ks.dance.ganesha", "com.ixdetix.ks.dance.ganesha.MyWallpaperService"), component);
    }

    @Test
    public void tappedGaneshaBecomesTheLiveWallpaper() {
        SetLWPActivity activity = Robolectric.buildActivity(SetLWPActivity.class).setup().get();
        activity.findViewById(R.id.img_ganesha3).performClick();
        // Each read uses a default opposite to the expected value (true here, 0 below), so the
        // asserts fail unless the tap actually wrote the preference.
        assertFalse(preferences.getBoolean(Preferences_Value.SET_WALLPAPER, true));
        assertEquals(3, preferences.getInt(Preferences_Value.SETECTED_LWP, 0));
        assertAsksForThePreview(shadowOf(activity).getNextStartedActivity());
    }

    private static int previewed(SetWallpaperActivity activity, int id) {
        // Reads the ImageView's private mResource field, which holds the resource id last given to
        // setImageResource; ImageView has no public getter for it.
        return ReflectionHelpers.getField(activity.findViewById(id), "mResource");
    }

    /**
     * Clicks a hub button and opens the grid activity it started through TestDevice.follow. It
     * then clicks the item at position, using a view built by the grid's own adapter, and expects
     * the grid to finish itself afterwards.
     */
    private static void choose(SetWallpaperActivity hub, int button, int position) {
        hub.findViewById(button).performClick();
        android.app.Activity grid = TestDevice.follow(hub);
        GridView gridView = grid.findViewById(R.id.gridView1);
        gridView.performItemClick(gridView.getAdapter().getView(position, null, gridView), position, 0);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void composedWallpaperFollowsTheChosenBackgroundAndGanesha() {
        // Stored indices are zero-based while drawables are numbered from 1: background 2 shows
        // bg3 and Ganesha 5 shows g6.
        preferences.edit().putInt(Preferences_Value.BACKGROUNG_IMAGE_NO, 2).putInt(Preferences_Value.GANESHA_IMAGE_NO, 5).commit();
        ActivityController<SetWallpaperActivity> controller = Robolectric.buildActivity(SetWallpaperActivity.class).setup();
        SetWallpaperActivity hub = controller.get();
        assertEquals(R.drawable.bg3, previewed(hub, R.id.select_bg_img));
        assertEquals(R.drawable.g6, previewed(hub, R.id.select_ganesha_img));

        // By the same plus-one rule, position 9 stores 9 and later shows bg10, and position 0
        // stores 0 and shows g1.
        choose(hub, R.id.select_bg_btn, 9);
        choose(hub, R.id.select_ganesha_btn, 0);
        assertEquals(9, preferences.getInt(Preferences_Value.BACKGROUNG_IMAGE_NO, -1));
        assertEquals(0, preferences.getInt(Preferences_Value.GANESHA_IMAGE_NO, -1));
        // The previews only change after pause and resume, which is when the hub reads the stored
        // choices again.
        controller.pause().resume();
        assertEquals(R.drawable.bg10, previewed(hub, R.id.select_bg_img));
        assertEquals(R.drawable.g1, previewed(hub, R.id.select_ganesha_img));

        // Setting the composed wallpaper stores SET_WALLPAPER true, the opposite of the value a
        // tap on a ready-made Ganesha stores.
        hub.findViewById(R.id.set_wallpaper_btn).performClick();
        assertTrue(preferences.getBoolean(Preferences_Value.SET_WALLPAPER, false));
        assertAsksForThePreview(shadowOf(hub).getNextStartedActivity());
    }

    /**
     * Creates the engine as the host would: onCreate and onSurfaceCreated with the proxy holder,
     * then idling the main looper so that whatever the engine posted for its first frame runs.
     */
    private WallpaperService.Engine engine() {
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onCreate(HostSurface.HOLDER);
        engine.onSurfaceCreated(HostSurface.HOLDER);
        ShadowLooper.idleMainLooper();
        return engine;
    }

    /**
     * Centre of the 120x200 screen, where the Ganesha image is expected.
     */
    private static int centre() {
        return HostSurface.screen.getPixel(60, 100);
    }

    /**
     * Expected colour read straight from the drawable: the centre pixel for Ganesha art and the
     * top-left pixel for backgrounds, matching the spots checked on screen.
     */
    private static int colour(int drawable, boolean centre) {
        Bitmap art = BitmapFactory.decodeResource(TestDevice.app().getResources(), drawable);
        return centre ? art.getPixel(art.getWidth() / 2, art.getHeight() / 2) : art.getPixel(0, 0);
    }

    @Test
    public void staticWallpaperDrawsTheChosenBackgroundWithTheGaneshaOverIt() {
        // Indices 4 and 7 pick bg5 and g8 by the plus-one rule.
        preferences.edit().putBoolean(Preferences_Value.SET_WALLPAPER, true)
                .putInt(Preferences_Value.BACKGROUNG_IMAGE_NO, 4).putInt(Preferences_Value.GANESHA_IMAGE_NO, 7).commit();
        WallpaperService.Engine engine = engine();
        assertEquals(colour(R.drawable.bg5, false), HostSurface.screen.getPixel(0, 0));
        assertEquals(colour(R.drawable.g8, true), centre());

        int posted = HostSurface.posted;
        // 200 ms of looper time must post exactly 10 frames, since 200 / 20 = 10.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("a frame every 20 ms", posted + 10, HostSurface.posted);
        // Once the surface is destroyed, the engine must stop scheduling frames.
        engine.onSurfaceDestroyed(HostSurface.HOLDER);
        posted = HostSurface.posted;
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("no frames without a surface", posted, HostSurface.posted);
    }

    /** The dance frames shown over 60 frames, and how often the frame changed. */
    private static int[] dance(Set<Integer> shown) {
        int changes = 0;
        // Each step advances 20 ms, one frame at the rate the static test checks, so 60 steps
        // cover 1.2 s. A change is counted when the centre pixel differs from the one just before
        // the step.
        for (int frame = 0; frame < 60; frame++) {
            int before = centre();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // shown is never cleared, so a second call adds its colours to those of the first.
            shown.add(centre());
            changes += before == centre() ? 0 : 1;
        }
        // Returns the change count wrapped in a one-element array, and callers read index 0.
        return new int[]{changes};
    }

    @Test
    public void animatedWallpaperDancesOverTheFirstBackgroundAtTheChosenSpeed() {
        // SET_WALLPAPER false selects the ready-made animation, here number 1, which is drawn over
        // bg_1.
        preferences.edit().putBoolean(Preferences_Value.SET_WALLPAPER, false).putInt(Preferences_Value.SETECTED_LWP, 1).commit();
        engine();
        assertEquals(colour(R.drawable.bg_1, false), HostSurface.screen.getPixel(0, 0));
        Set<Integer> frames = new HashSet<>();
        // Centre colours of the six frames g1_dance3 to g1_dance8. Every colour shown on screen
        // must be one of these.
        for (int dance : new int[]{R.drawable.g1_dance3, R.drawable.g1_dance4, R.drawable.g1_dance5, R.drawable.g1_dance6, R.drawable.g1_dance7, R.drawable.g1_dance8}) {
            frames.add(colour(dance, true));
        }
        Set<Integer> shown = new HashSet<>();
        int slow = dance(shown)[0];
        // At least 3 distinct colours within 1.2 s shows the animation moves through its frames
        // rather than staying on one.
        assertTrue("the frames come round: " + shown.size(), shown.size() >= 3);
        assertTrue(frames.containsAll(shown));

        // The speed is stored as the string "18". The same 1.2 s must then show more frame changes
        // than at the speed used before.
        preferences.edit().putString(WallpaperSettingsActivity.wallpaper_animation_speed_key, "18").commit();
        int fast = dance(shown)[0];
        assertTrue(slow + " changes, then " + fast, fast > slow);
    }

    @Test
    public void settingsListTheSpeedsWithTheStoredOneMarkedAndStoreTheChoices() {
        WallpaperSettingsActivity settings = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        ListView list = settings.getListView();
        // Row 0 of the settings list opens the speed dialog, and idling the looper lets it show.
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ListAdapter rows = dialog.getListView().getAdapter();
        assertTrue(rows instanceof ImageArrayAdapterNew);
        // There are three speed rows, and only the row at index 1, the one the message calls 14,
        // may be checked.
        assertEquals(3, rows.getCount());
        for (int row = 0; row < 3; row++) {
            CheckedTextView text = rows.getView(row, null, dialog.getListView()).findViewById(R.id.check);
            assertEquals("the stored 14 is marked", row == 1, text.isChecked());
        }
        // Picking row 2 stores "18", the speed the animation test treats as faster.
        dialog.getListView().performItemClick(null, 2, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("18", preferences.getString(WallpaperSettingsActivity.wallpaper_animation_speed_key, null));

        // Row 1 is the touch switch. Reading false against a default of true shows that the click
        // stored it off.
        list.performItemClick(null, 1, 1);
        assertFalse(preferences.getBoolean(WallpaperSettingsActivity.wallpaper_touch_on_off, true));
    }
}
