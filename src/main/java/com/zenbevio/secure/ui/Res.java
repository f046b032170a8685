package com.zenbevio.secure.ui;

/**
 * SDK 的文字和控件 id（界面由 KeyboardStateLayout 用代码搭建）
 */
public class Res {

    public static class ResString {
        public static final String NAME_INVALID = "请输入正确的持卡人姓名";
        public static final String ID_NUMBER_INVALID = "请输入正确的身份证号码";
        public static final String ID_VALIDITY_INVALID = "请输入正确的证件有效期，如20300101";
        public static final String CVV_INVALID = "请输入卡背面的3位CVV2码";
        public static final String CARD_NO_INVALID = "请输入正确的银行卡号";
        public static final String PHONE_INVALID = "请输入正确的手机号码";
        public static final String SMS_PAY_PROGRESS = "正在支付，请稍候...";
        public static final String DIALOG_DISMISS_BUTTON = "取消";
        public static final String MODIFY_PHONE_BUTTON = "修改手机号";
        public static final String MESSAGE_DIALOG_TITLE = "提示";
        public static final String AGREEMENT_TEXT_AUTH_PAY = "同意《认证支付服务协议》";
        public static final String AGREEMENT_TEXT = "同意《快捷支付服务协议》";
        public static final String SUPPORT_BANK_FORMAT = "查看%s支持的银行";
        public static final String VALID_TIME_FORMAT = "%s月/%s年";
        public static final String REPAYMENT_DETAIL_LINK_TEXT = "查看还款计划";
        public static final String FEE_PRODUCT_LABEL = "证件号码";
        public static final String DEFAULT_TITLE = "银行卡支付";
        public static final String TITLE_PAY_PRODUCT_1 = "认证支付";
        public static final String TITLE_REPAYMENT_PLAN = "分期付款";
        public static final String TITLE_FUND = "基金申购";
        public static final String TITLE_PAY_PRODUCT_2 = "预授权支付";
        public static final String TITLE_FEE_PRODUCT = "缴费";
        public static final String FUND_AMOUNT_PREFIX = "申购金额：";
        public static final String PLAN_TITLE_PREFIX = "分期商品：";
        public static final String AMOUNT_SUFFIX = "元";
        public static final String PLAN_DETAIL_PREFIX = "还款计划：";
        public static final String PLAN_UNEVEN_FORMAT = "共%d期，首期%s元";
        public static final String PLAN_EVEN_FORMAT = "每期%s元，共%d期";
        public static final String BANK_NOT_FOUND_TIP = "暂不支持该银行卡，请更换银行卡";
        public static final String CHOOSE_BANK_CARD_HINT = "请选择发卡银行";
        public static final String PAY_BUTTON_COUNTDOWN_FORMAT = "%d秒后重新获取";
        public static final String PAY_BUTTON_TEXT = "获取验证码";
        // 界面文字
        public static final String SMS_PAY_BUTTON_TEXT = "确认支付";
        public static final String SMS_HINT_FORMAT = "卡号%s，支付%s元的短信验证码";
        public static final String CONFIRM = "确定";
        public static final String HELP_TEXT = "遇到问题？查看支付说明";
        public static final String PAY_INFO_TIP = "支付信息仅用于本次银行卡验证，不会另作他用";
        public static final String ID_TIP = "请填写办卡时使用的证件信息";
        public static final String VALID_TIME_TIP = "有效期印在信用卡正面，格式为 月/年";
        public static final String CVV_TIP = "CVV2 是信用卡背面签名栏后的3位数字";
        public static final String PHONE_TIP = "请填写办卡时在银行预留的手机号";
        public static final String SMS_DIALOG_TITLE = "短信验证";
        public static final String COMPLETE_DIALOG_TITLE = "请补充银行卡信息";
        public static final String PAY_FAILURE_TITLE = "支付未成功";
        public static final String MODIFY_PHONE_TITLE = "修改银行预留手机号";
        public static final String AGREEMENT_TITLE = "服务协议";
        public static final String PAY_INTRO_TITLE = "支付说明";
        // 只有银行卡表单页用的
        public static final String debitCardLabel = "储蓄卡";
        public static final String creditCardLabel = "信用卡";
        public static final String idTypeNoLabel = "证件号码";
        public static final String idNoLabel = "身份证";
        /** 带短信验证码的支付请求的授权方式 */
        public static final String payAuthCode = "sms";
        public static final String helpContact = "如有疑问，请致电客服 %s";
        public static final String helpTitle = "持卡人信息说明";
        public static final String creditTimeHelp = "有效期印在信用卡正面，格式为 月/年。如有疑问，请致电客服 %s";
        public static final String creditTimeTitle = "信用卡有效期";
        public static final String creditCvv2Help = "CVV2 是信用卡背面签名栏后的3位数字。如有疑问，请致电客服 %s";
        public static final String creditCvv2Title = "信用卡 CVV2";
        public static final String CLOSE = "关闭";
        public static final String PAY_INTRO_TEXT = "支持储蓄卡和信用卡。请填写与银行卡一致的持卡人姓名、身份证号码和银行预留手机号，信用卡还需填写有效期和CVV2。";
    }

