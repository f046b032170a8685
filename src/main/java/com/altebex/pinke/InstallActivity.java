/*
 * Settings screen with a change-password row and a log-out row, whose behaviour depends on the
 * phone_token read from LocalStorage in onCreate. With a non-empty token, the password row opens
 * ChangePasswordActivity and the log-out row opens a confirmation popup. Without a token, both
 * rows open EnterActivity. Confirming the popup shows a loading dialog and posts runnable 2000 ms
 * later. The runnable deletes the token, closes the dialog and popup, and finishes the activity.
 * It relies on loading and popupWindow having been set by showPopwindow and its submit handler.
 */
package com.altebex.pinke;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.view.LoadingDialog;
import com.altebex.pinke.view.LocalStorage;
import com.altebex.pinke.view.MyGridView;

/**
 * 设置
 */

public class InstallActivity extends Activity {
    @BindView(R.id.install_pass)
    LinearLayout installPass;
    @BindView(R.id.install_gx)
    LinearLayout installGx;
    private View popupWindowView;
    private PopupWindow popupWindow;
    String phone_t;
    LoadingDialog loading;
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        // The token is read only here, so phone_t keeps this value for the activity's lifetime
        // even if storage changes.
        phone_t= (String) LocalStorage.get("phone_token");
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Page "28" is reported as started and ended straight away, along with resume and pause.
        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "28");
        StatService.onPageEnd(this, "28");
    }
    public  void goback(View view){
        finish();
    }
    @OnClick({R.id.install_pass, R.id.install_gx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.install_pass:
                // Null and the empty string are both treated as not logged in, and both send the
                // user to EnterActivity.
                if (phone_t != null && !"".equals(phone_t)) {
                    Intent intent = new Intent(InstallActivity.this,ChangePasswordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(InstallActivity.this,EnterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.install_gx:
                if (phone_t != null && !"".equals(phone_t)) {
                    // Passes the tapped row as the anchor view, which the popup uses to reach the
                    // window it is shown in.
                    showPopwindow(view);
                } else {
                    Intent intent = new Intent(InstallActivity.this,EnterActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    //-------------------------------------------------退出弹框---------------------------------------------
    @SuppressLint("NewApi")
    private void showPopwindow(View view) {
        /**
         * 给popwindow设置布局
         */
        popupWindowView= LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);
        // The popup layout holds both a text body and a grid, so the text is shown and the grid
        // hidden for this message.
        TextView tvSubmit = popupWindowView.findViewById(R.id.submit);
        TextView title=popupWindowView.findViewById(R.id.title);
        TextView content=popupWindowView.findViewById(R.id.content);
        content.setVisibility(View.VISIBLE);
        MyGridView content_gridview=popupWindowView.findViewById(R.id.content_gridview);
        content_gridview.setVisibility(View.GONE);
        //以屏幕宽高来设置弹窗的宽高
        popupWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup fills the screen and is focusable through the constructor's last argument. A
        // background drawable lets outside touches and back presses dismiss it on older platform
        // versions.
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.CENTER, 0,0);
        // The texts are set after showAtLocation, which works because the views are live and
        // redraw on change.
        tvSubmit.setText("确定");
        title.setText("退出登录");
        content.setText("您确定退出登录吗？");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading = new LoadingDialog(InstallActivity.this);
                loading.showDialog();
                // Log-out work is delayed by 2000 ms while the loading dialog is visible, and
                // runnable then does the clearing.
                handler.postDelayed(runnable,2000);
            }
        });
        ImageButton closepop=popupWindowView.findViewById(R.id.closepop);
        closepop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup and leaves the token and screen unchanged.
                popupWindow.dismiss();
            }
        });
    }

    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // Removing phone_token is what makes other screens reading LocalStorage treat the user
            // as logged out.
            LocalStorage.removeItem("phone_token");
            ToastUtils.showShort(InstallActivity.this,"已退出登录");
            // Both loading and popupWindow are non-null here, because this only runs after the
            // submit click created them.
            loading.closeDialog();
            popupWindow.dismiss();
            finish();
        }
    };
}
