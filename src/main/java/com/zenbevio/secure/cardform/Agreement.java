package com.zenbevio.secure.cardform;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.ui.Res;

import java.util.List;

/**
 * 协议页：列出 "agreements" 里的每份协议
 */
public class Agreement extends BaseCardPage {

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        LinearLayout column = setSimpleContent(Res.ResString.AGREEMENT_TITLE);
        @SuppressWarnings("unchecked")
        List<AgreementInfo> agreements = (List<AgreementInfo>) activity.getIntent().getSerializableExtra("agreements");
        if (agreements == null || agreements.isEmpty()) {
            addText(column, "协议加载中，请稍后再看");
            return;
        }
        for (AgreementInfo agreement : agreements) {
            addText(column, agreement.name).setTextSize(16);
            addText(column, agreement.content);
        }
    }
}
