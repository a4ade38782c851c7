// Stand-in for mobile-ffmpeg's statistics callback (com.mobile.ffmpeg.StatisticsCallback).
package com.mobile.ffmpeg;

public interface StatisticsCallback {

    /**
     * 每条进度行调用一次,在执行命令的线程上
     */
    void apply(Statistics newStatistics);

    void onCancel();
}
