/*
 * Base for the app's title-bar screens. onCreate sets the subclass layout, binds its annotated
 * fields, runs initView and then fills the title bar from the abstract hooks. The activity is the
 * click listener for the back and right buttons: onClick here handles back, and subclasses
 * override it and call super. Resume and pause are reported to the Umeng analytics agent, and two
 * helpers show short toasts.
 */
package com.braterex.videodaofang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.braterex.videodaofang.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    public Activity context;
    public TextView titleTv;
    public TextView right_btn;
    public String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayout());
        // Binding needs the content view to exist already. initTitleBar runs last, so its
        // listeners replace any that binding set on the same buttons.
        ButterKnife.bind(this);
        initView();
        initTitleBar();

    }

    public abstract int getLayout();
    public abstract String getBarTitle();
    public abstract void initView();
    public abstract boolean isback();
    public abstract boolean isRight();
    public abstract boolean isProgress();
    public abstract int getDrawableId();

    /**
     * Each subclass layout needs views with the ids title, back and right_btn, since each is used
     * without a null check. The back button is made invisible, not gone, so it keeps its space in
     * the bar.
     */
    public void initTitleBar() {
        titleTv = findViewById(R.id.title);
        titleTv.setText(getBarTitle());
        ImageButton backBtn = findViewById(R.id.back);
        backBtn.setOnClickListener(this);
        if (!isback()) {
            backBtn.setVisibility(View.INVISIBLE);
        }
        ImageButton right_btn = findViewById(R.id.right_btn);
        right_btn.setOnClickListener(this);

        if (isRight() == true) {
            right_btn.setImageResource(getDrawableId());
            right_btn.setVisibility(View.VISIBLE);
        } else {
            right_btn.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgress() {
    }
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Only the message reaches the toast.
     */
    public void topToast(String title, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
