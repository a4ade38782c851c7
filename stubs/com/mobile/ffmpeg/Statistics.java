// Stand-in for mobile-ffmpeg's progress statistics (com.mobile.ffmpeg.Statistics): the time of
// output written, read from ffmpeg's progress line.
package com.mobile.ffmpeg;

public class Statistics {

    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /**
     * @return 已输出的时长(毫秒)
     */
    public int getTime() {
        return time;
    }
}
