package com.zenbevio.secure.cardform;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbevio.secure.ui.Res;

/**
 * 支付失败页：网关的应答码和信息，返回支付页重试
 */
public class PayFailure extends BaseCardPage {

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        LinearLayout column = setSimpleContent(Res.ResString.PAY_FAILURE_TITLE);
        addText(column, activity.getIntent().getStringExtra("PAY_RESULT_RETMSG"));
        addText(column, "错误码：" + activity.getIntent().getStringExtra("PAY_RESULT_RETCODE"));
        Button back = new Button(activity);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        column.addView(back);
    }
}
