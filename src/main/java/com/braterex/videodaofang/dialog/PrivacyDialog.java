/*
 * Shows a centered consent dialog that the user cannot close by tapping outside it. The
 * constructor composes privacyText once, putting the app name and two bracketed markers into it.
 * showDialog finds each marker with indexOf and places a color span and a click span over it. Each
 * click span opens HtmlActivity with a different "from" extra. Agreeing stores true under
 * "privacy" before dismissing. Either button dismisses the dialog and then calls the optional
 * listener.
 */
package com.braterex.videodaofang.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.activity.HtmlActivity;
import com.braterex.videodaofang.util.AndroidUtil;
import com.braterex.videodaofang.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

/**
 * DESCRIPTION: 隐私政策弹窗
 */
public class PrivacyDialog {
    private String text;
    private Activity context;
    /**
     * Markers that showDialog locates by indexOf, so they must appear verbatim in privacyText.
     * Each is 8 characters long, so each span covers indexOf(marker) up to indexOf(marker) + 8.
     */
    private String user = "<<用户协议>>", pri = "<<隐私政策>>";
    private String privacyText;
    /**
     * Optional, and when it is null the buttons only dismiss the dialog.
     */
    private OnConfirmClickListener listener;

    /**
     * Placed on the user-agreement marker; opens the page with "from_user".
     */
    private class UserClickableSpan extends ClickableSpan {
        public UserClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉超级链接的下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, HtmlActivity.class);
            // The "from" value is the only thing that differs from the privacy span's click.
            intent.putExtra("from", "from_user");
            context.startActivity(intent);
        }
    }

    /**
     * Placed on the privacy marker; opens the page with "from_pri".
     */
    private class PrivacyClickableSpan extends ClickableSpan {
        public PrivacyClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            //去掉超级链接的下划线
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("from", "from_pri");
            context.startActivity(intent);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * An Activity is kept because the span clicks start activities from it and showDialog builds
     * the dialog on it.
     */
    public PrivacyDialog(Activity context) {
        this.context = context;
        String appName = AndroidUtil.getAppName(context);
        // Each marker appears once here after the app name, and indexOf returns the first match,
        // so an app name containing a marker would shift the span onto the name.
        privacyText = "欢迎使用" + appName +
                "！" + appName + "非常重视您的隐私和个人信息保护。在使用" + appName +
                "前，请认真阅读" + user +
                "和" + pri + "，您同意之后方可使用。";
    }

    public void showDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {

                    }
                })
                .setGravity(Gravity.CENTER)
                // 点击非View其他地方，无法取消
                .setCancelable(false)
                .setExpanded(false)
                .create();

        dialog.show();
        TextView textView = (TextView) dialog.findViewById(R.id.privacy_content);

        SpannableString spannableString = new SpannableString(privacyText);
        UserClickableSpan userClickableSpan = new UserClickableSpan();
        // The color and click spans share the same range, and their differing inclusive flags only
        // matter if text is inserted at a span edge.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),
                privacyText.indexOf(user), privacyText.indexOf(user) + user.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(userClickableSpan, privacyText.indexOf(user), privacyText.indexOf(user) + user.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        PrivacyClickableSpan privacyClickableSpan = new PrivacyClickableSpan();
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")),
                privacyText.indexOf(pri), privacyText.indexOf(pri) + pri.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan, privacyText.indexOf(pri), privacyText.indexOf(pri) + pri.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        //设置TextView可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置高亮色，即点击后的背景色
        textView.setHighlightColor(context.getResources().getColor(R.color.colorPrimary));

        textView.setText(spannableString);
        dialog.findViewById(R.id.privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button persists consent; the other shows a toast and dismisses without
                // storing anything.
                new SharedPreferencesUtil(context).put("privacy", true);
                dialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
        dialog.findViewById(R.id.privacy_not_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "不同意协议部分功能将无法使用！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                if (listener != null) {
                    listener.confirm();
                }
            }
        });
    }

    /**
     * Invoked after either button has dismissed the dialog, whether the user agreed or not.
     */
    public interface OnConfirmClickListener {
        void confirm();
    }

    public void setConfirmClickListener(OnConfirmClickListener l) {
        listener = l;
    }
}
