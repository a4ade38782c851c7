/*
 * Starts the app the way the launcher does and checks the privacy consent and the tabs. Refusing
 * consent shows a toast, and agreeing stores a preference so the dialog no longer appears. The
 * history and 我的 tabs hide home, and showMenu brings it back. After the activity is re-created on
 * the history tab, the fragment manager must hold exactly one HistoryFragment, and 我的 must hide
 * it.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.fragment.HistoryFragment;
import com.braterex.videodaofang.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app through the manifest's launcher entry, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Resolves the launch intent from the package manager, so the manifest's launcher entry
     * decides which class is built. asSubclass fails if that class is not an Activity.
     */
    private ActivityController<? extends Activity> start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    @Test
    public void privacyDialogUntilAgreedThenTabsSwitch() throws Exception {
        // Refusing goes on but asks again at the next start.
        start().get().findViewById(R.id.privacy_not_confirm).performClick();
        assertEquals("不同意协议部分功能将无法使用！", ShadowToast.getTextOfLatestToast());

        start().get().findViewById(R.id.privacy_confirm).performClick();
        // Agreeing stores true under the "privacy" key, so the third start shows no dialog.
        assertTrue(new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).get("privacy", false));

        ActivityController<? extends Activity> controller = start();
        MainActivity main = (MainActivity) controller.get();
        assertNull(main.findViewById(R.id.privacy_content));
        View home = main.findViewById(R.id.home_view);
        main.findViewById(R.id.tab_history).performClick();
        // Fragment transactions run on the main looper, so idle before checking visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.getVisibility());
        // The history tab's toast_all view must be present once that tab is shown.
        assertNotNull(main.findViewById(R.id.toast_all));
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.login_or_register).isShown());
        main.showMenu();
        assertEquals(View.VISIBLE, home.getVisibility());

        // Re-created (the phone turned) on 历史: the restored history fragment is the one that 我的 hides.
        main.findViewById(R.id.tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate restores fragments from saved state. Tapping history again must reuse the
        // restored one instead of adding a second.
        main = (MainActivity) controller.recreate().get();
        main.findViewById(R.id.tab_history).performClick();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> histories = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) {
                histories.add(f);
            }
        }
        // Exactly one HistoryFragment, and it is hidden after switching to 我的.
        assertEquals(1, histories.size());
        assertTrue(histories.get(0).isHidden());
    }
}
