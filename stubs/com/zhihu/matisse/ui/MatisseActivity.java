// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity): lists the video files
// of the public Movies and DCIM folders; tapping ticks a file, 确定 returns the ticked paths.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatisseActivity extends Activity {

    private static final String TAG = "MatisseActivity";

    private SelectionSpec spec;
    //按勾选顺序
    private final ArrayList<String> selected = new ArrayList<>();
    private final List<TextView> marks = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionSpec.getInstance();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText("确定");
        // Confirming with nothing ticked returns an empty list, while Matisse keeps its apply
        // button disabled until something is selected.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (spec.gridExpectedSize * spec.thumbnailScale);
        for (File file : findVideos()) {
            list.addView(createRow(file, size));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    /**
     * 一行:缩略图,文件名,勾选标记
     */
    private View createRow(File file, int size) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 8, 16, 8);

        ImageView thumbnail = new ImageView(this);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (spec.imageEngine != null) {
            spec.imageEngine.loadThumbnail(this, size, new ColorDrawable(Color.GRAY), thumbnail, Uri.fromFile(file));
        }
        row.addView(thumbnail, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(this);
        name.setText(file.getName());
        name.setPadding(16, 0, 16, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, -2, 1));

        TextView mark = new TextView(this);
        mark.setGravity(Gravity.CENTER);
        row.addView(mark, new LinearLayout.LayoutParams(64, 64));

        final String path = file.getAbsolutePath();
        paths.add(path);
        marks.add(mark);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < spec.maxSelectable) {
                    selected.add(path);
                }
                updateMarks();
            }
        });
        return row;
    }

    /**
     * 勾选的显示序号(countable)或对勾
     */
    private void updateMarks() {
        for (int i = 0; i < paths.size(); i++) {
            int index = selected.indexOf(paths.get(i));
            TextView mark = marks.get(i);
            if (index < 0) {
                mark.setText("");
                mark.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mark.setText(spec.countable ? String.valueOf(index + 1) : "✓");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            }
        }
    }

    /**
     * 公共Movies和DCIM目录下(含子目录)所选类型的视频,新的在前
     */
    private List<File> findVideos() {
        List<File> videos = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), videos);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), videos);
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        Log.d(TAG, "videos: " + videos.size());
        return videos;
    }

    private void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (isChosenType(file)) {
                videos.add(file);
            }
        }
    }

    private boolean isChosenType(File file) {
        for (MimeType type : spec.mimeTypes) {
            if (type.matches(file.getName())) {
                return true;
            }
        }
        return false;
    }
}
