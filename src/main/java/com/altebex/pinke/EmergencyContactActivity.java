/*
 * A screen that collects two emergency contacts, each with a name, a relationship chosen from a
 * picker popup and a mobile number. Tapping either relationship label hides the keyboard and opens
 * a popup: family choices for the first contact, friend choices for the second. Submitting
 * validates all six entries in order and posts them through HttpView. On a what code 1 reply it
 * opens WebViewActivity with the borrow amount from the launching intent. pickerType is the shared
 * state that links the tapped label to both the list shown and the label the selection is written
 * to.
 */
package com.altebex.pinke;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.altebex.pinke.entity.Pickers;
import com.altebex.pinke.utils.HttpView;
import com.altebex.pinke.utils.PickerScrollView;
import com.altebex.pinke.utils.ToastUtils;
import com.altebex.pinke.utils.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyContactActivity extends BaseaActivity {


    @BindView(R.id.emergency_contact_name)
    EditText emergencyContactName;
    @BindView(R.id.emergency_contact_gx)
    TextView emergencyContactGx;
    @BindView(R.id.emergency_contact_pon)
    EditText emergencyContactPon;
    @BindView(R.id.emergency_contact_name2)
    EditText emergencyContactName2;
    @BindView(R.id.emergency_contact_gx2)
    TextView emergencyContactGx2;
    @BindView(R.id.emergency_contact_pon2)
    EditText emergencyContactPon2;
    @BindView(R.id.emergency_contact_xia)
    Button emergencyContactXia;
    /**
     * The borrow_amount_zong extra from the launching intent, passed on unchanged to
     * WebViewActivity after a successful save; null when the extra is absent.
     */
    String money;
    public Handler mHandler;
    

//    关系
    private List<Pickers> familyPickers;
    /**
     * Both lists are built once in initRelationPickers and reused by every popup.
     */
    private List<Pickers> friendPickers;
    /**
     * Set to "1" or "2" just before a popup opens and read again when an item is selected, so it
     * decides which label receives the text.
     */
    String pickerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        ButterKnife.bind(this);
        money= getIntent().getStringExtra("borrow_amount_zong");
        // Created without an explicit Looper, so replies are handled on the main thread that runs
        // onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            JSONObject tJson = new JSONObject(String.valueOf(msg.obj));
                            if (tJson != null) {
                                ToastUtils.showShort(EmergencyContactActivity.this, "添加成功!");
                                Intent intent=new Intent(EmergencyContactActivity.this, WebViewActivity.class);
                                intent.putExtra("web_id","2");
                                intent.putExtra("borrow_amount_zong", money);
                                // The activity is not finished here, so it stays on the back stack
                                // behind the web view.
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 888:
                        ToastUtils.showShort(EmergencyContactActivity.this, (String) msg.obj);
                        break;
                    case 404:
                        ToastUtils.showShort(EmergencyContactActivity.this, "请求失败,网络异常");
                        break;
                }
            }
        };
        
        
        initRelationPickers();

        StatService.onResume(this);
        StatService.onPause(this);
        StatService.onPageStart(this, "8");
        StatService.onPageEnd(this, "8");
    }

    /**
     * Each list pairs a label with its index as the value, so both lists hold values "0" to "2".
     * For example, the second friend entry gets value "1", the same as the second family entry.
     * Only the label text reaches the form, through the relationship TextViews.
     */
    private void initRelationPickers() {

        List<String> parent = new ArrayList<String>();
        parent.add("父母");
        parent.add("亲人");
        parent.add("夫妻");
        familyPickers = new ArrayList<Pickers>();
        for (int i = 0; i < parent.size(); i++) {
            String showConetnt = parent.get(i);
            String showValue = Integer.toString(i);
            Pickers pickers = new Pickers(showConetnt, showValue);
            familyPickers.add(pickers);
        }

        List<String> friend = new ArrayList<String>();
        friend.add("朋友");
        friend.add("同学");
        friend.add("同事");
        friendPickers = new ArrayList<Pickers>();
        for (int i = 0; i < friend.size(); i++) {
            String showConetnt = friend.get(i);
            String showValue = Integer.toString(i);
            Pickers pickers = new Pickers(showConetnt, showValue);
            friendPickers.add(pickers);
        }

    }


    public void goback(View view) {
        finish();
    }

    /**
     * Checks run in the order name, relationship, phone for the first contact, then the same for
     * the second, and stop at the first failure with a toast. A number that is non-empty but
     * rejected by utils.isMobile also stops here, before the second contact is checked.
     */
    @OnClick(R.id.emergency_contact_xia)
    public void onViewClicked() {


        String name = emergencyContactName.getText().toString();
        if (name == null || "".equals(name)) {
            ToastUtils.showShort(this, "请输入紧急联系人名字");
            return;
        }

        // This code fills the relationship TextView only from the picker's onSelect callback, so
        // it stays empty until a choice has been made.
        String gx = emergencyContactGx.getText().toString();
        if (gx == null || "".equals(gx)) {
            ToastUtils.showShort(this, "请输入紧急联系人关系");
            return;
        }
        String pon = emergencyContactPon.getText().toString();
        if (pon == null || "".equals(pon)) {
            ToastUtils.showShort(this, "请输入紧急联系人电话");
            return;
        }
        if (!utils.isMobile(pon)) {
            ToastUtils.showShort(this, "手机号码格式不正确");
            return;
        }


        String name2 = emergencyContactName2.getText().toString();
        if (name2 == null || "".equals(name2)) {
            ToastUtils.showShort(this, "请输入紧急联系人名字");
            return;
        }

        String gx2 = emergencyContactGx2.getText().toString();
        if (gx2 == null || "".equals(gx2)) {
            ToastUtils.showShort(this, "请输入紧急联系人关系");
            return;
        }
        String pon2 = emergencyContactPon2.getText().toString();
        if (pon2 == null || "".equals(pon2)) {
            ToastUtils.showShort(this, "请输入紧急联系人电话");
            return;
        }

        if (!utils.isMobile(pon2)) {
            ToastUtils.showShort(this, "手机号码格式不正确");
            return;
        }

        // relationship1 and relationship2 carry the displayed label text, not the picker's index
        // value.
        List<NameValuePair> jsona = new ArrayList<NameValuePair>();

//        name1//联系人姓名
//
//        mobile1//联系人电话
//
//        relationship1//联系人与申请人关系
//
//        name2//联系人2姓名
//
//        mobile2//联系人2电话
//
//        relationship2//联系人2与申请人关系

        jsona.add(new BasicNameValuePair("name1", name));
        jsona.add(new BasicNameValuePair("mobile1", pon));
        jsona.add(new BasicNameValuePair("relationship1", gx));
        jsona.add(new BasicNameValuePair("name2", name2));
        jsona.add(new BasicNameValuePair("mobile2", pon2));
        jsona.add(new BasicNameValuePair("relationship2", gx2));

        // The reply is handled in mHandler, not here.
        new HttpView(this, mHandler, "user/save_emergency?", jsona, 1).getHttp();

    }


    /**
     * Both labels share this handler; they differ only in the pickerType they set and so in the
     * list shown.
     */
    @OnClick({R.id.emergency_contact_gx, R.id.emergency_contact_gx2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.emergency_contact_gx:
                pickerType = "1";
                // The decor view supplies the window token for hiding the soft keyboard, and the
                // same view anchors the popup.
                View focusview = getWindow().peekDecorView();
                if (null != focusview) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(focusview.getWindowToken(), 0);
                }
                showPopwindow(focusview);
                break;
            case R.id.emergency_contact_gx2:
                pickerType = "2";
                View focusviews = getWindow().peekDecorView();
                if (null != focusviews) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(focusviews.getWindowToken(), 0);
                }
                showPopwindow(focusviews);
                break;
        }
    }

    private PopupWindow popupWindow;
    private View popupWindowView;
    PickerScrollView pickerscrlllview;

    /**
     * Inflates a fresh picker layout and PopupWindow on every call, replacing the earlier
     * references in popupWindow, popupWindowView and pickerscrlllview. Both callers set pickerType
     * first; any value other than "1" or "2" leaves the picker without data.
     */
    @SuppressLint("NewApi")
    private void showPopwindow(View focusview) {
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.picker_layout, null);
        pickerscrlllview = popupWindowView.findViewById(R.id.pickerscrlllview);
        Button pickerYes = popupWindowView.findViewById(R.id.picker_yes);
        Button pickerCancel = popupWindowView.findViewById(R.id.picker_qx);
        if (pickerType.equals("1")) {
            pickerscrlllview.setData(familyPickers);
        } else if (pickerType.equals("2")) {
            pickerscrlllview.setData(friendPickers);
        }
        // Starts the wheel at the first item; the label text changes only through the onSelect
        // callback below.
        pickerscrlllview.setSelected(0);
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {

                if (pickerType.equals("1")) {
                    emergencyContactGx.setText(pickers.getShowConetnt());
                } else if (pickerType.equals("2")) {
                    emergencyContactGx2.setText(pickers.getShowConetnt());
                }
            }
        });

        // The last argument makes the popup focusable so it takes key and touch input ahead of the
        // activity; both sizes fill the whole window.
        popupWindow = new PopupWindow(popupWindowView, ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.showAtLocation(focusview, Gravity.CENTER, 0, 0);


        // Confirm, cancel and the close button all just dismiss. Whatever onSelect has already
        // written to the label stays, so cancelling does not revert it.
        pickerYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        pickerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        ImageButton closepop = popupWindowView.findViewById(R.id.closepop_11);
        closepop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

}
