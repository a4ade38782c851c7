/*
 * Wraps one DialogPlus built in the constructor from dialog_progress. The dialog is centered,
 * cannot be cancelled by tapping outside it, and is four fifths of the device width on a rounded
 * background. The title and content TextViews are looked up right after create, so setTitle and
 * updateContent work before or after showDialog. Each of those setters null-checks its view, and
 * hideDialog dismisses the same instance.
 */
package com.braterex.videodaofang.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braterex.videodaofang.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import iknow.android.utils.DeviceUtil;

/**
 * DESCRIPTION: 进度加载框
 */
public class ProgressDialog {
    private DialogPlus dialogPlus;
    private Context context;
    private TextView titleView, contentView;

    public ProgressDialog(Context context) {
        this.context = context;
        dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_progress))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object o, View view, int i) {
                    }
                })
                // 点击非View其他地方，无法取消
                .setCancelable(false)
                .setContentWidth(4 * DeviceUtil.getDeviceWidth() / 5)

                .setContentBackgroundResource(R.drawable.dialog_round_bg)
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        titleView = (TextView) dialogPlus.findViewById(R.id.title);
        contentView = (TextView) dialogPlus.findViewById(R.id.content);
    }

    public void showDialog() {
        dialogPlus.show();
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setIcon(int res) {

    }

    public void updateContent(String progress) {
        if (contentView != null) {
            // Forced visible on every call, so the content line appears once the first progress
            // text arrives.
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(progress);
        }
    }

    public void hideDialog() {
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }
}
