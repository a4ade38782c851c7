/*
 * Receives an output file path in the "video_path" extra and writes one history row for it on
 * first creation. It then offers playback, system sharing and a return to the home screen.
 * saveHistory builds a HistoryInfo from the path, the current local time and format 0, and stores
 * it through the shared xUtils config from App. initUI wires the buttons, and each of them reads
 * the same path field.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.braterex.videodaofang.App;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.bean.HistoryInfo;
import com.braterex.videodaofang.util.Share2;

import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shown after every tool: records the result in the history DB and offers play, share and home.
 */
public class SaveSuccessActivity extends AppCompatActivity {

    private static final String TAG = "SaveSuccessActivity";

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_success);
        // The key must match what the calling screen puts in the intent; the play button passes
        // the path on under the same key.
        path = getIntent().getStringExtra("video_path");
        Log.d(TAG, "path = " + path);
        // A re-created screen (the phone turned) has its row already.
        if (savedInstanceState == null) {
            saveHistory();
        }
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.title)).setText(R.string.save_success);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.save_path)).setText(getString(R.string.path, path));

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveSuccessActivity.this, PlayerActivity.class);
                intent.putExtra("video_path", path);
                startActivity(intent);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUriForFile needs a provider declared with this authority, the package name
                // plus ".fileprovider", and a file under a path that provider exposes. Otherwise
                // it throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(SaveSuccessActivity.this, getPackageName() + ".fileprovider", new File(path));
                new Share2.Builder(SaveSuccessActivity.this)
                        .setContentType("video/*")
                        .setShareFileUri(uri)
                        .setTitle(getString(R.string.share_video))
                        .build()
                        .shareBySystem();
            }
        });
        findViewById(R.id.back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveSuccessActivity.this, MainActivity.class);
                // CLEAR_TOP closes every activity above an existing MainActivity in the task, so
                // the tool screens leave the back stack on the way home.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen finishes itself as well, which also covers the case where no
                // MainActivity was below it and a new one opens.
                finish();
            }
        });
    }

    //保存到历史记录
    private void saveHistory() {
        HistoryInfo info = new HistoryInfo();
        info.setPath(path);
        // The date is stored as formatted text at minute precision in the default locale, not as a
        // timestamp.
        info.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        // 0 marks a video result in HistoryInfo's format column.
        info.setFormat(0);
        try {
            // An insert failure is only printed, and the screen still shows success.
            x.getDb(App.getDBConfig()).save(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
