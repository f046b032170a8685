package com.zenbevio.secure.util;

/**
 * 输入框内容分组显示（卡号 4-4-4-4，手机号 3-4-4）
 */
public class TextFormatter {

    public static class FormatResult {
        public String text;
        public int selection;

        public FormatResult(String text, int selection) {
            this.text = text;
            this.selection = selection;
        }
    }

    public static void formatCardNo(FormatResult result) {
        group(result, 4);
    }

    public static void formatPhone(FormatResult result) {
        group(result, 3);
    }

    /** 去掉原有空格，在第 first 位及其后每4位之前加空格，光标保持在同一个字符之后 */
    private static void group(FormatResult result, int first) {
        String text = result.text;
        int charsBefore = 0;
        for (int i = 0; i < Math.min(result.selection, text.length()); i++) {
            if (text.charAt(i) != ' ') {
                charsBefore++;
            }
        }
        StringBuilder sb = new StringBuilder();
        int selection = 0;
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            if (n >= first && (n - first) % 4 == 0) {
                sb.append(' ');
            }
            sb.append(c);
            n++;
            if (n == charsBefore) {
                selection = sb.length();
            }
        }
        result.text = sb.toString();
        result.selection = selection;
    }
}