    public static class ResId {
        public static final int KEYBOARD_LAYOUT = 1;
        public static final int BANK_ROW = 2;
        public static final int BANK_HINT_ROW = 3;
        public static final int FORM_CONTAINER = 4;
        public static final int BOTTOM_CONTAINER = 5;
        public static final int PLAN_CONTAINER = 6;
        public static final int PLAN_TIP_CONTAINER = 7;
        public static final int USER_NAME_ROW = 8;
        public static final int VALID_TIME_ROW = 9;
        public static final int CVV_ROW = 10;
        public static final int ID_NUMBER_ROW = 11;
        public static final int PHONE_ROW = 12;
        public static final int GOODS_NAME_TEXT = 13;
        public static final int AMOUNT_TEXT = 14;
        public static final int AGREEMENT_LINK = 15;
        public static final int PAY_TIP_TEXT = 16;
        public static final int PLAN_TITLE_TEXT = 17;
        public static final int PLAN_AMOUNT_TEXT = 18;
        public static final int PLAN_DETAIL_TEXT = 19;
        public static final int REPAYMENT_DETAIL_LINK = 20;
        public static final int BANK_NAME_TEXT = 21;
        public static final int CHOOSE_BANK_CARD_TEXT = 22;
        public static final int BANK_CARD_STATE_IMAGE = 23;
        public static final int ID_INFO_IMAGE = 24;
        public static final int ID_INFO_HINT_IMAGE = 25;
        public static final int PHONE_STATE_IMAGE = 26;
        public static final int CARD_NO_EDIT = 27;
        public static final int USER_NAME_EDIT = 28;
        public static final int ID_NUMBER_EDIT = 29;
        public static final int EXTRA_INFO_TOGGLE = 30;
        public static final int EXTRA_INFO_ROW = 31;
        public static final int ID_VALID_EDIT = 32;
        public static final int LONG_TERM_CHECK_BOX = 33;
        public static final int PAY_INFO_TIP_IMAGE = 34;
        public static final int CVV_EDIT = 35;
        public static final int PHONE_NUMBER_EDIT = 36;
        public static final int CAPTCHA_EDIT = 37;
        public static final int VALID_TIME_TEXT = 38;
        public static final int PAY_BUTTON = 39;
        public static final int SMS_PAY_BUTTON = 40;
        public static final int CHOOSE_BANK_IMAGE = 41;
        public static final int TITLE_TEXT = 42;
        public static final int SUPPORT_BANK_TEXT = 43;
        public static final int HELP_HINT_VIEW = 44;
        public static final int ID_TYPE_ROW = 45;
        public static final int ID_TYPE_TEXT = 46;
        public static final int PRODUCT_LABEL = 47;
        public static final int VALID_TIME_STATE_IMAGE = 48;
        public static final int CVV_STATE_IMAGE = 49;
    }

    public static class ResDimen {
        /** 证件号标签的宽度（dp） */
        public static final int idLabelWidth = 64;
    }
}
