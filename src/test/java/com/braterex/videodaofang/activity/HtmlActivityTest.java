/*
 * Checks that the web-page screen loads the URL chosen by its "from" extra and finishes on back.
 * It also checks which "from" value each entry point sends: the two links in the main screen's
 * privacy dialog, the 我的 rows, and the login screen's forget-password link. The market and update
 * rows must show toasts instead. from consumes the next started intent, so each click is checked
 * right after it happens.
 */
package com.braterex.videodaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    /**
     * Consumes the queued intent, asserts that it targets HtmlActivity and returns its "from"
     * extra.
     */
    private static String from(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("from");
    }

    @Test
    public void pagesLoadTheirUrlsAndBackFinishes() throws Exception {
        String web = "https://bmob-cdn-18039.bmobcloud.com/2020/", local = "file:///android_asset/";
        // Pairs of a "from" key and the URL expected for it, walked two entries at a time.
        String[] pages = {"from_pri", local + "privacy.html", "from_user", local + "user.html",
                "from_forget_password", web + "10/14/04b571e64006ee1d80e2a7b6d016ca48.html",
                "from_help", web + "09/06/50e2f29640125974803a24f70c55156d.html"};
        for (int i = 0; i < pages.length; i += 2) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class).putExtra("from", pages[i]);
            HtmlActivity a = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
            ViewGroup box = a.findViewById(R.id.about_webview);
            // The WebView is added as the first child of the about_webview container, and its
            // shadow records the last URL loaded.
            assertEquals(pages[i + 1], shadowOf((WebView) box.getChildAt(0)).getLastLoadedUrl());
            // Only the first two pairs (i = 0 and 2) are asset pages. substring(22) drops the
            // 22-character asset prefix, which leaves for example privacy.html, and open throws if
            // that asset is missing.
            if (i < 4) {
                a.getAssets().open(pages[i + 1].substring(22)).close();
            }
            TestSupport.tap(a, R.id.back);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void dialogLinksAndMineRowsOpenPagesOrToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView content = main.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The privacy dialog text must carry exactly two clickable spans.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(content);
            // The link is identified by the text it covers: the user-agreement label maps to
            // from_user and the other to from_pri.
            boolean user = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals("<<用户协议>>");
            assertEquals(user ? "from_user" : "from_pri", from(main));
        }
        main.findViewById(R.id.tab_mine).performClick();
        // Idle the main looper so the 我的 fragment is committed before its rows are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(main, R.id.my_user);
        assertEquals("from_user", from(main));
        TestSupport.tap(main, R.id.my_private);
        assertEquals("from_pri", from(main));
        // With activity checking on, Robolectric's startActivity throws when nothing resolves the
        // intent, so the market row falls back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.tap(main, R.id.market_all);
        assertEquals("软件可能还没在相应应用商店上线，上线后再好评吧", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(main, R.id.update_all);
        TestSupport.assertToast(R.string.update_message);
        // Robolectric keeps one queue of started intents across activities, so the login screen's
        // start can be read through main.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.forget_password_link).performClick();
        assertEquals("from_forget_password", from(main));
    }
}
