/*
 * Runs FFmpeg command arrays one after another on a background thread and reports start, progress,
 * success, failure and cancel to an optional FFmpegExecuteCallback. onPreExecute resets the shared
 * static Config statistics and registers this task as its listener. apply turns statistics into
 * progress values, which onProgressUpdate hands to the callback on the main thread. The run stops
 * at the first nonzero code, and onPostExecute unregisters the listener before reporting.
 */
package com.braterex.videodaofang.ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;
import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

/**
 * FFmpeg执行指令命令异步任务
 *
 */
public class FFmpegAsync extends AsyncTask<String[], Integer, Integer> implements StatisticsCallback {

    /**
     * doInBackground overwrites this with params.length, so a value given to setCmdsCount before
     * execute is not used by the loop.
     */
    private int cmdsCount;

    public int getCmdsCount() {
        return cmdsCount;
    }

    public void setCmdsCount(int cmdsCount) {
        this.cmdsCount = cmdsCount;
    }

    private FFmpegExecuteCallback mCallback;

    /**
     * Returns this for chaining; set the callback before execute, since onFFmpegStart fires only
     * in onPreExecute.
     */
    public FFmpegAsync setCallback(FFmpegExecuteCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 任务开始执行前执行
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mCallback != null) {
            mCallback.onFFmpegStart();
        }

        //重置
        Config.resetStatistics();
        //启用统计回调
        Config.enableStatisticsCallback(this);
    }

    /**
     * <b>注意:该方法是在子线程中运行</b>
     *
     * @param params 含所有ffmpeg指令的数组
     * @return 0-正常，其它不正常
     */
    @Override
    protected Integer doInBackground(String[]... params) {

        // A task cancelled before this step runs no command and returns 255.
        if (isCancelled()) {
            return 255;
        }

        //结果
        int rc;
        //命令数组长度
        cmdsCount = params.length;
        Log.d("FFmpegAsync", "cmds:" + cmdsCount);

        // A negative marker -(i + 1) comes before each command: the first sends -1 and the third
        // -3, apart from the time values that apply publishes.
        for (int i = 0; i < cmdsCount; i++) {
            //当前执行顺序
            publishProgress(-(i + 1));
            //根据当前指令数组执行
            rc = FFmpeg.execute(params[i]);

            //重置
            Config.resetStatistics();

            // With three commands where the second returns 1, the third never runs and 1 is
            // returned.
            if (rc != 0) {
                //出现问题,认为后面的也不执行了
                return rc;
            }
        }

        return 0;
    }

    /**
     * 接收ffmpeg进度回调
     *
     * @param newStatistics 信息统计结果
     */
    @Override
    public void apply(Statistics newStatistics) {
        if (newStatistics != null) {
            publishProgress(newStatistics.getTime());//为时间
        }
    }

    /**
     * 更新进度，和任务执行过程中进度变化监听
     *
     * @param values 默认只有一个期值
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Progress delivered after cancellation is dropped, and only values[0] is forwarded.
        if (!isCancelled()) {
            if (mCallback != null) {
                mCallback.onFFmpegProgress(values[0]);
            }
        }
    }

    /**
     * 当任务执行完毕后执行
     *
     * @param rc 结果值
     */
    @Override
    protected void onPostExecute(Integer rc) {
        super.onPostExecute(rc);
        //停用统计回调,不再持有本任务
        Config.enableStatisticsCallback(null);

        // Since the loop stops at the first failure, a failed run reports the output left by the
        // failing command.
        if (mCallback == null) {
            return;
        }

        //调用回调通知
        if (rc == 0) {
            //执行成功,通知执行成功
            mCallback.onFFmpegSucceed(Config.getLastCommandOutput());
        } else {
            //ffmpeg执行失败
            mCallback.onFFmpegFailed(Config.getLastCommandOutput());
        }
    }

    /**
     * 取消任务
     */
    @Override
    public void onCancel() {
        //终止后台任务
        cancel(true);
        //终止本地执行
        FFmpeg.cancel();
        // Queued progress after this point is also dropped by the isCancelled check in
        // onProgressUpdate.
        Config.enableStatisticsCallback(null);
        if (mCallback != null) {
            mCallback.onFFmpegCancel();
        }
    }
}
