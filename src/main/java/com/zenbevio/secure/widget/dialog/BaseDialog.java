package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SDK 对话框：标题（可选）、内容、按钮，自上而下排列
 */
public class BaseDialog extends Dialog {

    protected final LinearLayout content;
    private final TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        setContentView(content);
    }

    public void title(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    protected TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        content.addView(view);
        return view;
    }

    /** 按钮：listener 为空时点击关闭对话框 */
    protected Button addButton(LinearLayout parent, String label, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        parent.addView(button);
        return button;
    }
}
