/*
 * Checks that opening the save-success screen records a history entry that the main screen's
 * history tab lists newest first. It covers playing, opening through a content URI, sharing, and
 * deleting both the file and its record until the empty hint shows. save writes a placeholder file
 * into drafts and builds the screen on it. history switches main to the history tab.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.videodaofang.App;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;
import com.braterex.videodaofang.bean.HistoryInfo;
import com.braterex.videodaofang.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaveSuccessActivityTest {

    // xUtils keeps its DB open across tests in one JVM: start from an empty history.
    @Before
    public void clear() throws Exception {
        x.getDb(App.getDBConfig()).delete(HistoryInfo.class);
    }

    /**
     * The screen only needs a path, so one byte is enough for a file to exist. The controller is
     * returned so callers can re-create or read the intent.
     */
    private ActivityController<SaveSuccessActivity> save(String name) throws Exception {
        File f = new File(FileUtil.getDraftPath(), name);
        Files.write(f.toPath(), new byte[]{1});
        Intent in = new Intent(RuntimeEnvironment.getApplication(), SaveSuccessActivity.class).putExtra("video_path", f.getPath());
        return Robolectric.buildActivity(SaveSuccessActivity.class, in).setup();
    }

    private RecyclerView history(MainActivity main) {
        main.findViewById(R.id.tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.recyclerview);
    }

    // A result whose file was removed by hand ("gone") is not listed; a re-created screen adds no row.
    @Test
    public void savedResultsPlayAndListNewestFirstWithOpenAndShare() throws Exception {
        // The first file is deleted after its screen has recorded it, so the history must leave
        // out entries whose file is gone.
        new File(save("gone.mp4").get().getIntent().getStringExtra("video_path")).delete();
        save("a.mp4");
        // Re-creating b's screen runs its setup again, and the count of two rows below shows that
        // no duplicate was added.
        SaveSuccessActivity b = save("b.mp4").recreate().get();
        b.findViewById(R.id.play).performClick();
        Intent play = shadowOf(b).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        // The player hands the intent's video_path to its VideoView unchanged.
        assertEquals(play.getStringExtra("video_path"), shadowOf(player.<VideoView>findViewById(R.id.video_view)).getVideoPath());
        assertTrue(play.getStringExtra("video_path").endsWith("/b.mp4"));

        MainActivity main = TestSupport.main().get();
        RecyclerView list = history(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // The empty-history hint stays hidden while rows exist.
        assertEquals(View.GONE, main.findViewById(R.id.toast_all).getVisibility());
        View row = list.getChildAt(0);
        // Newest first: b, saved last, is in row 0 and a is in row 1.
        assertTrue(((TextView) row.findViewById(R.id.path)).getText().toString().endsWith("/b.mp4"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.path)).getText().toString().endsWith("/a.mp4"));
        row.findViewById(R.id.main_view).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Open uses a FileProvider content URI whose authority and drafts path segment must match
        // the provider setup.
        assertEquals("content://com.braterex.videodaofang.fileprovider/drafts/b.mp4", view.getData().toString());
        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesFileAndRowThenHintLeadsHome() throws Exception {
        save("a.mp4");
        save("b.mp4");
        MainActivity main = TestSupport.main().get();
        RecyclerView list = history(main);
        File b = new File(FileUtil.getDraftPath(), "b.mp4");
        // Deleting row 0 (b) must remove both its file and its database record. Idle so the
        // adapter update is applied.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.exists());
        assertEquals(1, x.getDb(App.getDBConfig()).findAll(HistoryInfo.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(FileUtil.getDraftPath(), "a.mp4").exists());
        assertEquals(0, x.getDb(App.getDBConfig()).findAll(HistoryInfo.class).size());
        // Once the last row is deleted the hint shows, and its button must bring back the home
        // view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.toast_all).getVisibility());
        main.findViewById(R.id.go_to_create).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_view).getVisibility());
    }
}
