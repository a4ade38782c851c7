// Stand-in for mobile-ffmpeg's execution callback (com.mobile.ffmpeg.util.FFmpegExecuteCallback).
package com.mobile.ffmpeg.util;

/**
 * Callbacks for an FFmpeg run's start, result, progress and cancel.
 */
public interface FFmpegExecuteCallback {

    void onFFmpegStart();

    void onFFmpegSucceed(String executeOutput);

    void onFFmpegFailed(String executeOutput);

    void onFFmpegProgress(Integer progress);

    void onFFmpegCancel();
}
