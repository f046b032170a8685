package com.zenbevio.secure.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtil;

import org.json.JSONObject;

/**
 * 向支付网关提交支付。execute(商户密码, 支付密码, 短信验证码, 补充信息标示)
 * 应答 ret_code: 0000 成功 -> onPayResult；8888 需短信验证码 -> onMessage, onNeedSms；
 * 带 add_pay_para -> onAddPayPara；result_pay 为 FAILURE -> onPayFailure；其余 -> onError。
 * 带 binary_help 的应答先交给 onBinaryHelp。
 */
public abstract class PaySubmitTask extends AsyncTask<String, Void, JSONObject> {

    protected final Context context;
    protected final PayInfo payInfo;
    private final BankCard bankCard;
    private final String progressMessage;
    private final JSONObject records;
    private ProgressDialog progressDialog;

    /**
     * @param progressResId 提交期间显示的文字资源，0 为不显示
     * @param records       用户输入记录，可为 null
     */
    public PaySubmitTask(Context context, PayInfo payInfo, BankCard card, int progressResId, JSONObject records) {
        this.context = context;
        this.payInfo = payInfo;
        this.bankCard = card;
        this.progressMessage = progressResId == 0 ? null : context.getString(progressResId);
        this.records = records;
    }

    public PaySubmitTask(Context context, PayInfo payInfo, BankCard card, String progressMessage) {
        this.context = context;
        this.payInfo = payInfo;
        this.bankCard = card;
        this.progressMessage = progressMessage;
        this.records = null;
    }

    @Override
    protected void onPreExecute() {
        if (progressMessage != null) {
            progressDialog = ProgressDialog.show(context, null, progressMessage);
        }
        onStart();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        PayRequest request = payInfo.getPayRequest();
        JSONObject body = new JSONObject();
        try {
            body.put("oid_partner", request.oid_partner);
            body.putOpt("user_id", request.oid_userno);
            body.put("money_order", request.money_order);
            body.put("name_goods", request.name_goods);
            body.put("card_no", bankCard.cardno);
            body.put("bankcode", bankCard.bankcode);
            body.put("card_type", bankCard.cardtype);
            body.put("acct_name", bankCard.acctname);
            body.put("id_type", bankCard.idtype);
            body.put("id_no", bankCard.idCard);
            body.put("id_validity", bankCard.certificate_validity);
            body.put("bind_mob", bankCard.bind_mob);
            body.put("cvv2", bankCard.cvv2);
            body.put("validate", bankCard.validate);
            body.put("mod_passwd", params[0]);
            body.put("pwd_pay", params[1]);
            body.put("verify_code", params[2]);
            body.put("flag_add", params[3]);
            body.putOpt("records", records);
        } catch (Exception e) {
            return null;
        }
        return PayGateway.post(context, "pay", body);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        CommonUtil.dismissDialog(progressDialog);
        if (result == null) {
            onError(null, "", "网络异常，请稍后重试");
            return;
        }
        String retCode = result.optString("ret_code");
        String retMsg = result.optString("ret_msg");
        if (result.has("binary_help")) {
            onBinaryHelp(result);
        }
        if ("0000".equals(retCode)) {
            onPayResult(new PayResult(result.toString()));
        } else if ("8888".equals(retCode)) {
            onMessage(retMsg);
            onNeedSms();
        } else if (!CommonUtil.isBlank(result.optString("add_pay_para"))) {
            onAddPayPara(result);
        } else if ("FAILURE".equals(result.optString("result_pay"))) {
            onPayFailure(new PayResult(result.toString()), retCode, retMsg);
        } else {
            onError(result, retCode, retMsg);
        }
    }

    public void onStart() {
    }

    /** 保存支付结果并关闭支付页 */
    public void onPayResult(PayResult result) {
        payInfo.setPayResult(result);
        ((Activity) context).finish();
    }

    /** 打开支付失败页 */
    public void onPayFailure(PayResult result, String retCode, String retMsg) {
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", retCode);
        intent.putExtra("PAY_RESULT_RETMSG", retMsg);
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void onMessage(String retMsg) {
    }

    /** 提示网关的错误信息 */
    public void onError(JSONObject retObject, String retCode, String retMsg) {
        CommonUtil.showToast(context, retMsg, Toast.LENGTH_SHORT);
    }

    public void onNeedSms() {
    }

    public void onAddPayPara(JSONObject retObject) {
    }

    public void onBinaryHelp(JSONObject retObject) {
    }
}
