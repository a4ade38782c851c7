/*
 * Creates a backend account, using the phone number as the username, once all three fields are
 * filled and both passwords match. In onCreate, ButterKnife fills the annotated view fields and
 * wires the back and register clicks to onClick. register then sends the sign-up request and
 * reports the backend's answer from a callback.
 */
package com.braterex.videodaofang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.bean.User;

/**
 * Signs up a new account with phone and password (entered twice).
 */
public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";

    /**
     * ButterKnife assigns these fields from its generated code, so they cannot be private. They
     * stay null until bind runs.
     */
    @BindView(R.id.input_phone)
    EditText inputPhoneView;
    @BindView(R.id.input_password)
    EditText inputPasswordView;
    @BindView(R.id.confirm_password)
    EditText confirmPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // This must follow setContentView, because binding looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.register);
    }

    @OnClick({R.id.back, R.id.register})
    public void onClick(View v) {
        // Both ids listed in the annotation arrive here, and the switch tells them apart by the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                register();
                break;
        }
    }

    private void register() {
        String phone = inputPhoneView.getText().toString();
        String password = inputPasswordView.getText().toString();
        String confirm = confirmPasswordView.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            Toast.makeText(this, R.string.input_phone_password, Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact, so a trailing space or a case difference counts as a mismatch.
        if (!password.equals(confirm)) {
            Toast.makeText(this, R.string.password_not_same, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = new User();
        user.setUsername(phone);
        user.setPassword(password);
        // The call returns at once. done runs later and either finishes the screen or shows the
        // backend's message.
        user.signUp(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "register success");
                    Toast.makeText(RegisterActivity.this, R.string.register_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Log.d(TAG, "register failed: " + e.getMessage());
                    Toast.makeText(RegisterActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
