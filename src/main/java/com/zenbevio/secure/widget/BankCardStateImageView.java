package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.cardform.BaseCardPage;

/**
 * 卡号的帮助图标，点击打开支付说明页
 */
public class BankCardStateImageView extends ImageView {

    private BaseCardPage proxy;

    public BankCardStateImageView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpTextView.openPayIntro(proxy);
            }
        });
    }

    public void setProxy(BaseCardPage proxy) {
        this.proxy = proxy;
    }
}
