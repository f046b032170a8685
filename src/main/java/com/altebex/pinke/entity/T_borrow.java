/*
 * Plain holder for a borrowing record's penalty, late and date values, all kept as strings and
 * read or written only through its getters and setters.
 */
package com.altebex.pinke.entity;

/**
 * 描述：借款类
 */


public class T_borrow {
    private static final long serialVersionUID = 1L;
    private String Penalty;

    public String getPenalty() {
        return Penalty;
    }

    public void setPenalty(String penalty) {
        Penalty = penalty;
    }

    public String getLate() {
        return Late;
    }

    public void setLate(String late) {
        Late = late;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Declared after the accessors; field order has no effect on behaviour.
     */
    private String Late;
    private String Date;

}
