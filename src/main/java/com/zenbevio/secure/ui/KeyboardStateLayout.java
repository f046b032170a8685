package com.zenbevio.secure.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.ui.Res.ResId;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.widget.BankCardNoEdit;
import com.zenbevio.secure.widget.BankCardStateImageView;
import com.zenbevio.secure.widget.BasePayInfoTipImageView;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.CVVStateImageView;
import com.zenbevio.secure.widget.ChooseBankCardTextView;
import com.zenbevio.secure.widget.ChooseBankImageView;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.IDInfoImageView;
import com.zenbevio.secure.widget.IDNumberEdit;
import com.zenbevio.secure.widget.IDValidEdit;
import com.zenbevio.secure.widget.LLCheckBox;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * 银行卡支付页的界面（代码搭建，控件 id 见 Res.ResId），并在软键盘弹出/收起时通知：2 弹出，3 收起
 */
public class KeyboardStateLayout extends LinearLayout {

    public interface OnKeyboardStateListener {
        void onStateChanged(int state);
    }

    private OnKeyboardStateListener listener;

    public KeyboardStateLayout(Context context) {
        super(context);
        setId(ResId.KEYBOARD_LAYOUT);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout page = column(context, View.NO_ID, VISIBLE);
        page.setPadding(24, 24, 24, 24);
        scroll.addView(page);

        add(page, new TextView(context), ResId.TITLE_TEXT).setTextSize(20);
        LinearLayout product = add(page, column(context, ResId.PLAN_CONTAINER, VISIBLE), View.NO_ID);
        add(product, new TextView(context), ResId.GOODS_NAME_TEXT);
        add(product, new TextView(context), ResId.AMOUNT_TEXT);
        LinearLayout plan = add(page, column(context, ResId.PLAN_TIP_CONTAINER, GONE), View.NO_ID);
        add(plan, new TextView(context), ResId.PLAN_TITLE_TEXT);
        add(plan, new TextView(context), ResId.PLAN_AMOUNT_TEXT);
        add(plan, new TextView(context), ResId.PLAN_DETAIL_TEXT);
        add(plan, new TextView(context), ResId.REPAYMENT_DETAIL_LINK);
        add(page, new SupportBankNumberTextView(context), ResId.SUPPORT_BANK_TEXT);

        LinearLayout cardRow = row(context, page, View.NO_ID, "卡号");
        edit(cardRow, new BankCardNoEdit(context), ResId.CARD_NO_EDIT, "请输入银行卡号");
        add(cardRow, new BankCardStateImageView(context), ResId.BANK_CARD_STATE_IMAGE).setVisibility(GONE);
        LinearLayout bankRow = row(context, page, ResId.BANK_ROW, null);
        bankRow.setVisibility(GONE);
        add(bankRow, new TextView(context), ResId.BANK_NAME_TEXT);
        LinearLayout bankHintRow = row(context, page, ResId.BANK_HINT_ROW, null);
        bankHintRow.setVisibility(GONE);
        add(bankHintRow, new ChooseBankCardTextView(context), ResId.CHOOSE_BANK_CARD_TEXT)
                .setText(Res.ResString.CHOOSE_BANK_CARD_HINT);
        add(bankHintRow, new ChooseBankImageView(context), ResId.CHOOSE_BANK_IMAGE);
        LinearLayout idTypeRow = row(context, page, ResId.ID_TYPE_ROW, "证件类型");
        add(idTypeRow, new TextView(context), ResId.ID_TYPE_TEXT).setText("身份证");

        LinearLayout form = add(page, column(context, ResId.FORM_CONTAINER, GONE), View.NO_ID);
        LinearLayout nameRow = row(context, form, ResId.USER_NAME_ROW, "姓名");
        edit(nameRow, new UserNameEdit(context), ResId.USER_NAME_EDIT, "持卡人姓名");
        add(nameRow, new IDInfoImageView(context), ResId.ID_INFO_IMAGE).setVisibility(GONE);
        LinearLayout idRow = row(context, form, ResId.ID_NUMBER_ROW, null);
        add(idRow, new TextView(context), ResId.PRODUCT_LABEL).setText("身份证");
        edit(idRow, new IDNumberEdit(context), ResId.ID_NUMBER_EDIT, "持卡人身份证号码");
        add(idRow, new IDInfoImageView(context), ResId.ID_INFO_HINT_IMAGE).setVisibility(GONE);
        ImageView extraInfoToggle = add(idRow, new ImageView(context), ResId.EXTRA_INFO_TOGGLE);
        extraInfoToggle.setImageDrawable(CommonUtil.getDrawable(context, "ll_extra_info_toggle"));
        extraInfoToggle.setContentDescription("证件有效期");
        extraInfoToggle.setVisibility(GONE);
        LinearLayout extraRow = row(context, form, ResId.EXTRA_INFO_ROW, "证件有效期");
        edit(extraRow, new IDValidEdit(context), ResId.ID_VALID_EDIT, "如20300101");
        add(extraRow, new LLCheckBox(context), ResId.LONG_TERM_CHECK_BOX).setText("长期");
        LinearLayout validRow = row(context, form, ResId.VALID_TIME_ROW, "有效期");
        edit(validRow, new ValidTimeTextView(context), ResId.VALID_TIME_TEXT, null);
        add(validRow, new ValidTimeStateImageView(context), ResId.VALID_TIME_STATE_IMAGE);
        LinearLayout cvvRow = row(context, form, ResId.CVV_ROW, "CVV2");
        edit(cvvRow, new CVVEdit(context), ResId.CVV_EDIT, "卡背面后3位");
        add(cvvRow, new CVVStateImageView(context), ResId.CVV_STATE_IMAGE);
        LinearLayout phoneRow = row(context, form, ResId.PHONE_ROW, "手机号");
        edit(phoneRow, new PhoneNumberEdit(context), ResId.PHONE_NUMBER_EDIT, "银行预留手机号");
        add(phoneRow, new PhoneStateImageView(context), ResId.PHONE_STATE_IMAGE).setVisibility(GONE);
        add(phoneRow, new BasePayInfoTipImageView(context), ResId.PAY_INFO_TIP_IMAGE);
        add(form, new TextView(context), ResId.PAY_TIP_TEXT).setVisibility(GONE);

        LinearLayout bottom = add(page, column(context, ResId.BOTTOM_CONTAINER, GONE), View.NO_ID);
        LinearLayout smsRow = row(context, bottom, View.NO_ID, null);
        edit(smsRow, new CAPTCHAEdit(context), ResId.CAPTCHA_EDIT, "短信验证码");
        add(smsRow, new Button(context), ResId.PAY_BUTTON).setText(Res.ResString.PAY_BUTTON_TEXT);
        Button smsPay = add(bottom, new Button(context), ResId.SMS_PAY_BUTTON);
        smsPay.setText(Res.ResString.SMS_PAY_BUTTON_TEXT);
        smsPay.setEnabled(false);
        add(bottom, new TextView(context), ResId.AGREEMENT_LINK);
        add(bottom, new HelpTextView(context), ResId.HELP_HINT_VIEW).setVisibility(GONE);
    }

    public void setOnkbdStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    /** 窗口因软键盘变矮为弹出，变高为收起 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onStateChanged(h < oldh ? 2 : 3);
        }
    }

    private static <T extends View> T add(ViewGroup parent, T view, int id) {
        if (id != View.NO_ID) {
            view.setId(id);
        }
        parent.addView(view);
        return view;
    }

    private static LinearLayout column(Context context, int id, int visibility) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setId(id);
        column.setVisibility(visibility);
        return column;
    }

    private static LinearLayout row(Context context, ViewGroup parent, int id, String label) {
        LinearLayout row = add(parent, new LinearLayout(context), id);
        if (label != null) {
            add(row, new TextView(context), View.NO_ID).setText(label);
        }
        return row;
    }

    private static void edit(LinearLayout row, TextView edit, int id, String hint) {
        edit.setId(id);
        edit.setHint(hint);
        row.addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
