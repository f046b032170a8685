package com.altebex.pinke.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 描述：加载中对话框
 */
public class LoadingDialog {
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
