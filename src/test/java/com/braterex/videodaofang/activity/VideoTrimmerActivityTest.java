/*
 * Drives the trimmer from the main screen's tool buttons with real clips. open picks a clip,
 * builds the trimmer from the intent it starts, sets the start and end seek bars in milliseconds
 * and presses finish. The trim tool must save the range, the reverse tool must pass the cut to the
 * reverse-settings screen, and ranges over the limit must be refused with a toast.
 */
package com.braterex.videodaofang.activity;

import static com.braterex.videodaofang.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerActivityTest {

    /**
     * The local next, not TestSupport.next, is called here, because a class's own method takes
     * precedence over the static import. It returns the intent that starts the trimmer.
     */
    private VideoTrimmerActivity open(int tool, String clip, int startMs, int endMs) throws Exception {
        MainActivity main = TestSupport.main().get();
        main.findViewById(tool).performClick();
        pick(main, clip);
        VideoTrimmerActivity t = Robolectric.buildActivity(VideoTrimmerActivity.class, next(main, VideoTrimmerActivity.class)).setup().get();
        ((SeekBar) t.findViewById(R.id.trimmer_start_seek)).setProgress(startMs);
        ((SeekBar) t.findViewById(R.id.trimmer_end_seek)).setProgress(endMs);
        t.findViewById(R.id.trimmer_finish).performClick();
        return t;
    }

    /**
     * Trimming finishes asynchronously, so poll until a start is recorded, then consume it and
     * check its target class.
     */
    private Intent next(Activity a, Class<?> expected) throws Exception {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void trimToolSavesTheRange() throws Exception {
        // 1000 to 4000 ms on a 6 s clip gives 3 s, within 0.3 s.
        Intent saved = next(open(R.id.tool_trim, clip("t.mp4", 6, 64, 48, true, false), 1000, 4000), SaveSuccessActivity.class);
        assertEquals(3, duration(saved.getStringExtra("video_path")), 0.3);
    }

    @Test
    public void reverseToolHandsTheCutToDaofangSetting() throws Exception {
        // 0 to 2000 ms gives a 2 s cut, passed as video_path to the reverse-settings screen.
        Intent setting = next(open(R.id.tool_daofang, clip("d.mp4", 6, 64, 48, false, false), 0, 2000), DaofangSettingActivity.class);
        assertEquals(2, duration(setting.getStringExtra("video_path")), 0.3);
    }

    @Test
    public void overThirtySecondsRefusedAndCancelCloses() throws Exception {
        // A 40 s range, 40000 ms, must be refused with the not_duration toast, with no start and
        // no progress dialog.
        VideoTrimmerActivity t = open(R.id.tool_trim, clip("long.mp4", 40, 32, 24, false, false), 0, 40000);
        assertEquals(t.getString(R.string.not_duration), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());
        assertNull(t.findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container));
        // Cancel must finish the trimmer.
        t.findViewById(R.id.trimmer_cancel).performClick();
        assertTrue(t.isFinishing());
    }
}
