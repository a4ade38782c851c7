/*
 * Runs the command arrays held in one ArrayList through FFmpeg in order on a background thread,
 * forwarding events to an optional FFmpegExecuteCallback. Its behaviour matches the varargs
 * variant except that the commands arrive as a single list. onPreExecute resets the shared static
 * Config statistics and registers the task as listener, apply and onProgressUpdate carry progress
 * to the callback, and onPostExecute unregisters and reports success or failure with the last
 * command output.
 */
package com.braterex.videodaofang.ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;
import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;

public class FFmpegAsyncArray extends AsyncTask<ArrayList<String[]>, Integer, Integer> implements StatisticsCallback {

    /**
     * Set from the list size in doInBackground, replacing anything passed to setCmdsCount earlier.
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
     * Must be called before execute for onFFmpegStart to reach the callback.
     */
    public FFmpegAsyncArray setCallback(FFmpegExecuteCallback callback) {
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
     * @param params 第一个元素为含所有ffmpeg指令的列表
     * @return 0-正常，其它不正常
     */
    @Override
    protected Integer doInBackground(ArrayList<String[]>... params) {

        // If cancelled before the background step begins, no command runs and 255 is returned.
        if (isCancelled()) {
            return 255;
        }

        //结果
        int rc;
        //命令数组列表
        ArrayList<String[]> ffmpegCmds = params[0];
        //命令数组长度
        cmdsCount = ffmpegCmds.size();
        // Only params[0] is read, so execute must be given one non-null list; any further lists
        // are ignored, and an empty list returns 0 without running anything.
        Log.d("FFmpegAsync", "cmds:" + cmdsCount);

        // Each command first publishes -(i + 1), so the second command is announced as -2,
        // distinct from the statistics time values.
        for (int i = 0; i < cmdsCount; i++) {
            //当前执行顺序
            publishProgress(-(i + 1));
            //根据当前指令数组执行
            rc = FFmpeg.execute(ffmpegCmds.get(i));

            //重置
            Config.resetStatistics();

            // The first failing command ends the loop; later entries in the list are never
            // executed.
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

        // Progress that arrives after cancel is not forwarded.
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

        // On failure the reported output comes from the command that stopped the loop.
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
        // Clearing the listener stops apply from receiving further statistics for this task.
        Config.enableStatisticsCallback(null);
        if (mCallback != null) {
            mCallback.onFFmpegCancel();
        }
    }
}
