/*
 * Plays a video and keeps a start and an end mark in step with two seek bars. initVideoByURI sets
 * both bars' maximum to the duration in ms and places them at the two ends. One shared listener
 * keeps the start at or before the end, mirrors both bars into startMs and endMs and the time
 * labels, and seeks playback on user drags. The finish button reports the two marks. onVideoPause,
 * setRestoreState and onDestroy are left for the host to call.
 */
package com.braterex.videodaofang.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.interfaces.VideoTrimListener;
import com.braterex.videodaofang.util.Utils;

/**
 * Plays a video and lets the user pick a range with a start and an end bar (both in ms over the
 * whole video); cancel and finish report to the VideoTrimListener.
 */
public class VideoTrimmerView extends LinearLayout {

    private static final String TAG = "VideoTrimmerView";

    private VideoView videoView;
    private SeekBar startSeekBar;
    private SeekBar endSeekBar;
    private TextView startTimeView;
    private TextView endTimeView;
    private VideoTrimListener listener;
    /**
     * startMs and endMs are changed only inside the seek bar listener, so they always match the
     * accepted bar positions.
     */
    private long startMs = 0;
    private long endMs = 0;
    //暂停后再次播放时从开始位置播放
    private boolean isRestore = false;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.video_trimmer_view, this, true);
        videoView = findViewById(R.id.trimmer_video);
        startSeekBar = findViewById(R.id.trimmer_start_seek);
        endSeekBar = findViewById(R.id.trimmer_end_seek);
        startTimeView = findViewById(R.id.trimmer_start_time);
        endTimeView = findViewById(R.id.trimmer_end_time);
        initListeners();
    }

    private void initListeners() {
        // Also called for setProgress, so the range follows every change, not only drags.
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves both bars and tells them apart by identity.
                boolean isStart = seekBar == startSeekBar;
                // The start can't pass the end, nor the end go before the start; setProgress calls
                // back here with the other mark.
                if (isStart ? progress > endMs : progress < startMs) {
                    seekBar.setProgress((int) (isStart ? endMs : startMs));
                    return;
                }
                if (isStart) {
                    startMs = progress;
                } else {
                    endMs = progress;
                }
                showRange();
                if (fromUser) {
                    // Only user drags move the playhead; programmatic setProgress calls, as in
                    // initVideoByURI or the clamp above, leave it alone.
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSeekBar.setOnSeekBarChangeListener(rangeListener);
        endSeekBar.setOnSeekBarChangeListener(rangeListener);
        findViewById(R.id.trimmer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.trimmer_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "finish startMs = " + startMs + " ,endMs = " + endMs);
                if (listener != null) {
                    // onStartTrim always comes right before onFinishTrim in the same click; this
                    // view does no trimming itself.
                    listener.onStartTrim();
                    listener.onFinishTrim(startMs, endMs);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the video is prepared, with no tap needed.
                playVideo();
            }
        });
        //点击视频暂停或播放
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    playVideo();
                }
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the video; the range starts as the whole video.
     */
    public void initVideoByURI(Uri uri) {
        // The uri's path is read as a file path; when no duration can be read, both bars get a
        // maximum of 0.
        int duration = Utils.getLocalVideoDuration(uri.getPath());
        Log.d(TAG, "initVideoByURI " + uri + " duration = " + duration);
        startSeekBar.setMax(duration);
        endSeekBar.setMax(duration);
        startSeekBar.setProgress(0);
        endSeekBar.setProgress(duration);
        showRange();
        videoView.setVideoURI(uri);
    }

    private void showRange() {
        startTimeView.setText(getContext().getString(R.string.trimmer_start, Utils.convertSecondsToTime(startMs)));
        endTimeView.setText(getContext().getString(R.string.trimmer_end, Utils.convertSecondsToTime(endMs)));
    }

    private void playVideo() {
        // After setRestoreState(true), the next play jumps to startMs once, then the flag clears
        // so later taps resume from where playback paused.
        if (isRestore) {
            videoView.seekTo((int) startMs);
            isRestore = false;
        }
        videoView.start();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setRestoreState(boolean restore) {
        isRestore = restore;
    }

    public void onDestroy() {
        // stopPlayback ends playback and frees the player behind the VideoView.
        videoView.stopPlayback();
    }
}
