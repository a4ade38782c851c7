/*
 * Wraps MediaMetadataRetriever to read a local video's duration and frame size, and turns
 * milliseconds into the time text ffmpeg takes. A read that fails returns zeros instead of
 * throwing. Each reader makes its own retriever and releases it in finally, whatever the outcome.
 */
package com.braterex.videodaofang.util;

import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.Locale;

/**
 * Reads a video's duration and frame size, and formats ffmpeg times.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Duration in ms, 0 when it cannot be read.
     */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata can return null, and parseInt then throws; that lands in the catch
            // and gives 0, the same as a failed setDataSource.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Log.d(TAG, "getLocalVideoDuration failed: " + path + " " + e);
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Gives the same result as getLocalVideoDuration under a shorter name.
     */
    public static int getDur(String path) {
        return getLocalVideoDuration(path);
    }

    /**
     * Frame size: x is the width, y the height.
     */
    public static Point getVideoWH(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return new Point(width, height);
        } catch (Exception e) {
            Log.d(TAG, "getVideoWH failed: " + path + " " + e);
            // (0, 0) marks a failure, as 0 does for the duration.
            return new Point(0, 0);
        } finally {
            release(retriever);
        }
    }

    /**
     * Milliseconds as an ffmpeg time "HH:mm:ss.SSS", e.g. 65432 gives "00:01:05.432".
     */
    public static String convertSecondsToTime(long ms) {
        // Hours are not wrapped, so 90000000 ms gives "25:00:00.000".
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * A failing release is only logged, so it cannot replace the value being returned from the try
     * block.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Log.d(TAG, "release failed: " + e);
        }
    }
}
