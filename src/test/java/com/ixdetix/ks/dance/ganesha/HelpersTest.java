/*
 * Calls the app's adapters and Preferences_Value as a screen would, then checks the views and
 * stored values they produce. Rows and cells are built through getView with a ListView as parent,
 * and recycled views are passed back in as convertView. Drawables are told apart by the resource
 * id that Robolectric's shadow records, and preferences are written and read through the
 * application context from TestDevice.
 */
package com.ixdetix.ks.dance.ganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The public helpers, used the way a caller would. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = TestDevice.app();

    private static int shown(View page) {
        // Each AdapterPager page is an ImageView; the shadow tells which drawable resource it
        // shows.
        return shadowOf(((ImageView) page).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagerAdapterGivesOneImagePagePerDrawable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager must sit in an attached window before it lays out and creates pages.
        activity.setContentView(pager);
        pager.setAdapter(new AdapterPager(activity, new int[]{R.drawable.bg1, R.drawable.bg2, R.drawable.bg3}));
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager's default offscreen limit of one keeps the current page and one neighbour, so
        // two of the three pages exist at first.
        assertEquals("the page and its neighbour", 2, pager.getChildCount());
        assertEquals(R.drawable.bg1, shown(pager.getChildAt(0)));

        // Jumping to the last page without smooth scroll leaves pages 1 and 2, so the adapter must
        // destroy the first page it created.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals("the first page is removed", 2, pager.getChildCount());
        assertEquals(R.drawable.bg2, shown(pager.getChildAt(0)));
        assertEquals(R.drawable.bg3, shown(pager.getChildAt(1)));
    }

    @Test
    public void slideShowRowsAreLabelledWithTheirDate() {
        long time = 1700000000000L;
        // The first name is a millisecond count before .mp4 and gets a date label; the second is
        // not a number and falls back to Video.
        ViewSlideShowAdapter adapter = new ViewSlideShowAdapter(context, new ArrayList<>(Arrays.asList(time + ".mp4", "holiday.mp4")));
        ListView parent = new ListView(context);
        assertEquals(2, adapter.getCount());
        View dated = adapter.getView(0, null, parent);
        // Formats with the default locale and time zone, so the expected label follows the machine
        // the test runs on.
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(time)),
                ((TextView) dated.findViewById(R.id.textView_filename)).getText().toString());
        // The first row comes back as convertView, so the label must be replaced and the thumbnail
        // left empty.
        View plain = adapter.getView(1, dated, parent);
        assertEquals("Video", ((TextView) plain.findViewById(R.id.textView_filename)).getText().toString());
        assertEquals(null, ((ImageView) plain.findViewById(R.id.imageView1)).getDrawable());
    }

    @Test
    public void preferenceValuesAreReadBackFromTheAppsFile() {
        // One value of each type; the long lies above the int range, so storing it as an int would
        // fail the read-back.
        Preferences_Value.writeBoolean(context, "b", true);
        Preferences_Value.writeInteger(context, "i", 7);
        Preferences_Value.writeString(context, "s", "text");
        Preferences_Value.writeFloat(context, "f", 1.5f);
        Preferences_Value.writeLong(context, "l", 1L << 40);
        assertTrue(Preferences_Value.readBoolean(context, "b", false));
        assertEquals(7, Preferences_Value.readInteger(context, "i", 0));
        assertEquals("text", Preferences_Value.readString(context, "s", null));
        assertEquals(1.5f, Preferences_Value.readFloat(context, "f", 0f), 0f);
        assertEquals(1L << 40, Preferences_Value.readLong(context, "l", 0L));
        // Reading the PREF_NAME file directly shows that the helpers write there in private mode.
        assertEquals(7, context.getSharedPreferences(Preferences_Value.PREF_NAME, Context.MODE_PRIVATE).getInt("i", 0));

        assertTrue("never written", Preferences_Value.getVideoLoad("video", context));
        Preferences_Value.setVideoLoad("video", false, context);
        assertFalse(Preferences_Value.getVideoLoad("video", context));
        // The video flag lives in the default preferences, apart from PREF_NAME, so readBoolean
        // still returns its own default of false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("video", true));
        assertFalse("the groups are apart", Preferences_Value.readBoolean(context, "video", false));
    }

    @Test
    public void backgroundGridMarksOnlyTheSelectedCell() {
        // The last argument marks cell 1 as selected.
        CustomGridAdapter adapter = new CustomGridAdapter(context, new int[]{R.drawable.bg1, R.drawable.bg2, R.drawable.bg3}, 1);
        ListView parent = new ListView(context);
        View selected = adapter.getView(1, null, parent);
        RoundedImageView image = selected.findViewById(R.id.grid_item_image);
        assertEquals(context.getColor(R.color.white), image.getBorderColor());
        View recycled = adapter.getView(2, selected, parent);
        // The same view serves cell 2, and its border is set back to transparent, so a recycled
        // cell loses the selection mark.
        assertSame(selected, recycled);
        assertEquals(context.getColor(R.color.transparent), image.getBorderColor());
    }

    @Test
    public void ganeshaGridMarksOnlyTheSelectedCell() {
        // Here selection shows as the background of rltv_bg rather than as a border; cell 0 is
        // selected.
        CustomGaneshaAdapter adapter = new CustomGaneshaAdapter(context, new int[]{R.drawable.g1, R.drawable.g2, R.drawable.g3}, 0);
        ListView parent = new ListView(context);
        View selected = adapter.getView(0, null, parent);
        View cell = selected.findViewById(R.id.rltv_bg);
        assertEquals(R.drawable.dialog_white_border, shadowOf(cell.getBackground()).getCreatedFromResId());
        adapter.getView(2, selected, parent);
        assertEquals(R.drawable.dialog_white, shadowOf(cell.getBackground()).getCreatedFromResId());
    }
}
