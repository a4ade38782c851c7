/*
 * Builds and runs a chain of FFmpeg commands that reverse the video named in the intent, with an
 * optional audio track and speed change. The speed and audio button rows only set fields; the
 * process button calls executeFFmpeg. executeFFmpeg builds the command list, a parallel list of
 * each command's input and a list of every file written, then hands the commands to
 * FFmpegAsyncArray. The callback from initFFmpegAsync turns progress reports into a percentage
 * from those inputs. On success or failure it deletes every written file except the final output
 * and empties the lists.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.dialog.ProgressDialog;
import com.braterex.videodaofang.ffmpeg.FFmpegAsyncArray;
import com.braterex.videodaofang.util.FFmpegUtil;
import com.braterex.videodaofang.util.FileUtil;
import com.braterex.videodaofang.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;

public class DaofangSettingActivity extends AppCompatActivity {

    private static final String TAG = "DaofangSettingActivity";
    private ProgressDialog progressDialog;
    private float speed = 1.0f;
    private boolean isHasAudio = false;
    /**
     * Every file a command writes goes here; when a run ends, all but outPath are deleted.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();//存放合成过程中的临时文件地址
    /**
     * Holds one entry per command, at the same index as in the command list, naming the input
     * whose duration scales that command's progress. Several inputs are joined by the 1pinjie1
     * marker, and getDur sums them.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private FFmpegAsyncArray asyncTask;
    /**
     * Output of the last step added so far, moved forward as each optional step is appended; it is
     * the one file kept at the end.
     */
    private String outPath;
    private ArrayList<String> divisionPaths = new ArrayList<>();//分割片段存放路径
    private ArrayList<String> reversePaths = new ArrayList<>();//分割片段逆序后存放路径
    private long startTime;
    private long endTime;
    private String path = "";
    /**
     * Share of the whole run finished before the current command, from 0 up to below 1.
     */
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    /**
     * Duration of the current command's input as returned by getDur; raw progress values are
     * divided by it.
     */
    private int currentInputSize = 0;

    //将视频分割成n个5s的视频片段
    private int divisionDuration = 5 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_for_reserve);
        initUI();
    }

    //初始化UI
    public void initUI() {
        Intent intent = getIntent();
        path = intent.getStringExtra("video_path");
        // The start and end times are read and only logged; the commands work on the whole file at
        // path.
        startTime = intent.getLongExtra("video_start_time", 0);
        endTime = intent.getLongExtra("video_end_time", 0);

        Log.d(TAG, "path = " + path + ",startTime = " + startTime + " ,endTime = " + endTime);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText(R.string.daofang_setting);

        initSpeedAll(findViewById(R.id.play_speed_all));
        initAudioAllView(findViewById(R.id.select_audio_all));
        findViewById(R.id.process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeFFmpeg();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Child i of the row gets tag i. A click maps tags 0 to 3 to speeds 1, 2, 0.75 and 0.5; any
     * further child is highlighted but leaves speed unchanged.
     */
    private void initSpeedAll(LinearLayout speedAllView) {
        int childCount = speedAllView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            speedAllView.getChildAt(i).setTag(i);
            speedAllView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    showSelectItem(i, speedAllView);
                    switch (i) {
                        case 0:
                            speed = 1;
                            break;
                        case 1:
                            speed = 2;
                            break;
                        case 2:
                            speed = 0.75f;
                            break;
                        case 3:
                            speed = 0.5f;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Tag 0 drops the audio and tag 1 keeps it; without a click the result has no audio.
     */
    private void initAudioAllView(LinearLayout audioAllView) {
        int childCount = audioAllView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            audioAllView.getChildAt(i).setTag(i);
            audioAllView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    showSelectItem(i, audioAllView);

                    switch (i) {
                        case 0:
                            isHasAudio = false;
                            break;
                        case 1:
                            isHasAudio = true;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Every child must be a Button, because each one is cast to set its text color. The chosen
     * child gets round_bg with white text, the others cancel_round_bg with black text.
     */
    void showSelectItem(int index, ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == index) {
                viewGroup.getChildAt(i).setBackgroundResource(R.drawable.round_bg);
                ((Button) viewGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
            } else {
                viewGroup.getChildAt(i).setBackgroundResource(R.drawable.cancel_round_bg);
                ((Button) viewGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));

            }
        }
    }

    /**
     * List order is run order: optional audio extraction, compression of the source, reversal
     * (whole or in pieces), optional muxing of the saved audio, then optional speed change. Each
     * output is named from the current time in milliseconds under the draft folder, and each added
     * command gets exactly one inputPathList entry.
     */
    void executeFFmpeg() {
        inputPathList.clear();
        initFFmpegAsync();
        ArrayList<String[]> cmds = new ArrayList<>();
        String outPath1 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        String saveAudio = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());//保存提取出来的音频
        if (isHasAudio) {
            //提取音频，输入为视频，输出为音频
            String[] command0 = FFmpegUtil.extractAudio(path, saveAudio);
            tempPaths.add(saveAudio);
            inputPathList.add(path);
            cmds.add(command0);
        }

        //将原视频压缩以后再进行操作
        String coverVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());//压缩后的视频
        // Every later video step reads coverVideo, so only the audio extraction reads path
        // directly.
        String[] command2 = FFmpegUtil.coverVideo(path, coverVideo);
        tempPaths.add(coverVideo);
        inputPathList.add(path);
        cmds.add(command2);

        //判断传入视频的时长，如果时长小于5s，直接逆序，大于5s就要先将视频切割，然后每个小段分别逆序后再合并
        int duration = Utils.getLocalVideoDuration(path);
        Log.d(TAG, "duration:" + duration);
        // divisionDuration is 5000, so a clip of exactly 5000 takes this single-step branch.
        if (duration <= divisionDuration) {
            //小于5s直接逆序
            String[] command1 = FFmpegUtil.reverseVideoWithNoAudio(coverVideo, outPath1);
            tempPaths.add(outPath1);
            inputPathList.add(coverVideo);
            cmds.add(command1);
            outPath = outPath1;
        } else {
            // Example: duration 12000 gives itemsNumber 2 and lastDuration 2000, so three pieces
            // start at 0, 5000 and 10000 with lengths 5000, 5000 and 2000; 10000 gives two.
            int itemsNumber = duration / divisionDuration;
            int lastDuration = duration % divisionDuration;
            Log.d(TAG, "itemsNumber:" + itemsNumber + " ,lastDuration:" + lastDuration);
            //分割视频为n个5s的视频片段，最后一段为剩余时长(没有剩余时不切)
            for (int i = 0; i < (lastDuration > 0 ? itemsNumber + 1 : itemsNumber); i++) {
                int startTime = i * divisionDuration;
                String divisionPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                int divisionDur = divisionDuration;
                // Only the extra piece after the full ones has index itemsNumber, so only it is
                // shortened; with no remainder the loop ends before reaching that index.
                if (itemsNumber == i) {
                    divisionDur = lastDuration;
                }
                String[] cmd = FFmpegUtil.cutVideo(coverVideo, Utils.convertSecondsToTime(startTime), Utils.convertSecondsToTime(divisionDur), divisionPath);
                cmds.add(cmd);
                tempPaths.add(divisionPath);
                inputPathList.add(coverVideo);
                divisionPaths.add(divisionPath);
            }
            Log.d(TAG, "divisionPaths.size():" + divisionPaths.size());
            // Each piece is reversed on its own, and reversePaths keeps the pieces in their
            // original order.
            for (String path : divisionPaths) {
                String reversePath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                String[] commands = FFmpegUtil.reverseVideoWithNoAudio(path, reversePath);
                inputPathList.add(path);
                cmds.add(commands);
                tempPaths.add(reversePath);
                reversePaths.add(reversePath);
                Log.d(TAG, "division path = " + reversePath);
            }
            ArrayList<String> paths = new ArrayList<>();

            // Walking from last to first puts the end of the clip first. With pieces A, B and C,
            // the merge list holds reversed C, then B, then A, which together play the whole clip
            // backwards.
            for (int i = reversePaths.size() - 1; i > -1; i--) {
                Log.d(TAG, "reversePaths i:" + i);
                String name = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".ts", FileUtil.getDraftPath());
                paths.add(name);
                tempPaths.add(name);
                String[] str = FFmpegUtil.convertToTs(reversePaths.get(i), name);
                inputPathList.add(reversePaths.get(i));
                cmds.add(str);
            }

            //逆序后片段经过合并，成为整个逆序视频
            String[] commands = FFmpegUtil.mergeVideo(paths, outPath1);
            // The merge step has several inputs, so their paths are joined with the marker for
            // getDur to add up later.
            StringBuilder mergeInputs = new StringBuilder();
            for (String path : paths) {
                mergeInputs.append(path).append("1pinjie1");
            }
            inputPathList.add(mergeInputs.toString());
            cmds.add(commands);
            tempPaths.add(outPath1);
            outPath = outPath1;
        }

        if (isHasAudio) {
            //音频合入视频
            String outPath5 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            // The audio extracted from the source is combined with outPath1, the reversed video
            // from either branch.
            String[] command1 = FFmpegUtil.mediaMux(outPath1, saveAudio, outPath5);
            tempPaths.add(outPath5);
            inputPathList.add(outPath1 + "1pinjie1" + saveAudio);
            cmds.add(command1);
            outPath = outPath5;
        }

        // The speed change runs last on the current outPath, so when audio is kept it applies to
        // the muxed file.
        if (speed != 1) {
            //调速
            String outPath2 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            String[] command3 = FFmpegUtil.speedVideo(outPath, outPath2, speed);
            tempPaths.add(outPath2);
            inputPathList.add(outPath);
            cmds.add(command3);
            outPath = outPath2;
        }

        for (String[] cmd : cmds) {
            Log.d(TAG, "cmdd:" + cmd.toString());
        }

        // The commands run asynchronously; results come back through the callback set in
        // initFFmpegAsync.
        asyncTask.execute(cmds);
    }

    /**
     * executeFFmpeg calls this first, so each run gets a new task with its own callback.
     */
    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {

            @Override
            public void onFFmpegStart() {
                // The dialog is only created here, and the other callbacks use it without a null
                // check, so they depend on this one running first.
                progressDialog = new ProgressDialog(DaofangSettingActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.reversing));
            }

            @Override
            public void onFFmpegSucceed(String s) {
                Log.d(TAG, "onFFmpegSucceed = " + s);
                // Removing outPath first keeps the final video while every other file in tempPaths
                // is deleted.
                tempPaths.remove(outPath);
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                inputPathList.clear();
                divisionPaths.clear();
                reversePaths.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                Intent intent = new Intent(DaofangSettingActivity.this, SaveSuccessActivity.class);
                // The kept file's path goes to SaveSuccessActivity under the video_path key.
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }

            @Override
            public void onFFmpegFailed(String s) {
                Log.d(TAG, "onFFmpegFailed = " + s);
                tempPaths.remove(outPath);
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                inputPathList.clear();
                divisionPaths.clear();
                reversePaths.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer o) {
                Log.d(TAG, "onFFmpegProgress = " + o);
                // A negative value marks the start of command number -o, counted from 1; a
                // positive value is progress within the current command, measured against its
                // input's duration.
                if (o < 0) {
                    int cmdIndex = Math.abs(o);
                    //保存当前命令行索引
                    currentCmdIndex = cmdIndex - 1;
                    // Example: with 4 commands, o = -3 gives index 2 and addPercentage 0.5. If
                    // that input lasts 10000, a later o of 5000 gives 0.5 + 5000 / 40000 = 0.625,
                    // shown as 62%.
                    addPercentage = currentCmdIndex / (float) asyncTask.getCmdsCount();
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else {
                    float percent = addPercentage + o / (float) (currentInputSize * asyncTask.getCmdsCount());
                    int updateProgress = (int) (percent * 100);
                    // Clamped so the display never goes past 100%.
                    if (updateProgress >= 100) {
                        updateProgress = 100;
                    }
                    Log.d(TAG, "updateProgress = " + updateProgress + " ,progress = " + o + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());

                    progressDialog.updateContent(updateProgress + "%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * A path holding the 1pinjie1 marker is split into its parts and their durations are added.
     * The trailing marker left by the merge step adds no empty part, because String.split drops
     * trailing empty strings.
     */
    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);
        int size = 0;
        if (path.contains("1pinjie1")) {
            String[] paths = path.split("1pinjie1");
            for (int i = 0; i < paths.length; i++) {
                int sz = Utils.getDur(paths[i]);
                size = size + sz;
            }
        } else {
            size = Utils.getDur(path);
        }
        return size;
    }
}
