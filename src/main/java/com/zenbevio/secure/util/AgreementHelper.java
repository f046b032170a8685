package com.zenbevio.secure.util;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开协议页
 */
public final class AgreementHelper {

    public static void show(Context context, PayInfo payInfo, List<AgreementInfo> agreements) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra("activity_proxy", "Agreement");
        if (agreements != null) {
            intent.putExtra("agreements", new ArrayList<AgreementInfo>(agreements));
        }
        context.startActivity(intent);
    }
}
