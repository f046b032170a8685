package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 常用工具
 */
public final class CommonUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** 卡号只显示前4位和后4位 */
    public static String maskCardNo(String cardNo) {
        if (isBlank(cardNo) || cardNo.length() < 8) {
            return cardNo;
        }
        return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** 卡号每4位空一格 */
    public static String formatBankNo(String cardNo) {
        TextFormatter.FormatResult result = new TextFormatter.FormatResult(cardNo, 0);
        TextFormatter.formatCardNo(result);
        return result.text;
    }

    /** 姓名只显示最后一个字 */
    public static String maskName(String name) {
        return mask(name, 0, 1);
    }

    /** 证件号只显示首位和末位 */
    public static String maskIdNo(String idNo) {
        return mask(idNo, 1, 1);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s == null ? "" : s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** dp 换算成像素 */
    public static int getDimension(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(
                context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** yyyyMMdd 格式的日期，99999999 表示长期 */
    public static boolean isValidDate(String date) {
        if (date == null || !date.matches("\\d{8}")) {
            return false;
        }
        if (date.equals("99999999")) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
