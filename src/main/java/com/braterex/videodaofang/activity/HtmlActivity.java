/*
 * Shows one of four web pages inside an AgentWeb view, chosen by the string extra stored under
 * FROM. Each branch sets the title and the page together. The privacy policy and user agreement
 * load from the app's assets; the forgotten-password and help pages load from Bmob's CDN. The back
 * button closes the screen, and the right button is hidden.
 */
package com.braterex.videodaofang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braterex.videodaofang.R;
import com.just.library.AgentWeb;

public class HtmlActivity extends Activity {

    //从忘记密码跳转到此页面
    public static final String FROM_FORGET_PASSWORD = "from_forget_password";
    //从帮助跳转到此页
    public static final String FROM_HELP = "from_help";
    //从隐私策略
    public static final String FROM_PRI = "from_pri";
    //从协议跳转
    public static final String FROM_USER = "from_user";
    @BindView(R.id.about_webview)
    RelativeLayout aboutWebview;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.right_btn)
    ImageButton rightBtn;
    /**
     * Intent extra key whose value is compared with the FROM_ constants above.
     */
    public static final String FROM = "from";
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ButterKnife.bind(this);
        rightBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        // FROM_HELP, an unknown value or a missing extra all fall to the last branch, the help
        // guide.
        if(intent != null){
            String from = intent.getStringExtra(FROM);
            if (FROM_PRI.equals(from)) {
                titleTv.setText("隐私政策");
                url = "file:///android_asset/privacy.html";
            }else if (FROM_FORGET_PASSWORD.equals(from)) {
                titleTv.setText(R.string.forget_password);
                url = "https://bmob-cdn-18039.bmobcloud.com/2020/10/14/04b571e64006ee1d80e2a7b6d016ca48.html";
            }else if (FROM_USER.equals(from)) {
                titleTv.setText("用户协议");
                url = "file:///android_asset/user.html";
            }else {
                titleTv.setText("帮助引导");
                url = "https://bmob-cdn-18039.bmobcloud.com/2020/09/06/50e2f29640125974803a24f70c55156d.html";
            }

        }else {
            finish();
        }

        // The web view is added to aboutWebview and fills it in both directions. It uses the
        // library's default progress indicator and then opens url.
        AgentWeb.with(this).setAgentWebParent(aboutWebview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    private void initData() {

    }

    /**
     * Bound by ButterKnife to the back button in the bar.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
