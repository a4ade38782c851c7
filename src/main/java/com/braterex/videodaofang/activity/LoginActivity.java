/*
 * Signs a user in through the backend user object, using the phone number as the username, once
 * both fields are filled. initUI looks the views up once, and login reads their current text on
 * each tap. The backend answers on a callback that closes the screen on success or shows the
 * backend's message on failure. Two other taps open registration or the HTML screen in its
 * forget-password mode.
 */
package com.braterex.videodaofang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.bean.User;

/**
 * Signs in with phone and password; links to registration and the forgot-password page.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    private EditText inputPhoneView;
    private EditText inputPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initUI must run after setContentView, because every findViewById in it searches the
        // layout inflated there.
        initUI();
    }

    private void initUI() {
        ((TextView) findViewById(R.id.title)).setText(R.string.login);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These are kept as fields because login reads their text at tap time, not at setup.
        inputPhoneView = findViewById(R.id.input_phone);
        inputPasswordView = findViewById(R.id.input_password);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.forget_password_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, HtmlActivity.class);
                intent.putExtra(HtmlActivity.FROM, HtmlActivity.FROM_FORGET_PASSWORD);
                startActivity(intent);
            }
        });
    }

    private void login() {
        String phone = inputPhoneView.getText().toString();
        String password = inputPasswordView.getText().toString();
        // An empty field stops here with a toast. Nothing is trimmed, so a field holding only
        // spaces passes this check and goes to the backend.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.input_phone_password, Toast.LENGTH_SHORT).show();
            return;
        }
        User user = new User();
        user.setUsername(phone);
        user.setPassword(password);
        // The call returns at once; done runs later, with e null on success and set on failure.
        user.login(new SaveListener<User>() {
            @Override
            public void done(User u, BmobException e) {
                if (e == null) {
                    Log.d(TAG, "login success");
                    Toast.makeText(LoginActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Log.d(TAG, "login failed: " + e.getMessage());
                    // The backend's own error text is shown unchanged.
                    Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
