package com.zenbevio.secure.util;

/**
 * 表单字段校验
 */
public final class FieldValidator {

    /** 2到20个汉字，可含间隔号 */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5·]{2,20}");
    }

    /** 11位、以1开头的手机号 */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 证件有效期：长期，或 yyyyMMdd */
    public static boolean isValidIdValidity(String validity) {
        return "长期".equals(validity) || CommonUtil.isValidDate(validity);
    }
}
