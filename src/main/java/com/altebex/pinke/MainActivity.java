/*
 * Shows one of two fragments in the main_content container and switches between them as the radio
 * group selection changes. The home fragment is put in place at startup without any check event.
 * Each later selection builds a new fragment instance and replaces whatever is shown, so a
 * fragment's previous state is not kept across switches.
 */
package com.altebex.pinke;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.altebex.pinke.fragment.AccountFragment;
import com.altebex.pinke.fragment.HomePageFragment;

public class MainActivity extends FragmentActivity {

    private HomePageFragment homePageFragment;
    private AccountFragment accountFragment;
    private RadioGroup myTabRg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindView();
    }


    //绑定布局
    private void bindView() {
        //默认显示首页的fragment
        homePageFragment = new HomePageFragment();
        // Shows home before the listener exists, so this startup replace does not depend on any
        // radio button being checked.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, homePageFragment).commit();
        //获取单选按钮
        myTabRg = findViewById(R.id.radioGroup);
        //给单选按钮设置选择事件
        myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //判断选择是哪一个RadioButton，并根据相应的选择跳去不同的fragment界面
                switch (checkedId) {
                    case R.id.rbChat:
                        // A fresh HomePageFragment replaces the old field value each time,
                        // discarding the earlier instance.
                        homePageFragment = new HomePageFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, homePageFragment).commit();
                        break;
                    // Only these two ids are handled, and any other checked id leaves the current
                    // fragment in place.
                    case R.id.ma_wo:
                        accountFragment = new AccountFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, accountFragment).commit();
                        break;
                }
            }
        });

    }

}
