// Stand-in for the Bmob SDK's logger (cn.bmob.v3.util.Logger): writes to the Android log.
package cn.bmob.v3.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Bmob";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
