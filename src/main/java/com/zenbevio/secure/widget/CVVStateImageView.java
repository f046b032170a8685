package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.ui.Res;

/**
 * CVV2 的提示图标
 */
public class CVVStateImageView extends BasePayInfoTipImageView {

    public CVVStateImageView(Context context) {
        super(context);
    }

    @Override
    protected String getTip() {
        return Res.ResString.CVV_TIP;
    }
}
