package com.ixdetix.ks.dance.ganesha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.appizona.yehiahd.fastsave.FastSave;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part in the tests: network, installer, media files and the system starting the
 * activities that the app asks for.
 */
final class TestDevice {
    static final String[] RAW = {"mainmusic", "dancing", "dance2", "blessaarati", "ganesha_aarti", "bell"};

    private TestDevice() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Installs the app through Google Play and starts its process again, as a device would: the
     * application and the manifest's start-up provider, which Robolectric leaves to the test.
     */
    static void playStoreInstall() {
        app().getPackageManager().setInstallerPackageName(app().getPackageName(), "com.android.vending");
        app().onCreate();
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    static boolean saved(String key) {
        return FastSave.getInstance().getBoolean(key, false);
    }

    /** Gives MediaPlayer the media info of each raw sound, which a device reads from the file. */
    static void mediaFiles() {
        for (String name : RAW) {
            ShadowMediaPlayer.addMediaInfo(sound(name), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
    }

    /** Opens the activity that `from` started last, as the system would, or returns null. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The source MediaPlayer.create gives a raw sound. */
    static DataSource sound(String name) {
        int id = app().getResources().getIdentifier(name, "raw", app().getPackageName());
        return DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + id);
    }
}
