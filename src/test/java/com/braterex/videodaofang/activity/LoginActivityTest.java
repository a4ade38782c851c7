/*
 * Walks account flows through the real screens. It registers, logs in, checks the login and
 * membership labels on the 我的 tab, unregisters, and retries while logged out. It also covers
 * rejected input: mismatched or empty fields, a repeated phone number and a wrong password.
 * User.logOut clears shared login state first, because the current user persists between steps.
 */
package com.braterex.videodaofang.activity;

import static com.braterex.videodaofang.TestSupport.assertToast;
import static com.braterex.videodaofang.TestSupport.next;
import static com.braterex.videodaofang.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;
import com.braterex.videodaofang.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Builds the main screen and switches to the 我的 tab, where the login, membership and
     * unregister views live.
     */
    static ActivityController<MainActivity> mine() throws Exception {
        ActivityController<MainActivity> c = TestSupport.main();
        tap(c.get(), R.id.tab_mine);
        return c;
    }

    /**
     * Fills phone, password and confirm in that order for as many strings as are given, so two
     * strings leave confirm untouched, then taps the button.
     */
    private static void submit(Activity a, int button, String... s) throws Exception {
        int[] ids = {R.id.input_phone, R.id.input_password, R.id.confirm_password};
        for (int i = 0; i < s.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(s[i]);
        }
        tap(a, button);
    }

    /**
     * Compares the shown text with the string resource, resolved through the view's own context.
     */
    private static void assertShows(int id, TextView v) {
        assertEquals(v.getContext().getString(id), v.getText().toString());
    }

    @Test
    public void registerLoginShowsStateThenUnregister() throws Exception {
        // Start logged out so that a user left over from an earlier test cannot make the status
        // show as logged in.
        User.logOut();
        ActivityController<MainActivity> c = mine();
        MainActivity main = c.get();
        TextView status = main.findViewById(R.id.login_or_register);
        assertShows(R.string.login_or_register, status);
        tap(main, R.id.login_or_register);
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.to_register).performClick();
        RegisterActivity reg = next(login, RegisterActivity.class);
        submit(reg, R.id.register, "13800000000", "abc123", "abc123");
        // A successful registration finishes the register screen and returns to login.
        assertTrue(reg.isFinishing());
        submit(login, R.id.login, "13800000000", "abc123");
        assertTrue(login.isFinishing());
        // The status and membership labels are only checked after a pause and resume of the main
        // screen.
        c.pause().resume();
        assertShows(R.string.has_login, status);
        assertShows(R.string.normal, main.findViewById(R.id.pro_label));
        // The first unregister succeeds and makes the status clickable again. The second, while
        // logged out, must ask the user to log in.
        tap(main, R.id.unregister);
        assertToast(R.string.unregister_success);
        assertShows(R.string.login_or_register, status);
        assertTrue(status.isClickable());
        tap(main, R.id.unregister);
        assertToast(R.string.go_to_login);
    }

    @Test
    public void badInputFailsAndMemberShowsPro() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Confirm differs by one character, so the passwords-not-same toast is expected.
        submit(reg, R.id.register, "13900000000", "abc123", "abc124");
        assertToast(R.string.password_not_same);
        submit(reg, R.id.register, "", "abc123", "abc123");
        assertToast(R.string.input_phone_password);
        submit(reg, R.id.register, "13900000000", "abc123", "abc123");
        assertTrue(reg.isFinishing());
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Registering the same phone again must leave the screen open.
        submit(again, R.id.register, "13900000000", "abc123", "abc123");
        assertFalse(again.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, R.id.login, "13900000000", "");
        assertToast(R.string.input_phone_password);
        // A wrong password shows the error toast text and keeps login open.
        submit(login, R.id.login, "13900000000", "abc124");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        submit(login, R.id.login, "13900000000", "abc123");
        // vip is private, so reflection sets it on the logged-in user, and a freshly built 我的 tab
        // must then show the pro label.
        Field vip = User.class.getDeclaredField("vip");
        vip.setAccessible(true);
        vip.set(User.getCurrentUser(User.class), true);
        assertShows(R.string.pro, mine().get().findViewById(R.id.pro_label));
    }
}
