/*
 * Plays the video whose path arrives in the "video_path" intent extra in a VideoView with standard
 * media controls. The back button simply finishes the activity.
 */
package com.braterex.videodaofang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.braterex.videodaofang.R;

public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = "PlayerActivity";

    private VideoView videoView;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.player_title);
        // Same extra key that MergeActivity puts on its success intent.
        url = getIntent().getStringExtra("video_path");
        Log.d(TAG,url);
        initNetVideo();
    }

    private void initNetVideo() {
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // The path is set before start and focus is requested afterwards so the media controller
        // can receive input.
        videoView.setVideoPath(url);
        videoView.start();
        videoView.requestFocus();
    }
}
