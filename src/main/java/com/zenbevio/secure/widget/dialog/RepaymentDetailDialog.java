package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 还款计划：repayment_plan 里 repaymentPlan 的每一期
 */
public class RepaymentDetailDialog extends BaseDialog {

    public RepaymentDetailDialog(Context context, PayRequest payRequest) {
        super(context);
        title("还款计划");
        try {
            JSONArray plan = new JSONObject(payRequest.repayment_plan).getJSONArray("repaymentPlan");
            for (int i = 0; i < plan.length(); i++) {
                JSONObject item = plan.getJSONObject(i);
                addText(String.format(Locale.getDefault(), "第%d期  %s  %s元", i + 1, item.optString("date"),
                        item.optString("amount")));
            }
        } catch (Exception e) {
            addText("暂无还款计划");
        }
    }
}
