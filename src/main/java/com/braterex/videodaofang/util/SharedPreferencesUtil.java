package com.braterex.videodaofang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings of the app, such as whether the privacy terms were accepted.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "config";
    private SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
