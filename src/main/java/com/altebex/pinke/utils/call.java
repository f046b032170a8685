package com.altebex.pinke.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.altebex.pinke.view.LocalStorage;

/**
 * 描述：拨打客服电话
 */
public class call {
    private Activity activity;

    public call(Activity activity) {
        this.activity = activity;
    }

    //拨打首页保存的客服电话
    public void call() {
        String tel = (String) LocalStorage.get("tel_mobile");
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    //在线客服：显示客服电话，可直接拨打
    public void getMobile() {
        new AlertDialog.Builder(activity)
                .setTitle("在线客服")
                .setMessage("客服电话：" + LocalStorage.get("tel_mobile"))
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        call();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
