package com.zenbevio.secure.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 向支付网关查询某银行的支付协议
 */
public abstract class AgreementQueryTask extends AsyncTask<String, Void, JSONObject> {

    private final Context mContext;
    private final Dialog mProgress;
    private final PayInfo mPayInfo;
    private final String mBankcode;
    private final boolean mSilent;

    /**
     * @param progress 查询期间显示的对话框，可为 null
     * @param silent   查询失败时不提示
     */
    public AgreementQueryTask(Context context, Dialog progress, PayInfo payInfo, String bankcode, boolean silent) {
        mContext = context;
        mProgress = progress;
        mPayInfo = payInfo;
        mBankcode = bankcode;
        mSilent = silent;
    }

    @Override
    protected void onPreExecute() {
        if (mProgress != null) {
            mProgress.show();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject body = new JSONObject();
        try {
            body.put("oid_partner", mPayInfo.getPayRequest().oid_partner);
            body.put("bankcode", mBankcode);
        } catch (Exception e) {
            return null;
        }
        return PayGateway.post(mContext, "agreements", body);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        CommonUtil.dismissDialog(mProgress);
        JSONArray array = result == null ? null : result.optJSONArray("agreements");
        if (array == null) {
            if (!mSilent) {
                CommonUtil.showToast(mContext, result == null ? "网络异常，请稍后重试" : result.optString("ret_msg"), Toast.LENGTH_SHORT);
            }
            return;
        }
        List<AgreementInfo> agreements = new ArrayList<AgreementInfo>();
        for (int i = 0; i < array.length(); i++) {
            AgreementInfo info = new AgreementInfo();
            info.name = array.optJSONObject(i).optString("name");
            info.content = array.optJSONObject(i).optString("content");
            agreements.add(info);
        }
        onAgreementsLoaded(agreements);
    }

    public abstract void onAgreementsLoaded(List<AgreementInfo> agreements);
}
