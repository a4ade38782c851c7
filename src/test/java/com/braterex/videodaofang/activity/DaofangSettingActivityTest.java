/*
 * Runs the reverse-settings screen under Robolectric against real ffmpeg-made clips. start builds
 * the screen from a video path extra. reverse clicks option labels by their visible text and
 * presses process, then waits for the hand-off to the save-success screen. It then checks the
 * percentage text, that the progress dialog has closed, that the drafts folder holds only the
 * output, and the output's two brightness readings. The cancel case feeds a named pipe from a
 * background ffmpeg. It reaches the running task through reflection, cancels it mid-run and checks
 * that the whole chain stops.
 */
package com.braterex.videodaofang.activity;

import static com.braterex.videodaofang.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.ffmpeg.FFmpegAsyncArray;
import com.braterex.videodaofang.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DaofangSettingActivityTest {

    private DaofangSettingActivity start(String path) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DaofangSettingActivity.class).putExtra("video_path", path);
        return Robolectric.buildActivity(DaofangSettingActivity.class, in).setup().get();
    }

    private boolean dialogShown(DaofangSettingActivity a) {
        // The DialogPlus outer container is only in the activity's view tree while its dialog is
        // attached, so a non-null lookup means the progress dialog is up.
        return a.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container) != null;
    }

    /**
     * Each choice must be an exact on-screen label, because findText matches text. The labels are
     * clicked in the order given, before process is pressed.
     */
    private String reverse(String clip, String... choices) throws Exception {
        DaofangSettingActivity a = start(clip);
        for (String c : choices) {
            findText(a.getWindow().getDecorView(), c).performClick();
        }
        a.findViewById(R.id.process).performClick();
        TextView content = a.findViewById(R.id.content);
        // Processing runs real ffmpeg off the main thread, so poll for a recorded start. peek
        // leaves the intent queued for getNextStartedActivity.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The text must be digits followed only by a percent sign, such as "100%".
        assertTrue(content.getText().toString(), content.getText().toString().matches("\\d+%"));
        assertFalse(dialogShown(a));
        File out = new File(next.getStringExtra("video_path"));
        // Only the output may remain in drafts, so any intermediate piece left behind fails here.
        assertArrayEquals(new String[]{out.getName()}, new File(FileUtil.getDraftPath()).list());
        double[] b = brightness(out.getPath());
        assertTrue(b[0] + " " + b[1], b[0] > b[1]);
        return out.getPath();
    }

    @Test
    public void shortClipReversedInOnePass() throws Exception {
        // A 3 s clip with the silent option keeps its length within 0.3 s and has no audio stream.
        String out = reverse(clip("fade3.mp4", 3, 64, 48, true, true), "无声");
        assertEquals(3, duration(out), 0.3);
        assertEquals(0, audioStreams(out));
    }

    // Over 5 s: cut, pieces reversed and joined last-first, audio muxed back, then sped up.
    @Test
    public void longClipSplitWithAudioAndSpeed() throws Exception {
        // 7 s at 2x gives 7 / 2 = 3.5 s, and keeping the original sound leaves exactly one audio
        // stream.
        String out = reverse(clip("fade7.mp4", 7, 64, 48, true, true), "2x", "保留原声");
        assertEquals(3.5, duration(out), 0.3);
        assertEquals(1, audioStreams(out));
    }

    // Exactly two 5 s pieces: no empty third piece is cut.
    @Test
    public void clipOfWholePiecesReversed() throws Exception {
        // A 10 s clip must come back at 10 s, within 0.3 s.
        assertEquals(10, duration(reverse(clip("fade10.mp4", 10, 64, 48, false, true))), 0.3);
    }

    // The input is a live stream on a pipe that both first commands read, so ffmpeg is surely running when cancelled.
    @Test
    public void cancelStopsFfmpegAndTheChain() throws Exception {
        String fifo = new File(movies(), "live.ts").getPath();
        movies().mkdirs();
        // The pipe is created before the writer starts. The lavfi sources last 60 s at -readrate
        // 4, so the feed would take about 60 / 4 = 15 s to finish on its own.
        run("mkfifo", fifo);
        Process feed = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-readrate", "4", "-f", "lavfi", "-i", "testsrc=s=64x48:r=10:d=60",
                "-readrate", "4", "-f", "lavfi", "-i", "sine=d=60", "-f", "mpegts", fifo).start();
        try {
            DaofangSettingActivity a = start(fifo);
            findText(a.getWindow().getDecorView(), "保留原声").performClick();
            a.findViewById(R.id.process).performClick();
            assertTrue(dialogShown(a));
            File drafts = new File(FileUtil.getDraftPath());
            // The first draft file to appear shows that ffmpeg has started writing, so the cancel
            // lands mid-run.
            waitUntil(() -> drafts.list().length > 0);
            // asyncTask is private, so reflection is the only way to reach the running
            // FFmpegAsyncArray.
            Field f = DaofangSettingActivity.class.getDeclaredField("asyncTask");
            f.setAccessible(true);
            FFmpegAsyncArray task = (FFmpegAsyncArray) f.get(a);
            task.onCancel();
            // The feed can exit within 5 s, well short of its 15 s, only if the pipe's reader went
            // away. This proves the ffmpeg process was stopped.
            assertTrue(feed.waitFor(5, TimeUnit.SECONDS));
            waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
            // Exactly one draft file is left after cancelling, and no save-success screen is
            // started.
            assertEquals(1, drafts.list().length);
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(dialogShown(a));
        } finally {
            // In finally, so a failed assertion never leaves the feeding ffmpeg running.
            feed.destroy();
        }
    }
}
