package com.zenbevio.secure.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 证件类型选择，选中项为 {编码, 名称}
 */
public class IDCardTypeSelectDialog {

    public interface IDCardTypeSelectListener {
        void onSelect(String[] idType);
    }

    private String[][] idtypeArray = {{"0", "身份证"}, {"2", "护照"}, {"3", "军官证"}, {"4", "港澳居民来往内地通行证"},
            {"6", "台湾居民来往大陆通行证"}};

    /** 卡种支持的证件类型，每项 {编码, 名称} */
    public void setIdtypeArray(String[][] idtypeArray) {
        this.idtypeArray = idtypeArray;
    }

    public void show(Context context, final IDCardTypeSelectListener listener) {
        String[] labels = new String[idtypeArray.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = idtypeArray[i][1];
        }
        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSelect(idtypeArray[which]);
            }
        }).show();
    }
}
