package com.zenbevio.secure.util;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

/**
 * 在按卡号前缀查到的卡种中挑选
 */
public final class BankItemUtil {

    /** 卡号长度与卡种相符的那一项 */
    public static BankItem findByCardLength(List<BankItem> items, int length) {
        if (items == null) {
            return null;
        }
        for (BankItem item : items) {
            if (String.valueOf(length).equals(item.cardlength)) {
                return item;
            }
        }
        return null;
    }

    /** 卡种都是按该卡号的前缀查到的，只需再比长度 */
    public static BankItem findByCardNo(List<BankItem> items, String cardNo) {
        return findByCardLength(items, cardNo.length());
    }

    public static boolean isSameBank(List<BankItem> items) {
        for (BankItem item : items) {
            if (!item.bankcode.equals(items.get(0).bankcode)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasSameCardType(List<BankItem> items) {
        for (BankItem item : items) {
            if (!item.cardtype.equals(items.get(0).cardtype)) {
                return false;
            }
        }
        return true;
    }
}
