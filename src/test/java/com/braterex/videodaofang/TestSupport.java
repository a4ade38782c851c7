package com.braterex.videodaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterex.videodaofang.activity.MainActivity;
import com.braterex.videodaofang.util.SharedPreferencesUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Clips made with ffmpeg, what ffprobe reads of results, waiting for FFmpeg tasks, and picking
 * videos in the picker as a user would.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** MainActivity started with the privacy dialog already agreed. */
    public static ActivityController<MainActivity> main() {
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).put("privacy", true);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Clicks a view and runs the main looper. ButterKnife's click debounce is static and is let go
     * by a post that a looper reset between tests can drop, so it is switched back on first.
     */
    public static void tap(Activity activity, int id) throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that from started last, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void assertToast(int id) {
        assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** The public Movies folder, which the picker lists. */
    public static File movies() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Makes a clip (a test pattern, or white fading in from black when fadeIn) and registers its
     * real duration and size with Robolectric's MediaMetadataRetriever.
     */
    public static String clip(String name, int seconds, int width, int height, boolean audio, boolean fadeIn) throws Exception {
        File dir = movies();
        dir.mkdirs();
        String out = new File(dir, name).getPath();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                (fadeIn ? "color=c=white:" : "testsrc=") + "s=" + width + "x" + height + ":r=10:d=" + seconds));
        if (audio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=d=" + seconds));
        }
        if (fadeIn) {
            cmd.addAll(Arrays.asList("-vf", "fade=in:0:" + seconds * 10));
        }
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", out));
        run(cmd.toArray(new String[0]));
        int[] size = size(out);
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(duration(out) * 1000)));
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size[0]));
        ShadowMediaMetadataRetriever.addMetadata(out, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size[1]));
        return out;
    }

    public static double duration(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim());
    }

    /** Width and height of the first video stream. */
    public static int[] size(String path) throws Exception {
        String[] wh = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=p=0", path).trim().split(",");
        return new int[]{Integer.parseInt(wh[0]), Integer.parseInt(wh[1])};
    }

    /** Number of audio streams. */
    public static int audioStreams(String path) throws Exception {
        String out = run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0", path).trim();
        return out.isEmpty() ? 0 : out.split("\n").length;
    }

    /** Mean brightness of the first and of the last frame. */
    public static double[] brightness(String path) throws Exception {
        String[] lines = run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + path + ",signalstats",
                "-show_entries", "frame_tags=lavfi.signalstats.YAVG", "-of", "csv=p=0").trim().split("\n");
        return new double[]{Double.parseDouble(lines[0]), Double.parseDouble(lines[lines.length - 1])};
    }

    /** Runs the main looper until done holds; FFmpeg tasks run on real threads. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Ticks the given files in the picker that requester started, confirms, and hands the result back. */
    public static void pick(Activity requester, String... paths) {
        ShadowActivity.IntentForResult request = shadowOf(requester).getNextStartedActivityForResult();
        // The picker's intent leaves the queue of started activities too.
        shadowOf(requester).getNextStartedActivity();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        for (String path : paths) {
            ((View) findText(picker.getWindow().getDecorView(), new File(path).getName()).getParent()).performClick();
        }
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        shadowOf(requester).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(out, p.waitFor() == 0);
        return out;
    }
}
