package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.ui.Res;

/**
 * 有效期的提示图标
 */
public class ValidTimeStateImageView extends BasePayInfoTipImageView {

    public ValidTimeStateImageView(Context context) {
        super(context);
    }

    @Override
    protected String getTip() {
        return Res.ResString.VALID_TIME_TIP;
    }
}
