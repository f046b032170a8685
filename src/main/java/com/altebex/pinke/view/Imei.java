package com.altebex.pinke.view;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 描述：获取设备号
 */
public class Imei {

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            //新系统不允许读取IMEI，改用ANDROID_ID
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
