// Stand-in for Matisse's media types (com.zhihu.matisse.MimeType): the video types, each with its
// file extensions, which the picker uses to filter files.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

public enum MimeType {
    MPEG("mpeg", "mpg"),
    MP4("mp4", "m4v"),
    QUICKTIME("mov"),
    THREEGPP("3gp", "3gpp"),
    THREEGPP2("3g2", "3gpp2"),
    MKV("mkv"),
    WEBM("webm"),
    TS("ts"),
    AVI("avi");

    private final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.allOf(MimeType.class);
    }

    /**
     * 文件名的扩展名是否属于此类型
     */
    public boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
