package com.altebex.pinke.entity;

/**
 * 描述：选择器的选项
 */
public class Pickers {
    private String showConetnt;
    private String showValue;

    public Pickers(String showConetnt, String showValue) {
        this.showConetnt = showConetnt;
        this.showValue = showValue;
    }

    public String getShowConetnt() {
        return showConetnt;
    }
}
