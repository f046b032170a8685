package com.altebex.pinke;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;

public class AboutUsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_about);
        StatService.onResume(this);
        // Public with one View parameter, the form a layout android:onClick handler needs; it only
        // closes this screen.
        StatService.onPause(this);
        StatService.onPageStart(this,"10");
        StatService.onPageEnd(this,"10");
    }

    public void goback(View view){
        finish();
    }
}
