package com.altebex.pinke.utils;

public class utils {

    /**
     * 判断是否为大陆手机号：1开头的11位数字，第二位3-9
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
