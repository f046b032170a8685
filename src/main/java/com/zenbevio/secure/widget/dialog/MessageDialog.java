package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.Res;

/**
 * 提示对话框：一段文字和至多两个按钮
 */
public class MessageDialog extends BaseDialog {

    private MessageDialog(Context context) {
        super(context);
    }

    /** 按钮“确定”（listener1 为空时不显示）和“关闭” */
    public static BaseDialog show(Context context, String msg, View.OnClickListener listener1,
                                  View.OnClickListener listener2) {
        return show(context, msg, listener1, listener1 == null ? null : Res.ResString.CONFIRM,
                listener2, Res.ResString.CLOSE);
    }

    /** 同上，文字上方显示图片 */
    public static BaseDialog show(Context context, String msg, View.OnClickListener listener1,
                                  View.OnClickListener listener2, Drawable drawable) {
        BaseDialog dialog = show(context, msg, listener1, listener2);
        ImageView image = new ImageView(context);
        image.setImageDrawable(drawable);
        dialog.content.addView(image, 1);
        return dialog;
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
