package com.braterex.videodaofang.interfaces;

/**
 * Events of the trimmer view; times are in ms from the start of the video.
 */
public interface VideoTrimListener {

    void onStartTrim();

    void onFinishTrim(long startMs, long endMs);

    void onCancel();
}
