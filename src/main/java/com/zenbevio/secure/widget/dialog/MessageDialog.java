package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 提示对话框：一段文字和至多两个按钮
 */
public class MessageDialog extends BaseDialog {

    private MessageDialog(Context context) {
        super(context);
    }

    /** 按钮文字为空的按钮不显示；按钮的 listener 为空时点击即关闭 */
    public static BaseDialog show(Context context, String msg, View.OnClickListener listener1, String label1,
                                  View.OnClickListener listener2, String label2) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.addText(msg);
        LinearLayout buttons = new LinearLayout(context);
        dialog.content.addView(buttons);
        if (label1 != null) {
            dialog.addButton(buttons, label1, listener1);
        }
        if (label2 != null) {
            dialog.addButton(buttons, label2, listener2);
        }
        dialog.show();
        return dialog;
    }
}
