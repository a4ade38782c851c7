/*
 * Saves two featured-video records and then builds the main screen. It checks that the home list
 * shows both in save order, with a row's date matching the record's update time. Tapping a row
 * must start the player with that record's URL.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;
import com.braterex.videodaofang.bean.WonderfullVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityFeaturedTest {

    /**
     * Fills title, URL and thumbnail from one name and saves with a listener that ignores the
     * result. It returns the object so that its URL and update time can be compared later.
     */
    private WonderfullVideoInfo featured(String title) {
        WonderfullVideoInfo info = new WonderfullVideoInfo();
        info.setTitle(title);
        info.setUrl("file:///sdcard/" + title + ".mp4");
        info.setThumbUrl(new BmobFile(title + ".jpg", "", "file:///sdcard/" + title + ".jpg"));
        info.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        return info;
    }

    @Test
    public void homeListsFeaturedAndRowPlaysItsUrl() {
        featured("one");
        WonderfullVideoInfo two = featured("two");
        MainActivity main = TestSupport.main().get();
        RecyclerView list = main.findViewById(R.id.wonderful_list);
        // Both records appear, with the first one saved in row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("one", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The date view shows getUpdatedAt's text exactly as stored.
        assertEquals(two.getUpdatedAt(), ((TextView) list.getChildAt(1).findViewById(R.id.date)).getText().toString());
        // Tapping row 1's main view must start PlayerActivity with that record's URL as
        // video_path.
        list.getChildAt(1).findViewById(R.id.main_view).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(two.getUrl(), play.getStringExtra("video_path"));
    }
}
