package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;

import org.json.JSONObject;

/**
 * 银行卡表单页的支付请求，即 PaySubmitTask 的请求：startTask(短信验证码, 手机号, 有效期YYMM, CVV2, 商户用户号)。
 * 没有验证码时网关发送短信验证码。应答: 网关不可达 -> onFailed；0000 支付成功、8888 验证码已发送 -> onSuccess；
 * 其余（含支付未成功）-> onError(应答, ret_code, ret_msg)
 */
public abstract class PayNetTask extends PaySubmitTask {

    private final BankCard card;
    private final String authcode;

    /** bankItem：选中的卡种，带表单填写的卡号、姓名、证件 */
    public PayNetTask(Context context, PayInfo payInfo, String authcode, BankItem bankItem) {
        this(context, payInfo, authcode, bankItem, new BankCard());
    }

    private PayNetTask(Context context, PayInfo payInfo, String authcode, BankItem bankItem, BankCard card) {
        super(context, payInfo, card, null);
        this.card = card;
        this.authcode = authcode;
        if (bankItem != null) {
            card.cardno = bankItem.card_no;
            card.bankname = bankItem.bankname;
            card.bankcode = bankItem.bankcode;
            card.cardtype = bankItem.cardtype;
            card.acctname = bankItem.acct_name;
            card.idtype = bankItem.id_type;
            card.idCard = bankItem.id_no;
        }
    }

    /** 商户用户号即 PayRequest.oid_userno，PaySubmitTask 从那里带上 */
    public void startTask(String[] params) {
        card.bind_mob = params[1];
        card.validate = params[2];
        card.cvv2 = params[3];
        execute(payInfo.getBasicInfo().mod_passwd, authcode, params[0], "");
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result == null) {
            onFailed();
            return;
        }
        String retCode = result.optString("ret_code");
        if ("0000".equals(retCode) || "8888".equals(retCode)) {
            onSuccess(result);
        } else {
            onError(result, retCode, result.optString("ret_msg"));
        }
    }

    public abstract void onFailed();

    public abstract void onSuccess(JSONObject jsonData);

    /** 应答带 binary_help（需提示的输入项）时由 onError 调用 */
    public abstract void onShowHelp(JSONObject jsonData);
}
