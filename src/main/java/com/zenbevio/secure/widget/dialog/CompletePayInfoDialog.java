package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.ui.Res;

/**
 * 支付网关要求补充的银行卡信息（add_pay_para 第1位姓名，第5位CVV2，第6位有效期），填好后写入银行卡
 */
public class CompletePayInfoDialog extends BaseDialog {

    public interface CompleteSuccessListener {
        void onComplete();

        void onCancel();
    }

    private CompleteSuccessListener listener;
    private boolean exitSDK;

    public CompletePayInfoDialog(final Context context, PayInfo payInfo, final BankCard card, String modPasswd,
                                 String payPwd, String addPayPara) {
        super(context);
        title(Res.ResString.COMPLETE_DIALOG_TITLE);
        final EditText nameEdit = field(addPayPara, 1, "持卡人姓名");
        final EditText cvvEdit = field(addPayPara, 5, "CVV2（卡背面后3位）");
        final EditText validEdit = field(addPayPara, 6, "有效期（年月，如2905）");
        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        addButton(buttons, Res.ResString.DIALOG_DISMISS_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                if (exitSDK && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        addButton(buttons, Res.ResString.CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEdit != null) {
                    card.acctname = nameEdit.getText().toString().trim();
                }
                if (cvvEdit != null) {
                    card.cvv2 = cvvEdit.getText().toString().trim();
                }
                if (validEdit != null) {
                    card.validate = validEdit.getText().toString().trim();
                }
                dismiss();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    private EditText field(String addPayPara, int index, String hint) {
        if (addPayPara == null || addPayPara.length() <= index || addPayPara.charAt(index) != '1') {
            return null;
        }
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        content.addView(edit);
        return edit;
    }

    /** 取消补充时退出支付页 */
    public void setExitSDK(boolean exitSDK) {
        this.exitSDK = exitSDK;
    }

    public void setCompleteListner(CompleteSuccessListener listener) {
        this.listener = listener;
    }
}
