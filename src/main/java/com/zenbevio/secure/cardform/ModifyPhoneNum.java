package com.zenbevio.secure.cardform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.util.FieldValidator;

/**
 * 修改银行预留手机号：确定后以 RESULT_OK 返回 "intent_extra_phone_num"
 */
public class ModifyPhoneNum extends BaseCardPage {

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        LinearLayout column = setSimpleContent(Res.ResString.MODIFY_PHONE_TITLE);
        BankCard card = (BankCard) activity.getIntent().getSerializableExtra("intent_extra_bank_card");
        if (card != null) {
            addText(column, card.bankname + "  " + CommonUtil.maskCardNo(card.cardno));
        }
        final EditText phoneEdit = new EditText(activity);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint("银行预留手机号");
        column.addView(phoneEdit);
        Button confirm = new Button(activity);
        confirm.setText(Res.ResString.CONFIRM);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().replace(" ", "");
                if (!FieldValidator.isValidPhone(phone)) {
                    CommonUtil.showToast(activity, Res.ResString.PHONE_INVALID, Toast.LENGTH_SHORT);
                    return;
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_extra_phone_num", phone));
                activity.finish();
            }
        });
        column.addView(confirm);
    }
}
