// Working replacement for the FastSave library, which is not served here: booleans kept in the
// "FastSave" SharedPreferences file of the application context.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public final class FastSave {
    private static FastSave instance;

    private final SharedPreferences prefs;

    private FastSave(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new FastSave(app.getSharedPreferences("FastSave", Context.MODE_PRIVATE));
    }

    public static synchronized FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(Context) must be called first");
        }
        return instance;
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
