/*
 * Base screen offering two status-bar helpers and a single-dialog manager. Every dialog goes
 * through show, which first dismisses and forgets the current one. The dialog field therefore
 * holds only the latest dialog, and closeDialog acts on that one. Text dialogs are built by
 * showText, which wires the positive button only after the dialog is shown.
 */
package com.eldero.safety.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.eldero.safety.R;

/**
 * 各页面的父类: 状态栏占位和对话框(同时只显示一个)
 */
public class BaseActivity extends Activity {

    /**
     * The dialog the screen currently owns, or null after closeDialog.
     */
    private Dialog dialog;

    /** 占位 View 的高度等于状态栏高度 */
    public void setStatuTop(View view) {
        // Looks up the platform's status_bar_height dimension by name; if it is missing (id 0),
        // the placeholder gets height 0. The height is written into the existing layout params, so
        // the view must already have them.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** dark 为 true 时状态栏图标为深色 */
    public void setStatuDark(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is set or cleared; every other system UI flag already on
        // the decor view is kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showLoading() {
        ProgressDialog progress = new ProgressDialog(this);
        // Not cancelable, so Back does not dismiss it; only closeDialog or the next show removes
        // it.
        progress.setCancelable(false);
        show(progress);
    }

    /** 居中的文字和一个按钮,按钮只执行 listener */
    public void showTextCenter(String text, String buttonText, View.OnClickListener listener) {
        showText(new AlertDialog.Builder(this), text, buttonText, listener);
    }

    /** 确定执行 listener,取消关闭对话框 */
    public void showYesNo(String text, View.OnClickListener listener) {
        // The negative button has no listener, so clicking it just dismisses the dialog.
        showText(new AlertDialog.Builder(this).setNegativeButton(android.R.string.no, null),
                text, getString(R.string.yes), listener);
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even if the dialog was already hidden, so a repeated closeDialog does nothing.
        dialog = null;
    }

    private void showText(AlertDialog.Builder builder, String text, String buttonText,
                          View.OnClickListener listener) {
        TextView message = new TextView(this);
        message.setText(text);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 48, 0, 48);
        // The positive button gets a null listener here and its real listener later. A click then
        // runs only that listener and does not dismiss by itself. getButton has the button only
        // after show, hence this order.
        AlertDialog alert = builder.setView(message).setPositiveButton(buttonText, null).create();
        show(alert);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
    }

    private void show(Dialog next) {
        // Closing first keeps at most one dialog on screen.
        closeDialog();
        dialog = next;
        dialog.show();
    }
}
