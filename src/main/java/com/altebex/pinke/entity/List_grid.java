package com.altebex.pinke.entity;

/**
 * 描述：网格选项（金额或天数）
 */
public class List_grid {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
