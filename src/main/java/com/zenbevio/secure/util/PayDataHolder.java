package com.zenbevio.secure.util;

import com.zenbevio.secure.model.PayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付数据按键保存，支付页凭 "pay_data_key" 取用
 */
public final class PayDataHolder {

    private static final Map<String, PayInfo> payInfos = new HashMap<String, PayInfo>();

    public static synchronized String putPayInfo(PayInfo payInfo) {
        String key = String.valueOf(System.identityHashCode(payInfo));
        payInfos.put(key, payInfo);
        return key;
    }

    public static synchronized PayInfo getPayInfo(String key) {
        return payInfos.get(key);
    }
}
