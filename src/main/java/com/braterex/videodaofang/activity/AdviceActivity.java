/*
 * Collects one line of feedback and saves it as an AdviceInfo record through Bmob. BaseActivity
 * builds the screen from the layout and title-bar hooks below. The tick button on the right of the
 * bar sends the text. Empty input is turned away before any network call, and the screen closes
 * only after the save succeeds.
 */
package com.braterex.videodaofang.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.google.android.material.textfield.TextInputLayout;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.bean.AdviceInfo;

public class AdviceActivity extends BaseActivity {


    @BindView(R.id.editText_username)
    EditText editTextUsername;
    @BindView(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;


    @Override
    public int getLayout() {
        return R.layout.activity_advice;
    }

    @Override
    public String getBarTitle() {
        return "给个建议";
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean isback() {
        return true;
    }

    /**
     * Turns on the right title-bar button, whose icon comes from getDrawableId.
     */
    @Override
    public boolean isRight() {
        return true;
    }

    @Override
    public boolean isProgress() {
        return false;
    }


    @Override
    public int getDrawableId() {
        return R.mipmap.icon_right_ok;
    }

    /**
     * Both the ButterKnife binding and initTitleBar attach a listener to right_btn. initTitleBar
     * runs later, so its listener is the one left in place, and either way the click arrives here.
     * The super call keeps the back button working.
     */
    @OnClick(R.id.right_btn)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn:
                // Blank input stops here with an error on the text field and a toast, so no record
                // is created.
                if (TextUtils.isEmpty(editTextUsername.getText().toString())) {
                    relativeLayoutUsername.setError("请给点建议~~");
                    topToast("提示：", "请给点建议~");
                    return;
                }
                AdviceInfo adviceInfo = new AdviceInfo();
                adviceInfo.setTitle(editTextUsername.getText().toString());
                adviceInfo.setFrom("daofang");
                adviceInfo.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        // A failed save keeps the screen and its text, so the user can send again.
                        if (e != null) {
                            toast("反馈失败：" + e.getMessage());
                            return;
                        }
                        toast("感谢您的建议，反馈成功~~");
                        finish();
                    }
                });
                break;
        }
    }
}
