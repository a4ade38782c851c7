/*
 * Lets the user pick a range from a video passed in by intent, then builds and runs an FFmpeg job
 * for it. The user picks the range in trimmerView, and this activity listens for its trim events.
 * When trimming finishes, two commands run in order: coverVideo writes the source to a temporary
 * file, then cutVideo copies the chosen range from that temporary file to outPath. One callback
 * turns the command progress into a percentage dialog. On success the temporary files are deleted
 * and the next screen opens with the output path. The fields holding the path lists, the output
 * path and the progress values are shared by executeFFmpeg and the callback.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.databinding.ActivityVideoTrimBinding;
import com.braterex.videodaofang.dialog.ProgressDialog;
import com.braterex.videodaofang.ffmpeg.FFmpegAsyncArray;
import com.braterex.videodaofang.interfaces.VideoTrimListener;
import com.braterex.videodaofang.util.FFmpegUtil;
import com.braterex.videodaofang.util.FileUtil;
import com.braterex.videodaofang.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;

public class VideoTrimmerActivity extends AppCompatActivity implements  VideoTrimListener {

    private static final String TAG = "VideoTrimmerActivity";

    public final static String VIDEO_PATH_KEY = "video_file_path";
    public final static String TRIMMER_TYPE = "trimmer_type";
    /**
     * Values for the TRIMMER_TYPE extra. Success only tests for VIDEO_EDIT_TRIMMER_TYPE, so 1002,
     * a missing extra (read as 0) or any other value opens DaofangSettingActivity.
     */
    public final static int VIDEO_EDIT_TRIMMER_TYPE = 1001;
    public final static int VIDEO_EDIT_TRIMMER_TYPE_DAOFANG = 1002;

    private String path = "";
    private String outPath;

    /**
     * initFFmpegAsync replaces this at the start of every trim, so the callback always belongs to
     * the current run.
     */
    private FFmpegAsyncArray asyncTask;
    /**
     * Intermediate files to delete when a run ends; only the success and failure callbacks clear
     * this list.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * The input file of each command, in command order; onFFmpegProgress looks up a command's
     * input here by its number to get that input's duration.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();

    private int trimmerType;

    private ProgressDialog progressDialog;

    /**
     * Progress state for the running command: the share of all commands already done, the
     * zero-based command index, and the duration of its input from Utils.getDur.
     */
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;

    private ActivityVideoTrimBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    public void initUI(){
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_trim);

        Intent in = getIntent();
        if (in != null)
        {
            // If the extra is absent, getStringExtra returns null and replaces the empty default.
            path = in.getStringExtra(VIDEO_PATH_KEY);
            trimmerType = in.getIntExtra(TRIMMER_TYPE,0);
        }
        Log.d(TAG,"video path = "+path);

        if (mBinding.trimmerView != null){
            mBinding.trimmerView.setOnTrimVideoListener(this);
            mBinding.trimmerView.initVideoByURI(Uri.parse(path));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground and sets the trimmer view to
        // restore its state on return.
        mBinding.trimmerView.onVideoPause();
        mBinding.trimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.trimmerView.onDestroy();
    }

    @Override
    public void onStartTrim() {
    }

    @Override
    public void onFinishTrim(long startTime, long endTime) {
        Log.d(TAG,"mLeftProgressPos:"+startTime);
        Log.d(TAG,"mRightProgressPos:"+endTime);
        long duration = endTime - startTime;
        // A range whose end minus start exceeds 30000 is refused with a toast and nothing runs;
        // for example, 5000 to 40000 gives 35000 and is rejected.
        if (duration > 30000){
            Toast.makeText(this,R.string.not_duration,Toast.LENGTH_SHORT).show();
            return;
        }
        //视频裁剪 开始执行裁剪
        executeFFmpeg(startTime,duration);
    }

    @Override
    public void onCancel() {
        mBinding.trimmerView.onDestroy();
        finish();
    }

    void executeFFmpeg(long startTime,long duration)
    {
        // Cleared first because the progress lookups use positions in this list, which must match
        // this run's command order.
        inputPathList.clear();
        initFFmpegAsync();
        final ArrayList<String[]> cmdArrayList = new ArrayList<>();

        // Named from the current time; FileUtil hands out a new path on every call, so the
        // temporary and the output never share a file.
        String tempPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Step one converts the source into the temporary file; step two cuts the range from that
        // temporary file, not from the source.
        String[] tempCmd = FFmpegUtil.coverVideo(path,tempPath);
        tempPaths.add(tempPath);
        inputPathList.add(path);
        cmdArrayList.add(tempCmd);

        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // The start and the length go through the same formatter and are passed to cutVideo as its
        // start and duration.
        String time1 = Utils.convertSecondsToTime(startTime);
        String time2 = Utils.convertSecondsToTime(duration);
        String[] cmd = FFmpegUtil.cutVideo(tempPath,time1,time2,outPath);
        inputPathList.add(tempPath);
        cmdArrayList.add(cmd);

        // The commands run in list order; progress and results come back through the callback set
        // in initFFmpegAsync.
        asyncTask.execute(cmdArrayList);
    }

    private  void initFFmpegAsync(){
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is only created here, so the other callbacks rely on start having
                // fired first.
                progressDialog = new ProgressDialog(VideoTrimmerActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.cuting));
            }

            @Override
            public void onFFmpegSucceed(String message) {
                Log.d(TAG,"onFFmpegSucceed = "+message);
                // Keeps the output file out of the deletion loop below, even if it were ever added
                // to the temporary list.
                tempPaths.remove(outPath);
                for (String p:tempPaths)
                {
                    FileUtil.deleteFile(p);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                if (trimmerType == VIDEO_EDIT_TRIMMER_TYPE){
                    Intent in = new Intent(VideoTrimmerActivity.this, SaveSuccessActivity.class);
                    in.putExtra("video_path", outPath);
                    startActivity(in);
                }else{
                    Intent in = new Intent(VideoTrimmerActivity.this, DaofangSettingActivity.class);
                    in.putExtra("video_path", outPath);
                    startActivity(in);
                }
            }

            @Override
            public void onFFmpegFailed(String message) {
                Log.d(TAG,"onFFmpegFailed = "+message);
                tempPaths.remove(outPath);
                for (String p : tempPaths){
                    FileUtil.deleteFile(p);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = "+progress);
                // Negative values mark the start of a command, numbered from 1. For example, -2
                // with two commands sets currentCmdIndex to 1 and addPercentage to 1/2, and the
                // duration of inputPathList[1], the temporary file, becomes the scale for the
                // values that follow.
                if (progress < 0){
                    currentCmdIndex = Math.abs(progress) - 1;
                    addPercentage = (Math.abs(progress) - 1) /(asyncTask.getCmdsCount() * 1f)  ;
                    currentInputSize = Utils.getDur(inputPathList.get(currentCmdIndex));
                }else{
                    // Non-negative values are progress within the current command, divided by its
                    // input duration and spread across all commands. For example, with two
                    // commands, a duration of 10000 and progress 5000 in the second command, 0.5 +
                    // 5000/20000 = 0.75, which shows 75%.
                    float currentPercentage = (progress/ (currentInputSize * asyncTask.getCmdsCount() * 1f));
                    int updateProgress = (int) ((addPercentage + currentPercentage) * 100.0f);
                    // Clamped so that progress beyond the measured duration never shows more than
                    // 100%.
                    if (updateProgress >= 100){
                        updateProgress = 100;
                    }
                    Log.d(TAG,"updateProgress = "+updateProgress+" ,progress = "+progress+" ,addPercentage = "+addPercentage+" ,currentInputSize = "+currentInputSize + " ,count = "+asyncTask.getCmdsCount());
                    progressDialog.updateContent(String.valueOf(updateProgress)+"%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                // Unlike success and failure, cancelling leaves tempPaths and inputPathList as
                // they are.
                progressDialog.hideDialog();
            }
        });
    }

}
