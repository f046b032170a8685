package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.ui.Res;

/**
 * 手机号的提示图标
 */
public class PhoneStateImageView extends BasePayInfoTipImageView {

    public PhoneStateImageView(Context context) {
        super(context);
    }

    @Override
    protected String getTip() {
        return Res.ResString.PHONE_TIP;
    }
}
