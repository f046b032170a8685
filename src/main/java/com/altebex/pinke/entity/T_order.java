/*
 * Plain holder for one order's id, money, state, repayment, day count and time, all stored as
 * strings and exposed through getters and setters with no checks or conversion, so callers must
 * parse numbers or dates themselves.
 */
package com.altebex.pinke.entity;

/**
 * 描述：订单类
 */

public class T_order {
    private static final long serialVersionUID = 1L;

    public String getgID() {
        return gID;
    }

    public void setgID(String gID) {
        this.gID = gID;
    }

    public String getgMoney() {
        return gMoney;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }

    public String getgState() {
        return gState;
    }

    public void setgState(String gState) {
        this.gState = gState;
    }

    public String getgRepay() {
        return gRepay;
    }

    public void setgRepay(String gRepay) {
        this.gRepay = gRepay;
    }

    public String getgDays() {
        return gDays;
    }

    public void setgDays(String gDays) {
        this.gDays = gDays;
    }

    public void setgTime(String gTime) {
        this.gTime = gTime;
    }

    public String getgTime() {
        return gTime;
    }


    /**
     * Every field starts as null until its setter is called; the lower-case g prefix is why the
     * accessors read getgID, setgMoney and so on.
     */
    private String gID;
    private String gMoney;
    private String gState;
    private String gRepay;
    private String gDays;
    private String gTime;

}
