package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.PaySubmitTask;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.widget.SendSmsTimeCount;

/**
 * 支付网关要求短信验证时输入验证码，确认后带验证码重新提交支付
 */
public class PaySmsDialog extends BaseDialog {

    private final Context owner;
    private final PayInfo payInfo;
    private final BankCard card;
    private final String modPasswd;
    private final String payPwd;
    protected String completeStatus = "0";

    public PaySmsDialog(Context context, PayInfo payInfo, BankCard card, String modPasswd, String payPwd) {
        super(context);
        this.owner = context;
        this.payInfo = payInfo;
        this.card = card;
        this.modPasswd = modPasswd;
        this.payPwd = payPwd;
        title(Res.ResString.SMS_DIALOG_TITLE);
        String phone = card.bind_mob == null ? "" : card.bind_mob;
        addText("验证码已发送至尾号" + phone.substring(Math.max(0, phone.length() - 4)) + "的手机");
        final EditText codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint("短信验证码");
        content.addView(codeEdit);
        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        addButton(buttons, Res.ResString.DIALOG_DISMISS_BUTTON, null);
        addButton(buttons, Res.ResString.SMS_PAY_BUTTON_TEXT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(codeEdit.getText().toString().trim());
            }
        });
    }

    private void submit(String code) {
        new PaySubmitTask(owner, payInfo, card, Res.ResString.SMS_PAY_PROGRESS) {
            @Override
            public void onPayResult(PayResult result) {
                super.onPayResult(result);
                dismiss();
            }

            @Override
            public void onPayFailure(PayResult result, String retCode, String retMsg) {
                dismiss();
                super.onPayFailure(result, retCode, retMsg);
            }

            @Override
            public void onMessage(String retMsg) {
                CommonUtil.showToast(owner, retMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNeedSms() {
                SendSmsTimeCount.getTimeCount(3).start();
            }
        }.execute(modPasswd, payPwd, code, completeStatus);
    }
}
