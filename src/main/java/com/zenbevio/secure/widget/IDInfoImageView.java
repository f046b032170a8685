package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.ui.Res;

/**
 * 证件信息的提示图标
 */
public class IDInfoImageView extends BasePayInfoTipImageView {

    public IDInfoImageView(Context context) {
        super(context);
    }

    @Override
    protected String getTip() {
        return Res.ResString.ID_TIP;
    }
}
