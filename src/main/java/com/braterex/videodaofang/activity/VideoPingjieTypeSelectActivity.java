/*
 * Lets the user pick one of six split-screen layouts, choose videos for it with the Matisse
 * picker, and combine them with FFmpeg into one file in the draft folder. A style button sets type
 * and opens the picker, onActivityResult stores the chosen paths in lists, and the process button
 * hands them to executeFFmpeg. executeFFmpeg builds an ordered group of command arrays and runs it
 * on a fresh FFmpegAsync. It also fills inputPathList with one entry per command, which the
 * progress callback reads to turn each command's raw progress into an overall percentage. On
 * success the temporary files are deleted and SaveSuccessActivity opens with the output path.
 */
package com.braterex.videodaofang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.dialog.ProgressDialog;
import com.braterex.videodaofang.ffmpeg.FFmpegAsync;
import com.braterex.videodaofang.util.FFmpegUtil;
import com.braterex.videodaofang.util.FileUtil;
import com.braterex.videodaofang.util.MyGlideEngine;
import com.braterex.videodaofang.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoPingjieTypeSelectActivity extends Activity {
    private final static String TAG = "VideoPingjieType";
    /**
     * Created anew in onFFmpegStart for each run; the other FFmpeg callbacks use it without a null
     * check, so they depend on onFFmpegStart having run first.
     */
    private ProgressDialog progressDialog;
    /**
     * Final output file of the current run, named from the current time in milliseconds inside the
     * draft folder, and passed to SaveSuccessActivity on success.
     */
    private String outPath;
    /**
     * Replaced by initFFmpegAsync at the start of every executeFFmpeg call, so getCmdsCount in the
     * progress callback reads the most recently created task.
     */
    private FFmpegAsync asyncTask;

    /**
     * Its children are the option buttons that initClearAudioAll tags by index; child 0 sets
     * isClear and child 1 clears it.
     */
    @BindView(R.id.clear_audio_all)
    LinearLayout clearAudioAllView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.select_one)
    ImageView selectOneView;
    @BindView(R.id.select_two)
    ImageView selectTwoView;
    @BindView(R.id.select_three)
    ImageView selectThreeView;
    @BindView(R.id.select_four)
    ImageView selectFourView;
    @BindView(R.id.select_five)
    ImageView selectFiveView;
    @BindView(R.id.select_six)
    ImageView selectSixView;
    @BindView(R.id.style_title)
    TextView styleTitleView;

    /**
     * Layout code from 2 to 7 set by the style buttons; it is 0 until a style is chosen, but lists
     * can only be filled by a picker opened from a style click, so a non-empty lists always comes
     * with a code from 2 to 7.
     */
    private int type = 0;
    /**
     * Mirrors the selection limit passed to the picker for the current style: 2, 3 or 4.
     */
    private int maxSelect = 1;
    /**
     * Paths from the last RESULT_OK picker result; a later cancelled pick or a style change keeps
     * the old value.
     */
    private ArrayList<String> lists;
    /**
     * Entry i holds the input of command i in the group run by asyncTask, either one path or
     * several joined with "1pinjie1"; every branch of executeFFmpeg adds exactly one entry per
     * command so onFFmpegProgress can index it by command number.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    /**
     * Fraction from 0 to 1 of the whole group counted as done when the current command starts,
     * computed as command index divided by command count.
     */
    private float addPercentage = 0.0f;//累加百分比
    private int currentCmdIndex = 0;//当前执行的cmd
    /**
     * Duration of the current command's input as returned by getDur; the raw progress value is
     * divided by it, so both must use the same unit.
     */
    private int currentInputSize = 0;
    /**
     * When true, executeFFmpeg sends the splice output to a temp file and appends an extractVideo
     * command that writes outPath; when false the splice writes outPath directly.
     */
    private boolean isClear = true;
    /**
     * The order must match the style buttons, because showSelectView uses the list index as the
     * position.
     */
    private ArrayList<ImageView> selectLists = new ArrayList<ImageView>();//选择图标集合
    private ArrayList<String> tempPaths = new ArrayList<String>();//临时文件路径，合成后删除

    /**
     * Holds the activity only through a WeakReference so queued messages do not keep a finished
     * activity in memory; message 1001 hides the progress dialog if one exists.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoPingjieTypeSelectActivity> activityWeakReference;
        public MyHandler(VideoPingjieTypeSelectActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoPingjieTypeSelectActivity activity = activityWeakReference.get();
            // The activity may already have been collected, in which case the message is dropped.
            if(activity != null){
                switch (msg.what) {
                    case 1001:
                        if (activity.progressDialog != null)
                            activity.progressDialog.hideDialog();
                        break;
                }
            }
        }
    }
    private MyHandler handler;//消息处理器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjie_type);
        // Must run after setContentView so the @BindView fields exist before the code below uses
        // them, including initClearAudioAll.
        ButterKnife.bind(this);
        titleView.setText(R.string.pingjie_type);
        handler = new MyHandler(this);
        // Added in button order so indexes 0 to 5 line up with the positions onClick passes to
        // showSelectView.
        selectLists.add(selectOneView);
        selectLists.add(selectTwoView);
        selectLists.add(selectThreeView);
        selectLists.add(selectFourView);
        selectLists.add(selectFiveView);
        selectLists.add(selectSixView);
        initClearAudioAll();
    }

    /**
     * A view whose id is not listed never reaches onClick.
     */
    @OnClick({R.id.process, R.id.type_one, R.id.type_two, R.id.type_three, R.id.clear_audio_all, R.id.type_four,
            R.id.type_five, R.id.type_six, R.id.back})
    public void onClick(View view) {
        // Each style button shows its check icon, records a layout code in type and opens the
        // picker with request code 1: type_one 2 with up to 2 videos, type_two 3 with 2,
        // type_three 4 with 3, type_four 5 with 3, type_five 6 with 3, type_six 7 with 4. The user
        // may pick fewer than the limit, and executeFFmpeg branches on the count.
        switch(view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.type_one:
                showSelectView(0);
                type = 2;
                maxSelect = 2;
                toGoPhotoGallery(2, 1);
                break;
            case R.id.type_two:
                showSelectView(1);
                type = 3;
                maxSelect = 2;
                toGoPhotoGallery(2, 1);
                break;
            case R.id.type_three:
                showSelectView(2);
                type = 4;
                maxSelect = 3;
                toGoPhotoGallery(3, 1);
                break;
            case R.id.type_four:
                showSelectView(3);
                type = 5;
                maxSelect = 3;
                toGoPhotoGallery(3, 1);
                break;
            case R.id.type_five:
                showSelectView(4);
                type = 6;
                maxSelect = 3;
                toGoPhotoGallery(3, 1);
                break;
            case R.id.type_six:
                showSelectView(5);
                type = 7;
                maxSelect = 4;
                toGoPhotoGallery(4, 1);
                break;
            case R.id.process:
                // lists is null until the first successful pick and can be empty after an empty
                // result, so either case stops here with a toast.
                if (lists == null || lists.size() < 1) {
                    Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.please_select_style, Toast.LENGTH_SHORT).show();
                    return;
                }
                executeFFmpeg(lists);
                break;
        }
    }

    private void initClearAudioAll() {
        // Each child is tagged with its index so one listener can tell which option was tapped; a
        // tag other than 0 or 1 updates the highlight but leaves isClear unchanged.
        int count = clearAudioAllView.getChildCount();
        for (int i = 0; i < count; i ++) {
            clearAudioAllView.getChildAt(i).setTag(i);
            clearAudioAllView.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (Integer) view.getTag();
                    showSelectItem(tag, clearAudioAllView);
                    switch (tag) {
                        case 0:
                            isClear = true;
                            break;
                        case 1:
                            isClear = false;
                            break;
                    }
                }
            });
        }
    }

    /**
     * Highlights the child at position and resets all others; every child must be a Button or the
     * cast throws ClassCastException, and a position outside the child range leaves every child
     * unhighlighted.
     */
    void showSelectItem(int position, ViewGroup viewGroup) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i ++) {
            if (i == position) {
                viewGroup.getChildAt(i).setBackgroundResource(R.drawable.round_bg);
                ((Button) viewGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.white));
            } else {
                viewGroup.getChildAt(i).setBackgroundResource(R.drawable.cancel_round_bg);
                ((Button) viewGroup.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Shows only the check icon at position and hides the rest.
     */
    void showSelectView(int position) {
        for (int i = 0; i < selectLists.size(); i ++) {
            if (i == position) {
                selectLists.get(i).setVisibility(View.VISIBLE);
            } else {
                selectLists.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name and only the parameter is used; the picker
     * shows videos only, numbers the picks and returns them to onActivityResult under requestCode.
     */
    void toGoPhotoGallery(int maxSelect, int requestCode) {
        Matisse.from(VideoPingjieTypeSelectActivity.this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelect)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Only a RESULT_OK result replaces lists; an empty result still replaces it
                    // and so blocks the process button until a new pick.
                    lists = (ArrayList<String>) Matisse.obtainPathResult(data);//返回选择好的视频
                    if (lists == null || lists.size() < 1) {
                        Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                    } else {
                        // Shows how many videos were picked, formatted into the
                        // pingjie_select_number string.
                        styleTitleView.setText(String.format(getResources().getString(R.string.pingjie_select_number), lists.size()));
                    }
                }
                break;
        }
    }

    /**
     * Builds the command group for the current type and video count, then starts it. A count the
     * layout does not accept shows a toast and runs nothing, though outPath and asyncTask have
     * already been reset. A single picked video is repeated to fill every slot. Each temp file is
     * added to tempPaths so the success callback can delete it.
     */
    void executeFFmpeg(final ArrayList<String> lists) {
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Cleared before building so the entries line up with the new command group from index 0.
        inputPathList.clear();
        initFFmpegAsync();
        int count = lists.size();
        switch (type) {
            case 2:
            case 3:
                // One video goes into both slots, so no scaling step is needed and the progress
                // entry is that one path.
                if (count == 1) {
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo);//组装命令
                        inputPathList.add(lists.get(0));
                        String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);
                        inputPathList.add(lists.get(0));
                        asyncTask.execute(spliceCmd);
                    }
                } else {
                    // Two or more videos: only the first two are read; the second is rescaled to
                    // fit the first, then the pair is spliced.
                    Point p1 = Utils.getVideoWH(lists.get(0));
                    Point p2 = Utils.getVideoWH(lists.get(1));
                    int width1 = p1.x;
                    int height1 = p1.y;
                    int width2 = p2.x;
                    int height2 = p2.y;
                    String path1 = lists.get(0);
                    String path2 = lists.get(1);
                    // Type 2 keeps the first width and scales the second height by its aspect
                    // ratio: a 1280x720 first and a 1920x1080 second give 1080 / 1920 = 0.5625,
                    // height2 = 0.5625 * 1280 = 720 and width2 = 1280. Type 3 keeps the first
                    // height instead: a 720x1280 second gives width2 = 0.5625 * 720 = 405 and
                    // height2 = 720.
                    if (type == 2) {
                        float allRatio = (height2 * 1.0f) / (width2);
                        height2 = (int) (allRatio * width1);
                        width2 = width1;
                    } else {
                        float allRatio = (width2 * 1.0f) / (height2);
                        width2 = (int) (allRatio * height1);
                        height2 = height1;
                    }
                    Log.d(TAG, "width1=" + width1 + ",height1=" + height1 + ",width2=" + width2 + ",height2=" + height2);
                    // Receives the rescaled second video and is deleted through tempPaths after a
                    // successful run.
                    String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(tempVideo);
                    String[] scaleCmd2 = FFmpegUtil.scaleVideo(path2, width2, height2, tempVideo);//调整到第一个视频的宽高
                    inputPathList.add(lists.get(1));
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(path1);
                    temps.add(tempVideo);
                    // The splice reads the first video and the rescaled one, so its progress entry
                    // joins both paths and getDur sums their durations.
                    inputPathList.add(path1 + "1pinjie1" + tempVideo);
                    if (isClear) {
                        String tempVideo1 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo1);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo1);//组装命令
                        final String[] extractCmd = FFmpegUtil.extractVideo(tempVideo1, outPath);
                        inputPathList.add(tempVideo1);
                        // Order matters: the scale command must write tempVideo before the splice
                        // reads it, and the splice must write tempVideo1 before the extract reads
                        // it.
                        asyncTask.execute(scaleCmd2, spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);
                        asyncTask.execute(scaleCmd2, spliceCmd);
                    }
                }
                break;
            case 4:
            case 5:
                // Types 4 and 5 have three slots; two videos are refused with a toast, and from a
                // larger selection only the first three are read.
                if (count == 1) {
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo);//组装命令
                        inputPathList.add(lists.get(0));
                        String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);
                        inputPathList.add(lists.get(0));
                        asyncTask.execute(spliceCmd);
                    }
                } else if (count == 2) {
                    Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.three_pingjie, Toast.LENGTH_SHORT).show();
                } else {
                    Point p1 = Utils.getVideoWH(lists.get(0));
                    Point p2 = Utils.getVideoWH(lists.get(1));
                    Point p3 = Utils.getVideoWH(lists.get(2));
                    int width1 = p1.x;
                    int height1 = p1.y;
                    int width2 = p2.x;
                    int height2 = p2.y;
                    int width3 = p3.x;
                    int height3 = p3.y;
                    String path1 = lists.get(0);
                    String path2 = lists.get(1);
                    String path3 = lists.get(2);
                    // Type 5 matches the second and third videos to the first height and type 4 to
                    // the first width, using the same aspect-ratio rule as types 2 and 3.
                    if (type == 5) {
                        float allRatio = (width2 * 1.0f) / (height2);
                        width2 = (int) (allRatio * height1);
                        height2 = height1;
                        allRatio = (width3 * 1.0f) / (height3);
                        width3 = (int) (allRatio * height1);
                        height3 = height1;
                    } else {
                        float allRatio = (height2 * 1.0f) / (width2);
                        height2 = (int) (allRatio * width1);
                        width2 = width1;
                        allRatio = (height3 * 1.0f) / (width3);
                        height3 = (int) (allRatio * width1);
                        width3 = width1;
                    }
                    Log.d(TAG, "width1=" + width1 + ",height1=" + height1 + ",width2=" + width2 + ",height2=" + height2);
                    // Each rescaled video gets its own temp file and its own scale command, and
                    // the progress entry for that command is the source path.
                    String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(tempVideo);
                    String[] scaleCmd2 = FFmpegUtil.scaleVideo(path2, width2, height2, tempVideo);//调整到第一个视频的宽高
                    inputPathList.add(lists.get(1));
                    String tempVideo1 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                    tempPaths.add(tempVideo1);
                    String[] scaleCmd3 = FFmpegUtil.scaleVideo(path3, width3, height3, tempVideo1);//调整到第一个视频的宽高
                    inputPathList.add(lists.get(2));
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(path1);
                    temps.add(tempVideo);
                    temps.add(tempVideo1);
                    // The splice command's inputs are the first video and the two rescaled temps,
                    // so its entry joins all three.
                    inputPathList.add(path1 + "1pinjie1" + tempVideo + "1pinjie1" + tempVideo1);
                    if (isClear) {
                        String tempVideo2 = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo2);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo2);//组装命令
                        final String[] extractCmd = FFmpegUtil.extractVideo(tempVideo2, outPath);
                        inputPathList.add(tempVideo2);
                        // Four commands, so addPercentage steps through 0, 1/4, 2/4 and 3/4 as the
                        // progress callback moves from command to command.
                        asyncTask.execute(scaleCmd2, scaleCmd3, spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);
                        asyncTask.execute(scaleCmd2, scaleCmd3, spliceCmd);
                    }
                }
                break;
            case 6:
                // The single video fills all three slots through the same splicingVideo call the
                // other layouts use.
                if (count == 1) {
                    ArrayList<String> temps = new ArrayList<String>();
                    String path1 = lists.get(0);
                    inputPathList.add(path1);
                    temps.add(path1);
                    temps.add(path1);
                    temps.add(path1);
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo);//组装命令
                        String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);
                        asyncTask.execute(spliceCmd);

                    }
                } else if (count == 2) {
                    Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.three_pingjie, Toast.LENGTH_SHORT).show();
                } else {
                    // Three or more videos: only the first three are used, and splicing2V1Video
                    // receives the computed sizes directly, so no scale commands or scale temp
                    // files are needed.
                    String path1 = lists.get(0);
                    String path2 = lists.get(1);
                    String path3 = lists.get(2);
                    inputPathList.add(path1 + "1pinjie1" + path2 + "1pinjie1" + path3);
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(path1);
                    temps.add(path2);
                    temps.add(path3);
                    Point p1 = Utils.getVideoWH(path1);
                    Point p2 = Utils.getVideoWH(path2);
                    Point p3 = Utils.getVideoWH(path3);
                    int width1 = p1.x;
                    int height1 = p1.y;
                    int width2 = p2.x;
                    int height2 = p2.y;
                    int width3 = p3.x;
                    int height3 = p3.y;
                    // The second video is scaled to the first height: a 900x600 first and an
                    // 800x400 second give finalWidth2 = 800 / 400 * 600 = 1200, and finalWidth3 =
                    // 900 + 1200 = 2100.
                    int finalWidth2 = (int) (width2 * 1.0f / height2 * height1);
                    int finalWidth3 = width1 + finalWidth2;//拼接后视频总宽度,这里使用第一个视频的高度
                    // temp is half the total width; the third video is sized to that width while
                    // keeping its aspect ratio, so a 1000x500 third gives finalHeight3 = 500 /
                    // 1000 * 1050 = 525, finalHeight2 = 1050 and finalHeight = 600 + 525 = 1125.
                    float temp = finalWidth3 * 1.0f / 2;
                    int finalHeight3 = (int) (height3 * 1.0f / width3 * temp);
                    int finalHeight2 = (int) temp;
                    int finalHeight = height1 + finalHeight3;//拼接后视频总高度
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        // Arguments in order: total width, total height, second width, first
                        // height, finalHeight2 (which holds half the total width), third height,
                        // then the destination file.
                        String[] spliceCmd = FFmpegUtil.splicing2V1Video(temps, finalWidth3, finalHeight, finalWidth2, height1, finalHeight2, finalHeight3, tempVideo);//组装命令
                        final String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicing2V1Video(temps, finalWidth3, finalHeight, finalWidth2, height1, finalHeight2, finalHeight3, outPath);//组装命令
                        asyncTask.execute(spliceCmd);
                    }
                }
                break;
            case 7:
                // Four copies of the single video fill the four slots.
                if (count == 1) {
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    temps.add(lists.get(0));
                    inputPathList.add(lists.get(0));//耗时长度
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo);//组装命令
                        final String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);//组装命令
                        asyncTask.execute(spliceCmd);
                    }
                } else if (count == 4) {
                    ArrayList<String> temps = new ArrayList<String>();
                    temps.add(lists.get(0));
                    temps.add(lists.get(1));
                    temps.add(lists.get(2));
                    temps.add(lists.get(3));
                    // One entry for the single splice command, joining all four inputs so getDur
                    // sums their durations.
                    inputPathList.add(lists.get(0) + "1pinjie1" + lists.get(1) + "1pinjie1" + lists.get(2) + "1pinjie1" + lists.get(3));//耗时长度
                    if (isClear) {
                        String tempVideo = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
                        tempPaths.add(tempVideo);
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, tempVideo);//组装命令
                        final String[] extractCmd = FFmpegUtil.extractVideo(tempVideo, outPath);
                        inputPathList.add(tempVideo);
                        asyncTask.execute(spliceCmd, extractCmd);//执行命令组
                    } else {
                        String[] spliceCmd = FFmpegUtil.splicingVideo(temps, type, outPath);//组装命令
                        asyncTask.execute(spliceCmd);
                    }
                } else {
                    Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.four_pingjie, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Creates a new FFmpegAsync for each run and registers the callbacks that show, update and
     * hide the progress dialog. The callbacks read inputPathList, outPath and asyncTask when they
     * fire, so executeFFmpeg fills inputPathList before execute is called, and execute is the last
     * step in each branch.
     */
    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsync();
        asyncTask.setCallback(new FFmpegExecuteCallback() {//异步执行处理状态
            @Override
            public void onFFmpegStart() {
                // A new dialog for every run; the later callbacks rely on it having been created
                // here.
                progressDialog = new ProgressDialog(VideoPingjieTypeSelectActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.pingjing_ing));
                Log.d(TAG, "onFFmpegStart");
            }
            @Override
            public void onFFmpegSucceed(String message) {
                Log.d(TAG, "onFFmpegSucceed = " + message);
                // Temp files are deleted only here. After a failure or cancel they stay listed,
                // and they are deleted after the next successful run, because executeFFmpeg never
                // clears this list.
                for (String tempPath : tempPaths) {
                    FileUtil.deleteFile(tempPath);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                // Hands the finished file to SaveSuccessActivity through the video_path extra.
                Intent intent = new Intent(VideoPingjieTypeSelectActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }
            @Override
            public void onFFmpegFailed(String message) {
                // Only the dialog is hidden; the user stays on this screen with the same selection
                // and can press process again.
                Log.d(TAG, "onFFmpegFailed = " + message);
                progressDialog.hideDialog();
            }
            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // negative values mark the start of the n-th command
                if (progress == -1) {
                    currentCmdIndex = 0;
                    addPercentage = 0;
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -2) {
                    currentCmdIndex = 1;
                    // Each command counts as an equal share: the second of three starts at 1/3
                    // however long the first one took.
                    addPercentage = 1f / asyncTask.getCmdsCount();
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -3) {
                    currentCmdIndex = 2;
                    addPercentage = 2f / asyncTask.getCmdsCount();
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -4) {
                    currentCmdIndex = 3;
                    addPercentage = 3f / asyncTask.getCmdsCount();
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -5) {
                    // Covers a fifth command, although the groups built by executeFFmpeg have at
                    // most four.
                    currentCmdIndex = 4;
                    addPercentage = 4f / asyncTask.getCmdsCount();
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else {
                    // Adds the current command's share to the offset: in a three-command group at
                    // command 1, with a combined input duration of 20000 and progress 10000, (1/3
                    // + 10000 / (20000 * 3)) * 100 = 50.
                    int currentProgress = (int) ((addPercentage + progress / ((float) currentInputSize * asyncTask.getCmdsCount())) * 100);
                    Log.d(TAG, "updateProgress = " + currentProgress + " ,progress = " + progress + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(String.valueOf(currentProgress) + "%");
                }
            }
            @Override
            public void onFFmpegCancel() {
                // Cancel, like failure, only hides the dialog and opens no other screen.
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * Returns the duration of one input, or the sum over every path joined with "1pinjie1". This
     * matches how executeFFmpeg records a command that reads several videos.
     */
    private int getDur(String inputPath) {
        Log.d(TAG, "getFileSize = " + inputPath);
        int size = 0;
        if (inputPath.contains("1pinjie1")) {
            // split takes a regular expression, but the separator contains no special characters,
            // so it splits on the literal text.
            String[] pathArray = inputPath.split("1pinjie1");
            for (int i = 0; i < pathArray.length; i ++) {
                size += Utils.getDur(pathArray[i]);
            }
        } else {
            size = Utils.getDur(inputPath);
        }
        return size;
    }

}
