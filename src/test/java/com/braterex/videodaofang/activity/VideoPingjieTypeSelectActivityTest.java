/*
 * Exercises the splice screen. splice taps a layout button, answers the picker with clips, presses
 * process and returns the saved path from the save-success intent. The tests check output sizes
 * and audio-stream counts for a tiled and a stacked layout, with the audio option chosen through
 * clear_audio_all's children. They also check the pick order of a four-clip grid by brightness,
 * and the toasts for a missing style or a wrong clip count.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPingjieTypeSelectActivityTest {

    private static Activity start() {
        return Robolectric.buildActivity(VideoPingjieTypeSelectActivity.class).setup().get();
    }

    // Picks for the layout button, processes, and returns the saved file's path.
    private static String splice(Activity a, int type, String... clips) throws Exception {
        // The layout button must be tapped first, because it starts the picker that pick answers.
        TestSupport.tap(a, type);
        TestSupport.pick(a, clips);
        TestSupport.tap(a, R.id.process);
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent saved = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        return saved.getStringExtra("video_path");
    }

    @Test
    public void stacksKeepingFirstAudioAndTilesOneClipWithoutAudio() throws Exception {
        String wide = TestSupport.clip("wide.mp4", 1, 320, 240, true, false);
        String narrow = TestSupport.clip("narrow.mp4", 1, 160, 240, false, false);
        Activity a = start();
        // One 320x240 clip tiled by type six gives 640x480, which is double in each direction,
        // with no audio.
        String tiled = splice(a, R.id.type_six, wide);
        assertArrayEquals(new int[]{640, 480}, TestSupport.size(tiled));
        assertEquals(0, TestSupport.audioStreams(tiled));
        ((ViewGroup) a.findViewById(R.id.clear_audio_all)).getChildAt(1).performClick();
        String stacked = splice(a, R.id.type_one, wide, narrow);
        // Stacking 320x240 and 160x240 must give 320x720 with one audio stream.
        assertArrayEquals(new int[]{320, 720}, TestSupport.size(stacked));
        assertEquals(1, TestSupport.audioStreams(stacked));
    }

    // Clips fading in over 1, 2, 3 and 4 s: 0.9 s in, each quarter is darker than the one before.
    @Test
    public void fourClipsTwoByTwoInPickOrderWithoutAudio() throws Exception {
        String[] clips = new String[4];
        for (int i = 0; i < 4; i++) {
            clips[i] = i == 0 ? TestSupport.clip("q1.mp4", 1, 80, 60, true, true) : TestSupport.clip("q" + (i + 1) + ".mp4", i + 1, 64, 48, false, true);
        }
        Activity a = start();
        ((ViewGroup) a.findViewById(R.id.clear_audio_all)).getChildAt(0).performClick();
        String grid = splice(a, R.id.type_six, clips);
        // Four clips give a 160x120 grid, twice the first clip's 80x60 each way, so every cell is
        // 80x60.
        assertArrayEquals(new int[]{160, 120}, TestSupport.size(grid));
        assertEquals(0, TestSupport.audioStreams(grid));
        double previous = 255;
        for (int i = 0; i < 4; i++) {
            // i % 2 picks the column and i / 2 the row: i = 1 crops at 80,0, i = 2 at 0,60 and i =
            // 3 at 80,60.
            String quarter = "crop=80:60:" + i % 2 * 80 + ":" + i / 2 * 60;
            // ffprobe reads the grid through a lavfi movie source, trims from 0.9 s, crops the
            // quarter and prints per-frame mean luma. The first line is the first frame after the
            // trim.
            double y = Double.parseDouble(TestSupport.run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + grid + ",trim=start=0.9," + quarter + ",signalstats",
                    "-show_entries", "frame_tags=lavfi.signalstats.YAVG", "-of", "csv=p=0").trim().split("\n")[0]);
            // Each quarter must be at least 5 darker than the one before. The first is compared
            // against 255, the top of the 8-bit range.
            assertTrue(i + ": " + y, y < previous - 5);
            previous = y;
        }
    }

    private static void processToasts(Activity a, int text) throws Exception {
        // The toast count before and after the tap makes sure this tap produced exactly one new
        // toast.
        int shown = ShadowToast.shownToastCount();
        TestSupport.tap(a, R.id.process);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(a.getString(text), ShadowToast.getTextOfLatestToast());
    }

    // Type six picks up to four; a cancelled pick leaves the earlier two or three videos with it.
    private static void sixOnPrevious(Activity a) throws Exception {
        TestSupport.tap(a, R.id.type_six);
        // The type-six tap starts the picker for a result, and answering it with RESULT_CANCELED
        // keeps the clips picked before.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        processToasts(a, R.string.four_pingjie);
    }

    @Test
    public void processToastsWithoutPickOrWithWrongCount() throws Exception {
        String one = TestSupport.clip("one.mp4", 1, 160, 120, false, false);
        String two = TestSupport.clip("two.mp4", 1, 160, 120, false, false);
        String three = TestSupport.clip("three.mp4", 1, 160, 120, false, false);
        Activity a = start();
        // With no layout chosen yet, process asks for a style.
        processToasts(a, R.string.please_select_style);
        for (int type : new int[]{R.id.type_three, R.id.type_four, R.id.type_five}) {
            TestSupport.tap(a, type);
            TestSupport.pick(a, one, two);
            // Types three, four and five with two clips each must show the three-clip toast.
            processToasts(a, R.string.three_pingjie);
        }
        sixOnPrevious(a);
        TestSupport.tap(a, R.id.type_three);
        TestSupport.pick(a, one, two, three);
        // After three clips are picked, a cancelled type-six pick must still show the four-clip
        // toast.
        sixOnPrevious(a);
    }
}
