/*
 * Confirmation screen shown after a renewal is paid. It displays the fee plus the late fee passed
 * in the intent, together with a stored phone number. Its image runs call, and its button sends a
 * broadcast and returns to MainActivity.
 */
package com.altebex.pinke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.call;
import com.altebex.pinke.view.LocalStorage;
import com.zenbevio.secure.activity.BaseActivity;

import java.math.BigDecimal;

public class RenewOkActivity extends BaseActivity {
    @BindView(R.id.renew_ok_je)
    TextView renewOkJe;
    @BindView(R.id.renew_ok_dh)
    ImageView renewOkDh;
    @BindView(R.id.renew_ok_tel)
    TextView renewOkTel;
    @BindView(R.id.renew_ok_qd)
    Button renewOkQd;
    String fee;
    String l_fee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_ok);
        ButterKnife.bind(this);
        Intent i=getIntent();
        fee=i.getStringExtra("renew_fee");
        l_fee=i.getStringExtra("renew_late_fee");
        // Both extras must hold numeric text, because parseDouble throws on anything else,
        // including a missing extra.
        double renewFee= Double.parseDouble(fee);
        double lateFee= Double.parseDouble(l_fee);
        double total=add(lateFee,renewFee);
        // The total is concatenated as a double, so a sum of 30 shows as 30.0.
        renewOkJe.setText("支付金额："+total+"元");
        renewOkTel.setText((String)LocalStorage.get("tel_mobile"));
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this,"17");
        StatService.onPageEnd(this,"17");
    }
    /**
     * Adds through BigDecimal values built from each number's string, so decimal amounts sum as
     * written: 0.1 and 0.2 give 0.3, not the 0.30000000000000004 that plain double addition
     * produces.
     */
    public static Double add(Double v1,Double v2)
    {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return b1.add(b2).doubleValue();
    }
    @OnClick({R.id.renew_ok_dh, R.id.renew_ok_qd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.renew_ok_dh:
                new call(this).call();
                break;
            case R.id.renew_ok_qd:
                Intent intent = new Intent();
                // The broadcast goes out before MainActivity starts. CLEAR_TOP finishes any
                // activities above an existing MainActivity in the task, and finish closes this
                // one either way.
                intent.setAction("com.andly.bro");
                sendBroadcast(intent);
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
    }
}
