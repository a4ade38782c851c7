package com.braterex.videodaofang.util;

import android.content.Context;

public class AndroidUtil {

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
