package com.braterex.videodaofang.util;

import android.util.Log;

import org.xutils.x;

import java.io.File;

/**
 * Where the tools write their results and temporaries.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";
    //每次发放路径时递增，同一毫秒内同名的文件也不会重复
    private static int count = 0;

    /**
     * The "drafts" folder under the app's external files folder, made if missing.
     */
    public static String getDraftPath() {
        File dir = new File(x.app().getExternalFilesDir(null), "drafts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A path in dir named after name, distinct on every call: a number goes before the extension
     * ("1600000000000.mp4" becomes "1600000000000_3.mp4"), skipping files that already exist.
     */
    public static synchronized String getFFmpegPath(String name, String dir) {
        int dot = name.lastIndexOf('.');
        String base = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        File file;
        do {
            file = new File(dir, base + "_" + (count++) + ext);
        } while (file.exists());
        return file.getAbsolutePath();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            Log.d(TAG, "deleteFile " + path + " " + file.delete());
        }
    }
}
