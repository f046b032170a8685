package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.cardform.BaseCardPage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.widget.dialog.BaseDialog;

/**
 * “查看支付说明”，点击打开支付说明页
 */
public class HelpTextView extends TextView {

    private BaseCardPage proxy;
    private BasicInfo basicInfo;
    private BaseDialog baseDialog;

    public HelpTextView(Context context) {
        super(context);
        setText(Res.ResString.HELP_TEXT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayIntro(proxy);
            }
        });
    }

    public void setProxy(BaseCardPage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setBaseDialog(BaseDialog baseDialog) {
        this.baseDialog = baseDialog;
    }

    /** 打开支付说明页，带上当前选中的卡种 */
    static void openPayIntro(BaseCardPage proxy) {
        Intent intent = new Intent(proxy.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayIntro");
        intent.putExtra("EXTRA_SUPPORT_BANKITEM", proxy.getSelectedBank());
        proxy.openPage(intent);
    }
}
