/*
 * Lets the user pick up to twelve videos into a four-column grid and joins them into one mp4
 * through a chain of FFmpeg commands. The add button opens the Matisse picker, and
 * onActivityResult appends the chosen paths to lists, which MergeAdapter shows. The merge button
 * passes lists to executeFFmpeg, which builds one conversion command per video plus a final merge
 * command and hands them to FFmpegAsyncArray. That task's callback drives a progress dialog,
 * deletes the intermediate .ts files and opens SaveSuccessActivity with the output path. The
 * progress fields are shared state that the callback reads by command index.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.adapter.MergeAdapter;
import com.braterex.videodaofang.dialog.ProgressDialog;
import com.braterex.videodaofang.ffmpeg.FFmpegAsyncArray;
import com.braterex.videodaofang.util.FFmpegUtil;
import com.braterex.videodaofang.util.FileUtil;
import com.braterex.videodaofang.util.MyGlideEngine;
import com.braterex.videodaofang.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;

public class MergeActivity extends AppCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView titleView;
    private static final String TAG = "MergeActivity";

    private MergeAdapter mergeAdapter;
    private ProgressDialog progressDialog;
    private FFmpegAsyncArray asyncTask;
    private String outPath;
    /**
     * Holds one entry per command, in the same order as the command list, so the callback can find
     * each command's input duration by its index.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();//用于记录每个cmd的输入文件
    /**
     * A fraction of the whole job: for example, 0.5 once two of four commands have finished.
     */
    private float addPercentage = 0;//用于记录已完成命令所占的进度比例
    private int currentCmdIndex = 0;//用于记录当前进行的命令索引
    private int currentInputSize = 0;//用于记录当前命令输入文件的时长
    /**
     * Collects .ts paths across runs and is emptied only in the success and failure callbacks.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();//用于记录临时文件
    /**
     * The adapter's backing list, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private ArrayList<String> lists = new ArrayList<>();
    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        ButterKnife.bind(this);
        initRecyclerView();
        titleView.setText(R.string.vedio_hebing);
    }

    private void initRecyclerView() {
        GridLayoutManager mng = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mng);
        mergeAdapter = new MergeAdapter(this, lists);
        recyclerView.setAdapter(mergeAdapter);

    }

    /**
     * Opens a picker limited to videos; req comes back as requestCode in onActivityResult, which
     * handles only 8.
     */
    void toGoPhotoGallery(int maxSelectable, int req) {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelectable)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the add button's request code 8 are accepted; a cancelled picker
        // leaves lists as it was.
        if (8 == requestCode && resultCode == RESULT_OK) {
            ArrayList<String> mSelected = (ArrayList<String>) Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() >= 1) {
                // New picks are appended, so earlier selections keep their place in the grid and
                // in the merge order.
                lists.addAll(mSelected);
                mergeAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Converts each input to its own .ts file, then merges those files into outPath, giving size +
     * 1 commands; three videos give four commands, with the merge last.
     */
    void executeFFmpeg(ArrayList<String> filePathList) {
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        inputPathList.clear();
        // A fresh task with its callback attached is needed before any command is queued.
        initFFmpegAsync();
        String[] cmds;
        int size = filePathList.size();
        ArrayList<String[]> allCmdsList = new ArrayList<>();
        ArrayList<String> tspaths = new ArrayList<>();
        for (int i = 0; i < size; i++) {

            String tsPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".ts", FileUtil.getDraftPath());
            tspaths.add(tsPath);
            tempPaths.add(tsPath);
            allCmdsList.add(FFmpegUtil.convertToTs(filePathList.get(i), tsPath));
            inputPathList.add(filePathList.get(i));
        }
        cmds = FFmpegUtil.mergeVideo(tspaths, outPath);
        StringBuilder tsPaths = new StringBuilder();
        for (String ts : tspaths) {
            // Every path, the last one included, is followed by the separator; Java's split drops
            // the trailing empty piece, so getDur sums exactly the .ts durations.
            tsPaths.append(ts).append("1pinjie1");
        }
        // Added after the loop so its index equals the merge command's index in allCmdsList.
        inputPathList.add(tsPaths.toString());
        allCmdsList.add(cmds);
        asyncTask.execute(allCmdsList);
    }

    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is created here, so the other callbacks rely on onFFmpegStart having
                // run first.
                progressDialog = new ProgressDialog(MergeActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.merge_ing));
                Log.d(TAG, "onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String cmd) {
                Log.d(TAG, "onFFmpegSucceed = " + cmd);
                // The intermediate .ts files are removed once the chain ends, here and on failure.
                for (String ts : tempPaths) {
                    FileUtil.deleteFile(ts);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                Intent intent = new Intent(MergeActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);

            }

            @Override
            public void onFFmpegFailed(String cmd) {
                Log.d(TAG, "onFFmpegFailed = " + cmd);
                for (String ts : tempPaths) {
                    FileUtil.deleteFile(ts);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer number) {
                Log.d(TAG, "onFFmpegProgress = " + number);
                if (number < 0) {//number的正负值，用于代表是否进行到下一个命令
                    // A negative value -n marks the start of command n, counting from one. When
                    // getCmdsCount() is 4, -3 gives index 2 and addPercentage 2/4 = 0.5, and that
                    // command's input duration is loaded for scaling.
                    currentCmdIndex = Math.abs(number) - 1;
                    addPercentage = (Math.abs(number) - 1) / (1.0f * asyncTask.getCmdsCount());
                    currentInputSize = getDur((inputPathList.get(currentCmdIndex)));
                } else {
                    // A positive value is progress within the current command, scaled by its input
                    // duration and weighted equally among commands. With addPercentage 0.5,
                    // currentInputSize 10000, four commands and number 5000, the result is (0.5 +
                    // 5000/40000) * 100 = 62.
                    int updateProgress = (int) ((addPercentage + number / (currentInputSize * asyncTask.getCmdsCount() * 1.0f)) * 100);
                    // Clamped so the shown percentage never exceeds 100.
                    updateProgress = updateProgress > 100 ? 100 : updateProgress;
                    Log.d(TAG, "updateProgress = " + updateProgress + " ,progress = " + number + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(updateProgress + "%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                // On cancel only the dialog is hidden; tempPaths keeps its entries until a later
                // run succeeds or fails.
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * Returns one file's duration, or, when path is the "1pinjie1"-joined merge entry, the sum
     * over all its pieces.
     */
    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);
        int dur = 0;
        if (path.contains("1pinjie1")) {
            String[] paths = path.split("1pinjie1");
            for (int i = 0; i < paths.length; i++) {
                dur = dur + Utils.getDur(paths[i]);
            }
        } else {
            dur = Utils.getDur(path);
        }
        return dur;
    }


    @OnClick({R.id.add, R.id.back, R.id.merge})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.add:
                // Passing 12 minus the current count caps the grid at twelve videos in total; 8 is
                // the request code that onActivityResult checks.
                toGoPhotoGallery(12 - lists.size(), 8);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.merge:
                // At least one video is needed; a single video still goes through conversion and
                // merge.
                if (lists== null || lists.size() < 1) {
                    Toast.makeText(this, R.string.please_select_video, Toast.LENGTH_SHORT).show();
                    return;
                }
                executeFFmpeg(lists);
                break;
            default:
                break;
        }
    }


}
