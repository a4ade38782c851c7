/*
 * Runs the merge screen end to end with real clips. Merging with nothing picked shows a toast. Two
 * picks lower the picker's limit, and a row is deleted before merging. The saved output must last
 * as long as the remaining clips put together.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;
import com.zhihu.matisse.SelectionSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {

    @Test
    public void addsRemovesAndMergesClipsEndToEnd() throws Exception {
        // Clips of 2, 3 and 1 s, all 160x120.
        String a = TestSupport.clip("a.mp4", 2, 160, 120, true, false);
        String b = TestSupport.clip("b.mp4", 3, 160, 120, true, false);
        String c = TestSupport.clip("c.mp4", 1, 160, 120, true, false);
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class).setup().get();
        TestSupport.tap(merge, R.id.merge);
        TestSupport.assertToast(R.string.please_select_video);
        TestSupport.tap(merge, R.id.add);
        // The first picker allows 12 items, and after two are picked it allows 12 - 2 = 10.
        assertEquals(12, SelectionSpec.getInstance().maxSelectable);
        TestSupport.pick(merge, a, b);
        TestSupport.tap(merge, R.id.add);
        assertEquals(10, SelectionSpec.getInstance().maxSelectable);
        TestSupport.pick(merge, c);
        RecyclerView list = merge.findViewById(R.id.recyclerview);
        shadowOf(Looper.getMainLooper()).idle();
        // Idle so the list lays out and position 2, the 1 s clip, has a view holder whose delete
        // can be clicked.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.tap(merge, R.id.merge);
        TestSupport.waitUntil(() -> shadowOf(merge).peekNextStartedActivity() != null);
        Intent saved = shadowOf(merge).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        // The 2 s and 3 s clips left give 2 + 3 = 5 s, within 0.3 s.
        assertEquals(5, TestSupport.duration(saved.getStringExtra("video_path")), 0.3);
    }
}
