/*
 * A contact screen that shows a phone number read from LocalStorage under "tel_mobile". Taps on
 * two rows go to a new call helper: one row runs getMobile and the other runs call.
 */
package com.altebex.pinke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.call;
import com.altebex.pinke.view.LocalStorage;

public class ContactUsActivity extends Activity {

    @BindView(R.id.contact_us_tel)
    TextView contactUsTel;

    @BindView(R.id.zaixian_kefu)
    LinearLayout zaixianKefu;
    @BindView(R.id.contact_us_dh)
    LinearLayout contactUsDh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);

        contactUsTel.setText((String) LocalStorage.get("tel_mobile"));

        // Reports the page to Baidu mobile statistics under label 14.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "14");
        StatService.onPageEnd(this, "14");
    }

    public void goback(View view) {
        finish();
    }

    /**
     * One handler serves both rows by switching on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.zaixian_kefu, R.id.contact_us_dh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zaixian_kefu:
                new call(this).getMobile();
                break;
            case R.id.contact_us_dh:
                new call(this).call();
                break;
        }
    }
}
