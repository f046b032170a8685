package com.zenbevio.secure.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.util.BankItemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 按卡号前缀（最多10位）向支付网关查询卡种，前缀为空时列出全部卡种。execute(卡号前缀, ..)
 * 应答: onSuccess(Object) -> onResult(JSONObject) -> onBanksLoaded(..) 或 onFailure()
 */
public abstract class BankQueryTask extends AsyncTask<String, Void, JSONObject> {

    /** 正在查询的卡号前缀 */
    public volatile String queryCardNo = "";

    private final Context mContext;
    private final PayInfo mPayInfo;

    public BankQueryTask(Context context, PayInfo payInfo, int flag) {
        mContext = context;
        mPayInfo = payInfo;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        queryCardNo = params[0];
        JSONObject body = new JSONObject();
        try {
            body.put("oid_partner", mPayInfo.getPayRequest().oid_partner);
            body.put("card_no", params[0]);
        } catch (Exception e) {
            return null;
        }
        return PayGateway.post(mContext, "bankcardbin", body);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        if (result == null) {
            onFailure();
        } else {
            onSuccess(result);
        }
    }

    protected void onSuccess(Object result) {
        onResult((JSONObject) result);
    }

    protected void onResult(JSONObject response) {
        JSONArray banks = response.optJSONArray("banks");
        if (!"0000".equals(response.optString("ret_code")) || banks == null || banks.length() == 0) {
            onFailure();
            return;
        }
        List<BankItem> items = new ArrayList<BankItem>();
        for (int i = 0; i < banks.length(); i++) {
            JSONObject bank = banks.optJSONObject(i);
            BankItem item = new BankItem();
            item.bankcode = bank.optString("bankcode");
            item.bankname = bank.optString("bankname");
            item.cardtype = bank.optString("cardtype");
            item.cardlength = bank.optString("cardlength");
            item.bank_para = bank.optString("bank_para");
            JSONObject idTypes = bank.optJSONObject("idtype_list");
            if (idTypes != null) {
                item.idtype_list = new HashMap<String, String>();
                for (Iterator<String> codes = idTypes.keys(); codes.hasNext(); ) {
                    String code = codes.next();
                    item.idtype_list.put(code, idTypes.optString(code));
                }
            }
            items.add(item);
        }
        boolean inconsistent = !BankItemUtil.isSameBank(items) || !BankItemUtil.hasSameCardType(items);
        onBanksLoaded(items, inconsistent, queryCardNo);
    }

    /** 查不到卡种，或网关不可达 */
    public void onFailure() {
    }

    public abstract void onBanksLoaded(List items, boolean inconsistent, String cardNoPrefix);
}
