/*
 * Hosts three tabs in one layout: a home view with four tool buttons and a featured-video list
 * loaded from the backend, and a container holding the history and mine fragments. selectTab is
 * the single switch point. It recolours the tab labels, adds a fragment on first use, shows the
 * chosen fragment and hides the other, and toggles the home view, title bar and container. Two
 * tools open the Matisse video picker with separate request codes. onActivityResult turns the
 * picked path into a VideoTrimmerActivity launch whose mode depends on which code came back. A
 * privacy dialog opens at start while a stored flag is false.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.adapter.WonderfulAdapter;
import com.braterex.videodaofang.bean.WonderfullVideoInfo;
import com.braterex.videodaofang.dialog.PrivacyDialog;
import com.braterex.videodaofang.fragment.HistoryFragment;
import com.braterex.videodaofang.fragment.PersonFragment;
import com.braterex.videodaofang.util.MyGlideEngine;
import com.braterex.videodaofang.util.SharedPreferencesUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: home (the four tools and the featured videos), history and mine tabs.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    // Request codes of the picker, one per tool that edits a single video.
    private static final int REQUEST_DAOFANG = 1;
    /**
     * This code differs from REQUEST_DAOFANG so that onActivityResult can tell which tool picked
     * the video.
     */
    private static final int REQUEST_TRIM = 2;
    /**
     * Fragment tags let onCreate find the fragments the FragmentManager restored after re-creation
     * instead of adding duplicates.
     */
    private static final String TAG_HISTORY = "history";
    private static final String TAG_PERSON = "person";

    private View titleBar;
    private View homeView;
    private View fragmentContainer;
    private RecyclerView wonderfulView;
    /**
     * The array index is the tab number that selectTab takes, and it is also stored as each view's
     * tag.
     */
    private TextView[] tabViews;
    /**
     * These fields stay null until their tab is first opened, unless onCreate finds a restored
     * fragment. showFragment skips a null fragment.
     */
    private HistoryFragment historyFragment;
    private PersonFragment personFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a re-creation the system has brought the fragments back.
        historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
        personFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag(TAG_PERSON);
        // initUI ends by selecting tab 0, so the fragment fields must be found first. Otherwise
        // restored fragments would not be hidden, and opening their tab later would add a second
        // copy.
        initUI();
        // The query is asynchronous; the list has no adapter until it answers.
        loadWonderfulVideos();
        // 首次启动显示隐私政策
        if (!new SharedPreferencesUtil(this).get("privacy", false)) {
            // The flag reads as false when it was never stored. This class only reads it and never
            // sets it.
            new PrivacyDialog(this).showDialog();
        }
    }

    private void initUI() {
        titleBar = findViewById(R.id.main_title_bar);
        ((TextView) findViewById(R.id.title)).setText(R.string.app_name);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
        ImageButton helpBtn = findViewById(R.id.right_btn);
        helpBtn.setImageResource(R.mipmap.icon_help);
        helpBtn.setVisibility(View.VISIBLE);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HtmlActivity.class);
                intent.putExtra(HtmlActivity.FROM, HtmlActivity.FROM_HELP);
                startActivity(intent);
            }
        });

        homeView = findViewById(R.id.home_view);
        fragmentContainer = findViewById(R.id.fragment_container);
        wonderfulView = findViewById(R.id.wonderful_list);
        // A RecyclerView draws nothing without a layout manager, so one is set before the adapter
        // arrives.
        wonderfulView.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.tool_daofang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoPhotoGallery(REQUEST_DAOFANG);
            }
        });
        findViewById(R.id.tool_trim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGoPhotoGallery(REQUEST_TRIM);
            }
        });
        findViewById(R.id.tool_merge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MergeActivity.class));
            }
        });
        findViewById(R.id.tool_pingjie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VideoPingjieTypeSelectActivity.class));
            }
        });

        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_history), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabViews.length; i++) {
            // The tag boxes i and the click handler unboxes it. For example, tapping tab_history,
            // stored at index 1, calls selectTab(1). The array order therefore fixes the tab
            // numbers.
            tabViews[i].setTag(i);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab((int) v.getTag());
                }
            });
        }
        // Starting on home also hides any fragment that was restored after re-creation.
        selectTab(0);
    }

    //精彩视频
    private void loadWonderfulVideos() {
        // No conditions are set on the query, so it asks for every row of the featured-video
        // table.
        new BmobQuery<WonderfullVideoInfo>().findObjects(new FindListener<WonderfullVideoInfo>() {
            @Override
            public void done(List<WonderfullVideoInfo> list, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "wonderful videos = " + list.size());
                    // Each successful answer gets a fresh adapter. On failure the list keeps
                    // whatever adapter it had, which at startup is none.
                    wonderfulView.setAdapter(new WonderfulAdapter(MainActivity.this, list));
                } else {
                    Log.d(TAG, "wonderful videos failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 0 home, 1 history, 2 mine. The fragments are added on first use, then shown or hidden.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.black));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null check, together with the restore in onCreate, keeps one fragment per tag. The
        // history fragment is created only when its tab is first opened.
        if (index == 1 && historyFragment == null) {
            historyFragment = new HistoryFragment();
            transaction.add(R.id.fragment_container, historyFragment, TAG_HISTORY);
        }
        if (index == 2 && personFragment == null) {
            personFragment = new PersonFragment();
            transaction.add(R.id.fragment_container, personFragment, TAG_PERSON);
        }
        // Both fragments are passed every time so the one not chosen gets hidden. For index 0,
        // both are hidden.
        showFragment(transaction, historyFragment, index == 1);
        showFragment(transaction, personFragment, index == 2);
        // commit only schedules the transaction, so the visibility changes below take effect
        // before the fragments are shown or hidden.
        transaction.commit();

        // The fragments bring their own title bars.
        titleBar.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        // Home and the fragment container are never visible together: index 0 shows home, and 1 or
        // 2 shows the container.
        homeView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        fragmentContainer.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    private void showFragment(FragmentTransaction transaction, Fragment fragment, boolean show) {
        if (fragment == null) {
            return;
        }
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    //回到首页工具
    public void showMenu() {
        // This has the same effect as tapping the home tab.
        selectTab(0);
    }

    /**
     * Opens the picker for a single video, with only video types shown. The req value comes back
     * to onActivityResult as requestCode.
     */
    void toGoPhotoGallery(int req) {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, where resultCode is not RESULT_OK, or any other request code ends
        // here without doing anything.
        if ((requestCode == REQUEST_DAOFANG || requestCode == REQUEST_TRIM) && resultCode == RESULT_OK) {
            // The result holds the file paths of the picked items. Because maxSelectable is 1,
            // only the first path is used.
            ArrayList<String> mSelected = (ArrayList<String>) Matisse.obtainPathResult(data);
            if (mSelected == null || mSelected.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, VideoTrimmerActivity.class);
            intent.putExtra(VideoTrimmerActivity.VIDEO_PATH_KEY, mSelected.get(0));
            // For example, the daofang tool starts the picker with code 1 and gets the trimmer in
            // its daofang mode, while code 2 gets the plain trim mode.
            intent.putExtra(VideoTrimmerActivity.TRIMMER_TYPE, requestCode == REQUEST_DAOFANG
                    ? VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE_DAOFANG
                    : VideoTrimmerActivity.VIDEO_EDIT_TRIMMER_TYPE);
            startActivity(intent);
        }
    }
}
