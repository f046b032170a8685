package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.cardform.BaseCardPage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

/**
 * 输入项旁的提示图标，点击弹出该项的说明
 */
public class BasePayInfoTipImageView extends ImageView {

    protected BaseCardPage proxy;
    protected BasicInfo basicInfo;
    protected BaseDialog baseDialog;

    public BasePayInfoTipImageView(Context context) {
        super(context);
        setImageDrawable(CommonUtil.getDrawable(context, "ll_help_hint"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.dismissDialog(baseDialog);
                baseDialog = MessageDialog.show(getContext(), getTip(), null, Res.ResString.CONFIRM, null, null);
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

    protected String getTip() {
        return Res.ResString.PAY_INFO_TIP;
    }
}
