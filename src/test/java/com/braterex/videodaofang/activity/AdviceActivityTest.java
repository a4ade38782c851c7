/*
 * Walks the feedback screen from the main page. An empty submit must show an error, store nothing
 * and keep the screen open. Typed text must then store one AdviceInfo record marked "daofang",
 * show a thank-you toast and finish the activity.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;
import com.braterex.videodaofang.bean.AdviceInfo;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    /**
     * The list is returned right after findObjects, so it holds the records only if done has
     * already run by then.
     */
    private static List<AdviceInfo> stored() {
        List<AdviceInfo> all = new ArrayList<>();
        new BmobQuery<AdviceInfo>().findObjects(new FindListener<AdviceInfo>() {
            @Override
            public void done(List<AdviceInfo> list, BmobException e) {
                all.addAll(list);
            }
        });
        return all;
    }

    @Test
    public void emptyFeedbackErrsThenTextIsStored() throws Exception {
        // The count is taken first so that records left by earlier runs don't break the test; the
        // new record is expected at index before.
        int before = stored().size();
        MainActivity main = LoginActivityTest.mine().get();
        TestSupport.tap(main, R.id.advice_all);
        AdviceActivity a = TestSupport.next(main, AdviceActivity.class);
        a.findViewById(R.id.right_btn).performClick();
        assertEquals("请给点建议~~", ((TextInputLayout) a.findViewById(R.id.relativeLayout_username)).getError().toString());
        assertEquals(before, stored().size());
        // The activity stays open after the error, so the same screen takes the second submit.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.editText_username)).setText("加个滤镜");
        a.findViewById(R.id.right_btn).performClick();
        List<AdviceInfo> all = stored();
        assertEquals(before + 1, all.size());
        assertEquals("加个滤镜", all.get(before).getTitle());
        assertEquals("daofang", all.get(before).getFrom());
        assertEquals("感谢您的建议，反馈成功~~", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
