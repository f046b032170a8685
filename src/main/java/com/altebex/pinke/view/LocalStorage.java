package com.altebex.pinke.view;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：本地存储，重启后仍保留
 */
public class LocalStorage {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public static Object get(String key) {
        return sp.getString(key, null);
    }

    public static void set(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void removeItem(String key) {
        sp.edit().remove(key).apply();
    }
}
