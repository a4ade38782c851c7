// Stand-in for mobile-ffmpeg's Config (com.arthenica.mobileffmpeg.Config): holds the statistics
// callback, the last statistics and the last command's output of the FFmpeg stand-in.
package com.arthenica.mobileffmpeg;

import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;

public class Config {

    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastStatistics;
    private static volatile String lastCommandOutput = "";

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastStatistics = null;
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    /**
     * FFmpeg每读到一条进度调用
     */
    public static void statistics(Statistics statistics) {
        lastStatistics = statistics;
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(statistics);
        }
    }

    public static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }
}
