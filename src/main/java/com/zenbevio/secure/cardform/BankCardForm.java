/*
 * Drives a card-payment form page. As the user types a card number, the number is grouped, and
 * once ten digits are present the first ten go to a bank query task. The bank list that comes back
 * selects a BankItem, and that item's bank_para flags decide which of the name, CVV2, expiry and
 * ID-type rows appear. Field watchers move focus and post handler messages 1 and 2, which
 * re-evaluate the SMS and pay buttons. The SMS button submits with an empty code and starts the
 * countdown. The pay button submits with the entered code, and a successful reply is stored as a
 * PayResult before the activity finishes. Values prefilled from PayRequest are shown masked and
 * locked, and their raw values are used on submit.
 */
package com.zenbevio.secure.cardform;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.KeyboardLayout;
import com.zenbevio.secure.ui.KeyboardStateLayout;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.util.BankItemUtil;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.util.FieldValidator;
import com.zenbevio.secure.util.FocusHelper;
import com.zenbevio.secure.util.IdCardValidator;
import com.zenbevio.secure.util.PayDataHolder;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.util.TextFormatter;
import com.zenbevio.secure.task.BankQueryTask;
import com.zenbevio.secure.task.PayNetTask;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every registered view by comparing the clicked view against each field
 * reference.
 */
public class BankCardForm extends BaseCardPage implements View.OnClickListener {

	private BasicInfo basicInfo;
	private PayInfo payInfo;
	private PayRequest payRequest;
	private KeyboardLayout keyboardLayout;
	private View bankInfoLayout;
	private View acctNameRow;
	private View expiryRow;
	private View cvv2Row;
	private View idNoRow;
	private View phoneRow;
	private View idTypeRow;
	private ImageView cardNoHelpIcon;
	private ImageView nameHelpIcon;
	private ImageView idHelpIcon;
	private ImageView phoneHelpIcon;
	private ImageView creditTimeIcon;
	private ImageView creditCvv2Icon;
	private LinearLayout rowsContainer;
	private LinearLayout smsRow;
	private TextView bankNameText;
	private TextView expiryText;
	private TextView hintText;
	private TextView agreementText;
	private TextView idTypeText;
	private TextView idLabel;
	private EditText cardNoEdit;
	private EditText nameEdit;
	private EditText idNoEdit;
	private EditText cvv2Edit;
	private EditText phoneEdit;
	private InputSmsEditText smsEdit;
	private Button smsButton;
	private Button payButton;
	private HelpTextView helpText;
	/**
	 * Gives showCardInfo an alternative row setup when addPayFlag is "1", and supplies the service
	 * phone shown in help dialogs when not null.
	 */
	private SignCardMode signCardMode;
	/**
	 * Set by the single-result query path or by onBankNoComplete. hasAddPayFlag,
	 * submitCardPayment, the help pages and the ID-type picker all read it, and each handles it
	 * being null.
	 */
	private BankItem mSelectedBankItem;
	private BaseDialog currentDialog;
	/**
	 * Expected card length as text, copied from the selected bank item and parsed in
	 * validateInput.
	 */
	private String cardLength;
	/**
	 * Shared countdown obtained in onPageCreate. While it is not finished, updateSmsButton keeps
	 * the SMS button disabled.
	 */
	private SendSmsTimeCount timeCount = null;
	/**
	 * Watchers post messages here instead of calling directly: what 1 refreshes the SMS button,
	 * what 2 refreshes the pay button, and any other value is ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateSmsButton();
				break;
			case 2:
				updatePayButton();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Captured once when the form is built, so the default expiry and the "not before this month"
	 * check both use that instant rather than the time of selection.
	 */
	private final Calendar sysCalendar = Calendar.getInstance();
	private List<BankItem> listBanks = null;
	/**
	 * True while a bank query is in flight. It suppresses the not-found toast in onBankNoComplete
	 * and the card-length match in validateInput.
	 */
	boolean isGetBanking = false;
	/**
	 * Raw prefilled name and ID number. validateInput swaps them back in when the field still
	 * shows only their masked form.
	 */
	private String mLastAcctName = "";
	private String mLastIdNo = "";
	/**
	 * Only ever set to "0" in this class. When it is "1", showCardInfo rebuilds the rows first and
	 * onCardNoChanged reloads fields from signCardMode.
	 */
	private String addPayFlag = "0";
	private BankQueryTask bankQueryTask = null;
	/**
	 * BIN of the last query result. queryBank returns early when asked for it again, and
	 * onCardNoChanged clears it when fewer than ten digits remain.
	 */
	private String sBinNo = "";
	private String sCardNo = "";// 上次确定银行时的卡号
	/**
	 * Defaults to "0", the only value for which validateInput runs the ID-card check. The ID-type
	 * picker replaces it with the chosen key.
	 */
	private String idType = "0";
	private Dialog dateDialog;
	private Dialog messageDialog = null;
	private List<AgreementInfo> listAgreementInfos = null;
	
	/**
	 * When PayRequest already carries a card number, shows it masked and makes it unfocusable. For
	 * the same reason, the other methods read payRequest.bank_no in preference to the edit text,
	 * which holds only masked digits.
	 */
	@Override
	public void prefillCardNo(Bundle savedInstanceState) {
		if(!CommonUtil.isBlank(payRequest.bank_no)) {
			cardNoEdit.setText(CommonUtil.maskCardNo(payRequest.bank_no));
			cardNoEdit.setOnKeyListener(null);
			cardNoEdit.setFocusable(false);
		}
	}

	/**
	 * Returns false so no key event is consumed by this page.
	 */
	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Order matters: the pay data must be unpacked first because bindViews reads
	 * payRequest.pay_product and basicInfo, and listeners can only attach after the views are
	 * found.
	 */
	@Override
	public void onPageCreate(Bundle savedInstanceState) {
		payInfo = PayDataHolder.getPayInfo(activity.payData);
		basicInfo = payInfo.getBasicInfo();
		payRequest = payInfo.getPayRequest();
		signCardMode = payInfo.getSignCardMode();
		setKeyboardLayout(new KeyboardLayout(activity));
		bindViews();
		bindListeners();
		timeCount = SendSmsTimeCount.getTimeCount(4);
		timeCount.setTimeTickListener(tickListener);
	}

	@Override
	public void onRetryInput() {
	}

	@Override
	public void onPhoneModifyResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Returns early when the running task's queryCardNo or the last completed BIN equals the
	 * requested prefix. For example, typing an eleventh digit sends the same first ten digits and
	 * starts no new query. Otherwise the older task is cancelled so its late reply cannot
	 * overwrite the form.
	 */
	public void queryBank(String sBankInfo) {
		// 检查查询任务是否与当前需要查询的卡号是否相同
		if ((bankQueryTask != null && bankQueryTask.queryCardNo.equals(sBankInfo))
				|| sBinNo.equals(sBankInfo)) {
			return;
		}

		if (bankQueryTask != null) {
			bankQueryTask.cancel(true);
			bankQueryTask = null;
		}

		bankQueryTask = new BankQueryTask(activity, payInfo, 0) {

			@Override
			public void onFailure() {
				// A cancelled task stays silent here and leaves isGetBanking alone, because the
				// replacement task now owns that flag.
				if (!isCancelled()) {
					isGetBanking = false;
					Toast.makeText(activity, Res.ResString.BANK_NOT_FOUND_TIP,
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			protected void onSuccess(Object result) {
				isGetBanking = false;
				onResult((JSONObject) result);
			}

			@Override
			public void onBanksLoaded(List listBanks, boolean inconsistent,
					String binNo) {
				// Records the BIN, then applies the list only if that BIN still equals the current
				// card's first ten digits, so a reply for an earlier prefix is dropped.
				if (!isCancelled()) {
					sBinNo = binNo;
					if (binNo.equals(getBinNumber())) {
						if (listBanks != null) {
							// With exactly one entry, the bank item is picked by the stripped card
							// length. For example, 16 entered digits call findByCardLength(list,
							// 16), and if nothing matches no rows are revealed here.
							if (1 == listBanks.size()) {
								String sTargetCard = cardNoEdit.getText()
										.toString().replace(" ", "");
								mSelectedBankItem = BankItemUtil.findByCardLength(listBanks, sTargetCard.length());
								if (mSelectedBankItem != null) {
									showCardInfo(mSelectedBankItem.cardtype,
											mSelectedBankItem.bank_para,
											mSelectedBankItem.bankname,
											mSelectedBankItem.idtype_list);

									// 卡号长度
									cardLength = mSelectedBankItem.cardlength;
								}
							}
							// The list is kept in every matching case. A prefilled card number is
							// resolved at once through onBankNoComplete, while a typed one only
							// gets the bank header until editing completes.
							BankCardForm.this.listBanks = listBanks;
							if(!CommonUtil.isBlank(payRequest.bank_no)){
								onBankNoComplete();
							}else{
								showFirstBank();
							}
						}
					}

					// Cleared even when the BIN no longer matched, since this reply ends the
					// query.
					isGetBanking = false;
				}
			}

			@Override
			protected void onResult(JSONObject response) {
				// Dropping the reference lets the next queryBank call run, because its
				// early-return check compares against the running task.
				super.onResult(response);
				bankQueryTask = null;
			}

		};

		// Raised before execute so anything that runs in the meantime sees the query as pending.
		isGetBanking = true;
		bankQueryTask.execute(sBankInfo, "1");

	}

	/**
	 * Reveals the form for the chosen bank. sCardType "1" gets the debit label and any other value
	 * the credit label.
	 */
	private void showCardInfo(String sCardType, String sBankPara,
							  String sBankName, HashMap<String, String> mapIdType) {

		// If addPayFlag is "1", the rows are first rebuilt in their default order and hidden, then
		// the flag is cleared.
		if(addPayFlag.equals("1")){
			resetRows();
			addPayFlag = "0";
		}

		// A new card makes any earlier SMS code meaningless, so the code field is emptied.
		smsEdit.setText("");
		// Records the formatted text so the keyboard-state handler can tell when the number has
		// not changed since this ran.
		sCardNo = cardNoEdit.getText().toString();
		String cardtype;
		if (sCardType.equals("1")) {
			cardtype = Res.ResString.debitCardLabel;
		} else {
			cardtype = Res.ResString.creditCardLabel;
		}

		bankInfoLayout.setVisibility(View.VISIBLE);
		bankNameText.setText(sBankName + "  " + cardtype);
		rowsContainer.setVisibility(View.VISIBLE);
		smsRow.setVisibility(View.VISIBLE);
		// 是否显示证件类型
		if ((mapIdType == null || mapIdType.size() > 1) && CommonUtil.isBlank(payRequest.id_no)) {
			idTypeRow.setVisibility(View.VISIBLE);
			idLabel.setText(Res.ResString.idTypeNoLabel);

			ViewGroup.LayoutParams layoutParams = idLabel.getLayoutParams();
			layoutParams.width = CommonUtil.getDimension(activity, Res.ResDimen.idLabelWidth) + 20;
			idLabel.setLayoutParams(layoutParams);

		} else {
			idTypeRow.setVisibility(View.GONE);
			idLabel.setText(Res.ResString.idNoLabel);
		}

		// bank_para is read by position: index 1 shows the name row (a prefilled acct_name also
		// forces it), index 5 the CVV2 row, and index 6 the expiry row. A string too short for an
		// index hides that row. For example, "0100011" shows all three rows.
		if ((sBankPara != null && sBankPara.length() >= 2 && sBankPara.charAt(1) == '1') || !CommonUtil.isBlank(payRequest.acct_name)) {
			acctNameRow.setVisibility(View.VISIBLE);
		} else {
			acctNameRow.setVisibility(View.GONE);
		}
		if (sBankPara != null && sBankPara.length() >= 6 && sBankPara.charAt(5) == '1') {
			cvv2Row.setVisibility(View.VISIBLE);
		} else {
			cvv2Row.setVisibility(View.GONE);
		}
		if (sBankPara != null && sBankPara.length() >= 7 && sBankPara.charAt(6) == '1') {
			expiryRow.setVisibility(View.VISIBLE);
		} else {
			expiryRow.setVisibility(View.GONE);
		}

		if(payRequest != null) {
			// A prefilled name is masked and locked only when the name row is visible. A prefilled
			// ID number is masked and locked whatever the row state.
			if (acctNameRow.getVisibility() == View.VISIBLE) {
				mLastAcctName = payRequest.acct_name;
				if(!CommonUtil.isBlank(mLastAcctName)) {
					nameEdit.setText(CommonUtil.maskName(mLastAcctName));
					acctNameRow.setOnKeyListener(null);
					acctNameRow.setFocusable(false);
					nameEdit.setOnKeyListener(null);
					nameEdit.setFocusable(false);
				}
			}

			mLastIdNo = payRequest.id_no;
			if(!CommonUtil.isBlank(mLastIdNo)) {
				idNoEdit.setText(CommonUtil.maskIdNo(mLastIdNo));
				idNoEdit.setOnKeyListener(null);
				idNoEdit.setFocusable(false);
			}
		}

		// Rows just changed visibility, so the SMS button's required fields have changed too.
		mHandler.obtainMessage(1).sendToTarget();
	}

	/**
	 * Replaces any open message dialog with the server's ret_msg. The first button stores the
	 * whole error JSON as the PayResult and finishes the activity; the second only closes the
	 * dialog. Both finish the countdown.
	 */
	private void showPayError(final JSONObject jsonError) {
		CommonUtil.dismissDialog(messageDialog);
		messageDialog = MessageDialog.show(activity, jsonError.optString("ret_msg", ""),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtil.dismissDialog(messageDialog);
						if (payInfo != null) {
							payInfo.setPayResult(new PayResult(jsonError
									.toString()));
							activity.finish();
						}

						timeCount.finish();
					}
				},
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtil.dismissDialog(messageDialog);
						timeCount.finish();
					}
				});
	}

	/**
	 * binary_help is read by position: index 0 is the card number, 1 the name, 3 the ID and 4 the
	 * phone, and index 2 is not read. Icons are only ever turned on here, and the help text shows
	 * whenever the string is non-blank.
	 */
	private void showHelpIcons(String binaryhelp) {
		if (!CommonUtil.isBlank(binaryhelp)) {
			Drawable help = CommonUtil.getDrawable(activity, "ll_help_hint");
			if (binaryhelp.charAt(0) == '1') {
				cardNoHelpIcon.setVisibility(View.VISIBLE);
				cardNoHelpIcon.setImageDrawable(help);
			}
			if (binaryhelp.charAt(1) == '1') {
				nameHelpIcon.setVisibility(View.VISIBLE);
				nameHelpIcon.setImageDrawable(help);
			}
			if (binaryhelp.charAt(3) == '1') {
				idHelpIcon.setVisibility(View.VISIBLE);
				idHelpIcon.setImageDrawable(help);
			}
			if (binaryhelp.charAt(4) == '1') {
				phoneHelpIcon.setVisibility(View.VISIBLE);
				phoneHelpIcon.setImageDrawable(help);
				phoneHelpIcon.setOnClickListener(this);
			}
			helpText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets only the bank header. One entry shows its name and card type. Several entries from the
	 * same bank show the first entry's name and type when they share a card type, or only its name
	 * when they do not. Several different banks show nothing.
	 */
	private void showFirstBank() {
		if (listBanks != null) {
			int size = listBanks.size();

			if (size > 0) {
				BankItem item = listBanks.get(0);
				if (1 == size) {
					showBankItem(item);
				} else {
					if (BankItemUtil.isSameBank(listBanks)) {
						if (BankItemUtil.hasSameCardType(listBanks)) {
							showBankItem(item);
						} else {
							bankInfoLayout.setVisibility(View.VISIBLE);
							bankNameText.setText(item.bankname);
						}
					}
				}
			}
		}

	}

	/**
	 * Takes the prefilled number if any, else the typed digits without spaces, and keeps the first
	 * ten. For example, "6222 0012 3456 7890" gives "6222001234", and a shorter string is returned
	 * whole.
	 */
	private String getBinNumber() {
		String binNo;
		if(!CommonUtil.isBlank(payRequest.bank_no)){
			binNo = payRequest.bank_no;
		}else{
			binNo = cardNoEdit.getText().toString().replace(" ", "");
		}
		return binNo.length() >= 10 ? binNo.substring(0, 10) : binNo;
	}

	private void bindViews() {
		keyboardLayout = (KeyboardLayout) findView(Res.ResId.KEYBOARD_LAYOUT);
		bankInfoLayout = findView(Res.ResId.BANK_ROW);
		rowsContainer = (LinearLayout) findView(Res.ResId.FORM_CONTAINER);
		smsRow = (LinearLayout) findView(Res.ResId.BOTTOM_CONTAINER);
		acctNameRow = findView(Res.ResId.USER_NAME_ROW);
		expiryRow = findView(Res.ResId.VALID_TIME_ROW);
		cvv2Row = findView(Res.ResId.CVV_ROW);
		idNoRow = findView(Res.ResId.ID_NUMBER_ROW);
		phoneRow = findView(Res.ResId.PHONE_ROW);
		agreementText = (TextView) findView(Res.ResId.AGREEMENT_LINK);
		hintText = (TextView) findView(Res.ResId.PAY_TIP_TEXT);
		// pay_product "1", "6" and "7" select the authorised-pay agreement wording. The colour
		// span starts at index 2, so the first two characters keep the default colour.
		SpannableString span = new SpannableString((payRequest.pay_product.equals("1") || payRequest.pay_product.equals("6") || payRequest.pay_product.equals("7")) ? Res.ResString.AGREEMENT_TEXT_AUTH_PAY : Res.ResString.AGREEMENT_TEXT);
		span.setSpan(new ForegroundColorSpan(CommonUtil.getColor(activity, "ll_stand_blue_color")), 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(span);
		expiryText = (TextView) findView(Res.ResId.VALID_TIME_TEXT);
		// Presets the expiry to the current month and year. Calendar months are zero-based, hence
		// the +1, and single-digit months are zero-padded, so month 3 becomes "03".
		// showDateSelector later parses this text back.
		int nYear = sysCalendar.get(Calendar.YEAR);
		int nMon = sysCalendar.get(Calendar.MONTH) + 1;
		String sMonth = nMon < 10 ? "0" + nMon : nMon + "";
		String sYear = nYear + "";
		expiryText.setText(String.format(Locale.getDefault(), Res.ResString.VALID_TIME_FORMAT, sMonth, sYear));
		bankNameText = (TextView) findView(Res.ResId.BANK_NAME_TEXT);
		cardNoHelpIcon = (ImageView) findView(Res.ResId.BANK_CARD_STATE_IMAGE);
		nameHelpIcon = (ImageView) findView(Res.ResId.ID_INFO_IMAGE);
		idHelpIcon = (ImageView) findView(Res.ResId.ID_INFO_HINT_IMAGE);
		phoneHelpIcon = (ImageView) findView(Res.ResId.PHONE_STATE_IMAGE);

		cardNoEdit = (EditText) findView(Res.ResId.CARD_NO_EDIT);
		nameEdit = (EditText) findView(Res.ResId.USER_NAME_EDIT);
		idNoEdit = (EditText) findView(Res.ResId.ID_NUMBER_EDIT);
		cvv2Edit = (EditText) findView(Res.ResId.CVV_EDIT);

		phoneEdit = (EditText) findView(Res.ResId.PHONE_NUMBER_EDIT);
		smsEdit = (InputSmsEditText) findView(Res.ResId.CAPTCHA_EDIT);
		smsButton = (Button) findView(Res.ResId.PAY_BUTTON);
		payButton = (Button) findView(Res.ResId.SMS_PAY_BUTTON);
		helpText = (HelpTextView) findView(Res.ResId.HELP_HINT_VIEW);
		// The help view receives this page, the basic info and the current dialog reference as it
		// stands at bind time.
		helpText.setProxy(this);
		helpText.setBasicInfo(basicInfo);
		helpText.setBaseDialog(currentDialog);

		idTypeRow = findView(Res.ResId.ID_TYPE_ROW);
		idTypeText = (TextView) findView(Res.ResId.ID_TYPE_TEXT);
		idLabel = (TextView) findView(Res.ResId.PRODUCT_LABEL);
		creditTimeIcon = (ImageView) findView(Res.ResId.VALID_TIME_STATE_IMAGE);
		creditCvv2Icon = (ImageView) findView(Res.ResId.CVV_STATE_IMAGE);
	}

	private void bindListeners() {
		keyboardLayout.setOnkbdStateListener(new KeyboardStateLayout.OnKeyboardStateListener() {

			@Override
			public void onStateChanged(int state) {
				switch (state) {
					// On keyboard state 3, the bank is re-resolved unless the text still equals
					// sCardNo, the number showCardInfo last handled.
					case 3:
						if (!sCardNo.equals(cardNoEdit.getText().toString())) {
							onBankNoComplete();
						}
						break;

					default:
						break;
				}
			}
		});
		cardNoEdit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// The watcher detaches while it writes the grouped text back, otherwise setText
				// would call it again. The formatter also returns the adjusted cursor position.
				cardNoEdit.removeTextChangedListener(this);
				TextFormatter.FormatResult result = new TextFormatter.FormatResult(
						s.toString(), cardNoEdit.getSelectionStart());
				TextFormatter.formatCardNo(result);
				cardNoEdit.setText(result.text);
				cardNoEdit.setSelection(result.selection);
				cardNoEdit.addTextChangedListener(this);
				// Called after formatting, so it reads the final grouped text.
				onCardNoChanged();
			}

		});
		cardNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Done resolves the bank and consumes the action. Next resolves it too but returns
				// false, so the default move to the next field still happens.
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					onBankNoComplete();
					return true;
				} else if (EditorInfo.IME_ACTION_NEXT == actionId) {
					onBankNoComplete();
				}
				return false;
			}
		});

		nameEdit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				mHandler.obtainMessage(1).sendToTarget();
			}

		});

		idNoEdit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				TextFormatter.FormatResult result = new TextFormatter.FormatResult(
						s.toString(), idNoEdit.getSelectionStart());
				// A lowercase x in an ID shorter than 18 characters is deleted, and an uppercase X
				// in a full 18-character ID is lowered. Each setText calls this watcher again, and
				// that pass finds nothing left to rewrite.
				if(!CommonUtil.isBlank(result.text) && result.text.contains("x") && result.text.length() < 18){
					idNoEdit.setText(result.text.replaceAll("x", ""));
					idNoEdit.setSelection(idNoEdit.length());
				}
				if(!CommonUtil.isBlank(result.text) && result.text.contains("X") && result.text.length() == 18){
					idNoEdit.setText(result.text.replace("X", "x"));
					idNoEdit.setSelection(result.selection);
				}
				// Once 18 characters are entered in the focused ID field, focus moves to expiry,
				// then CVV2, then phone. Expiry and CVV2 are skipped when add-param index 6 is
				// set.
				if (idNoEdit.isFocused() && !CommonUtil.isBlank(result.text)
						&& result.text.length() == 18) {
					if (expiryRow.getVisibility() == View.VISIBLE && !hasAddPayFlag(6)) {
						FocusHelper.focusField(expiryText);
					} else if (cvv2Row.getVisibility() == View.VISIBLE && !hasAddPayFlag(6)) {
						FocusHelper.focusField(cvv2Edit);
					} else {
						FocusHelper.focusField(phoneEdit);
					}
				}
				mHandler.obtainMessage(1).sendToTarget();
			}
		});

		expiryText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus alone opens the picker. showDateSelector will not open a second dialog
				// while one is showing.
				if (hasFocus) {
					showDateSelector();
				}
			}
		});

		expiryText.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				// After an expiry is chosen, focus goes to the SMS field when the CVV2 row is
				// visible and add-param index 6 is set, otherwise to CVV2 if visible, otherwise to
				// phone, and then the soft keyboard is toggled. This listener is attached after
				// bindViews sets the default expiry, so that first setText moves no focus.
				if (cvv2Row.getVisibility() == View.VISIBLE && hasAddPayFlag(6)) {
					FocusHelper.focusField(smsEdit);
				} else if(cvv2Row.getVisibility() == View.VISIBLE) {
					FocusHelper.focusField(cvv2Edit);
				} else {
					FocusHelper.focusField(phoneEdit);
				}
				((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		cvv2Edit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();

				// At exactly three characters, the date picker opens when add-param index 6 is set
				// (expiry comes after CVV2 in that flow), otherwise focus moves on to phone.
				if (!CommonUtil.isBlank(str) && str.length() == 3) {
					if (hasAddPayFlag(6)) {
						showDateSelector();
					} else {
						FocusHelper.focusField(phoneEdit);
					}
				}
				mHandler.obtainMessage(1).sendToTarget();
			}
		});

		phoneEdit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Uses the same detach-and-reattach pattern as the card field so that formatting
				// does not recurse.
				phoneEdit.removeTextChangedListener(this);
				TextFormatter.FormatResult result = new TextFormatter.FormatResult(
						s.toString(), phoneEdit.getSelectionStart());
				TextFormatter.formatPhone(result);
				phoneEdit.setText(result.text);
				phoneEdit.setSelection(result.selection);
				phoneEdit.addTextChangedListener(this);
				String str = s.toString();

				// At 13 characters, focus moves to CVV2 when add-param index 5 is set, to the name
				// when index 1 is set, and otherwise to the SMS code.
				if (!CommonUtil.isBlank(str) && str.length() == 13) {
					if (hasAddPayFlag(5)) {
						FocusHelper.focusField(cvv2Edit);
					} else if (hasAddPayFlag(1)) {
						FocusHelper.focusField(nameEdit);
					} else {
						FocusHelper.focusField(smsEdit);
					}
				}

				mHandler.obtainMessage(1).sendToTarget();
			}
		});

		smsEdit.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Only a non-empty code posts a pay-button refresh, so clearing the code leaves
				// the pay button as it was until something else refreshes it.
				if (smsEdit.length() > 0) {
					mHandler.obtainMessage(2).sendToTarget();
				}
			}

		});

		smsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		agreementText.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		expiryText.setOnClickListener(this);
		cardNoHelpIcon.setOnClickListener(this);
		nameHelpIcon.setOnClickListener(this);
		idHelpIcon.setOnClickListener(this);
		phoneHelpIcon.setOnClickListener(this);
		idTypeRow.setOnClickListener(this);
		creditTimeIcon.setOnClickListener(this);
		creditCvv2Icon.setOnClickListener(this);
	}

	/**
	 * Looks up the full number in the loaded bank list. A hit reveals the matching rows and stores
	 * the expected length. A miss with no query pending shows a toast, then keeps the first bank's
	 * header when at least ten digits exist, or hides the whole form when fewer do.
	 */
	private void onBankNoComplete() {
		String bankNo;
		if(!CommonUtil.isBlank(payRequest.bank_no)){
			bankNo = payRequest.bank_no;
		}else{
			bankNo = cardNoEdit.getText().toString().replace(" ", "");
		}

		if (bankNo != null && bankNo.length() > 0) {
			mSelectedBankItem = BankItemUtil.findByCardNo(listBanks, bankNo);
			if (mSelectedBankItem != null) {
				showCardInfo(mSelectedBankItem.cardtype,
						mSelectedBankItem.bank_para,
						mSelectedBankItem.bankname,
						mSelectedBankItem.idtype_list);
				// 卡号长度
				cardLength = mSelectedBankItem.cardlength;
			} else if (!isGetBanking) {
				Toast.makeText(activity, Res.ResString.BANK_NOT_FOUND_TIP, Toast.LENGTH_LONG)
						.show();
				if (bankNo.length() >= 10) {
					showFirstBank();
					clearCardFields();
				} else {
					resetBankView();
				}
			}
		}
	}

	/**
	 * Hides the bank header and every form row, empties CVV2 and the hint, and clears addPayFlag.
	 */
	private void resetBankView() {
		bankInfoLayout.setVisibility(View.GONE);
		acctNameRow.setVisibility(View.GONE);
		rowsContainer.setVisibility(View.GONE);
		smsRow.setVisibility(View.GONE);
		cvv2Edit.setText("");

		hintText.setText("");
		hintText.setVisibility(View.GONE);

		addPayFlag = "0";
	}

	/**
	 * Like resetBankView but leaves the bank header visible, so the header set by showFirstBank
	 * just before stays on screen.
	 */
	private void clearCardFields() {
		acctNameRow.setVisibility(View.GONE);
		rowsContainer.setVisibility(View.GONE);
		smsRow.setVisibility(View.GONE);
		cvv2Edit.setText("");

		hintText.setText("");
		hintText.setVisibility(View.GONE);

		addPayFlag = "0";
	}

	private void showBankItem(BankItem item) {
		bankInfoLayout.setVisibility(View.VISIBLE);
		bankNameText.setText(item.bankname + "  " + item.getCardTypeString());
	}

	/**
	 * Ten or more digits trigger a query on the first ten. Fewer digits clear sBinNo, so typing
	 * the same prefix again queries afresh, and hide the form. Any edit finishes a running
	 * countdown so the SMS button can be used for the new card.
	 */
	protected void onCardNoChanged() {

		String cardNo;
		if(!CommonUtil.isBlank(payRequest.bank_no)){
			cardNo = payRequest.bank_no;
		}else{
			cardNo = cardNoEdit.getText().toString().replace(" ", "");
		}

		if (cardNo.length() >= 10) {
			queryBank(cardNo.substring(0, 10));
			if(addPayFlag.equals("1") && signCardMode != null && signCardMode.idtype_list != null) {
				// 重新加载字段
				showCardInfo(signCardMode.cardtype, signCardMode.bank_para, signCardMode.bankname, signCardMode.idtype_list);
			}
		} else {
			sBinNo = "";
			resetBankView();
		}
		if (!timeCount.isFinish()) {
			timeCount.finish();
		}
	}

	/**
	 * Looks up basicInfo.mAddParams by bankcode followed by cardtype and tests the character at
	 * index. It returns false when the info, the selected item, the map or the entry is missing,
	 * or the entry is shorter than 7 characters. For example, "0000001" is true for index 6 and
	 * false for index 5.
	 */
	private boolean hasAddPayFlag(int index) {
		if (basicInfo == null || mSelectedBankItem == null)
			return false;
		Map<String, String> addParams = basicInfo.mAddParams;
		if (addParams == null) {
			return false;
		}
		String addParam = addParams.get(mSelectedBankItem.bankcode
				+ mSelectedBankItem.cardtype);
		if (addParam == null || addParam.length() < 7)
			return false;
		if (addParam.charAt(index) == '1') {
			return true;
		}
		return false;
	}

	private boolean validateInput() {
		int cardNoLength = cardNoEdit.getText().toString().replace(" ", "")
				.length();
		// If the field still shows exactly the masked prefilled value, the raw prefilled value is
		// validated instead. The ID comparison ignores case.
		String acctName = CommonUtil.maskName(mLastAcctName).equals(nameEdit
				.getText().toString().replace(" ", ""))?mLastAcctName:nameEdit.getText().toString().replace(" ", "");
		String idNoStr = CommonUtil.maskIdNo(mLastIdNo).equalsIgnoreCase(idNoEdit.getText()
				.toString().replace(" ", ""))?mLastIdNo:idNoEdit.getText().toString().replace(" ", "");
		String phoneNum = phoneEdit.getText().toString().replace(" ", "");
		String cvv2 = cvv2Edit.getText().toString().replace(" ", "");

		// 姓名
		if (acctNameRow.getVisibility() == View.VISIBLE) {
			if (!FieldValidator.isValidName(acctName)) {
				CommonUtil.showToast(activity, Res.ResString.NAME_INVALID, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			// A hidden name row has its text cleared, so nothing stale from an earlier card
			// remains.
			nameEdit.setText("");
		}

		// cvv2

		if (cvv2Row.getVisibility() == View.VISIBLE) {
			// A blank CVV2 fails without a toast, while a wrong length shows one. Only exactly
			// three characters pass.
			if (CommonUtil.isBlank(cvv2)) {
				return false;
			} else if (cvv2.length() != 3) {
				CommonUtil.showToast(activity, Res.ResString.CVV_INVALID, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			cvv2Edit.setText("");
		}
		// 卡号
		if (cardNoLength < 14 || cardNoLength > 19) {
			CommonUtil.showToast(activity, Res.ResString.CARD_NO_INVALID, Toast.LENGTH_SHORT);
			return false;
		} else if (!isGetBanking && !CommonUtil.isBlank(cardLength) && (cardNoLength != Integer
				.valueOf(cardLength).intValue())) {
			CommonUtil.showToast(activity, Res.ResString.CARD_NO_INVALID, Toast.LENGTH_SHORT);
			return false;
		}
		// Only ID type "0" is checked by IdCardValidator. Other types pass with any content. The
		// phone is always checked.
		if (idType.equals("0")) {
			// 身份证
			if (!IdCardValidator.isValidIdNumber(idNoStr)) {
				CommonUtil.showToast(activity,
						Res.ResString.ID_NUMBER_INVALID, Toast.LENGTH_SHORT);
				return false;
			}
		}
		// 手机号
		if (!FieldValidator.isValidPhone(phoneNum)) {
			CommonUtil.showToast(activity, Res.ResString.PHONE_INVALID, Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	/**
	 * Runs validateInput on each SMS keystroke, so its toasts can also appear here. The button is
	 * enabled only when validation passes and a code is present.
	 */
	private void updatePayButton() {
		String sms = smsEdit.getText().toString().replace(" ", "");
		if (!validateInput() || CommonUtil.isBlank(sms)) {
			payButton.setEnabled(false);
		} else {
			payButton.setEnabled(true);
		}
	}

	/**
	 * A running countdown always disables the button. Otherwise the ID and phone must be
	 * non-blank, plus the name and CVV2 whenever their rows are visible. The four branches cover
	 * each visible/gone pair of those two rows.
	 */
	private void updateSmsButton() {
		String acctName = nameEdit.getText().toString().replace(" ", "");
		String idNo = idNoEdit.getText().toString().replace(" ", "");
		String phoneNum = phoneEdit.getText().toString().replace(" ", "");
		String cvv2 = cvv2Edit.getText().toString().replace(" ", "");
		if (!timeCount.isFinish()) {
			smsButton.setEnabled(false);
		} else if (acctNameRow.getVisibility() == View.VISIBLE && cvv2Row.getVisibility() == View.VISIBLE){
			if (CommonUtil.isBlank(acctName) || CommonUtil.isBlank(idNo)
					|| CommonUtil.isBlank(phoneNum) || CommonUtil.isBlank(cvv2)) {
				smsButton.setEnabled(false);
			} else {
				smsButton.setEnabled(true);
			}
		} else if (acctNameRow.getVisibility() ==  View.VISIBLE && cvv2Row.getVisibility() ==  View.GONE){
			if (CommonUtil.isBlank(acctName) || CommonUtil.isBlank(idNo)
					|| CommonUtil.isBlank(phoneNum)) {
				smsButton.setEnabled(false);
			} else {
				smsButton.setEnabled(true);
			}
		} else if (acctNameRow.getVisibility() ==  View.GONE && cvv2Row.getVisibility() ==  View.VISIBLE) {
			if (CommonUtil.isBlank(idNo) || CommonUtil.isBlank(phoneNum) || CommonUtil.isBlank(cvv2)) {
				smsButton.setEnabled(false);
			} else {
				smsButton.setEnabled(true);
			}
		} else if (acctNameRow.getVisibility() == View.GONE && cvv2Row.getVisibility() ==  View.GONE) {
			if (CommonUtil.isBlank(idNo) || CommonUtil.isBlank(phoneNum)) {
				smsButton.setEnabled(false);
			} else {
				smsButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onPageResumed() {
	}

	/**
	 * Starts the countdown before sending. The task arguments are, in order: the SMS code, the
	 * phone digits, the reordered expiry, CVV2 and payRequest.oid_userno.
	 */
	private void submitCardPayment(final String sms_code, final String authcode) {
		timeCount.start();
		String strExpiry = expiryText.getText().toString().replace(" ", "");
		// Assumes the expiry text begins with a two-digit month and ends with a four-digit year
		// followed by one character, the layout showDateSelector also parses. It builds the year's
		// last two digits followed by the month, i.e. YYMM.
		strExpiry = strExpiry.substring(strExpiry.length() - 3, strExpiry.length()-1) + strExpiry.substring(0, 2);
		if (mSelectedBankItem != null) {
			// Fills the bank item from the raw prefilled values when present, otherwise from the
			// fields. The name and ID are only trimmed, while the card number also loses its
			// grouping spaces.
			mSelectedBankItem.acct_name = CommonUtil.isBlank(payRequest.acct_name)?nameEdit.getText().toString().trim():payRequest.acct_name;
			mSelectedBankItem.id_no = CommonUtil.isBlank(payRequest.id_no)?idNoEdit.getText().toString().trim():payRequest.id_no;
			mSelectedBankItem.card_no = CommonUtil.isBlank(payRequest.bank_no)?cardNoEdit.getText().toString().replace(" ", "").trim():payRequest.bank_no;
			mSelectedBankItem.id_type = idType;
		}

		// 支付
		new PayNetTask(activity, payInfo, authcode, mSelectedBankItem) {

			@Override
			public void onFailed() {

			}

			@Override
			public void onError(JSONObject jsonData, String retCode,
						  String retMsg) {
				// A retCode ending in that suffix goes to onFailed. Any other error shows help
				// icons if binary_help contains a '1', otherwise the error dialog.
				if (retCode.endsWith("888888")) {
					onFailed();
				} else {
					if (jsonData.optString("binary_help", "").indexOf(
							"1") >= 0) {
						onShowHelp(jsonData);
					} else {
						showPayError(jsonData);
					}
				}
			}

			@Override
			public void onSuccess(JSONObject jsonData) {
				// Only a reply to a request that carried an SMS code closes the page.
				// partner_sign_type and partner_sign are renamed to sign_type and sign in the
				// stored result, and a reply to an SMS request leaves the form open.
				if (sms_code.length() > 0) {
					JSONObject payResult = new JSONObject();
					try {
						payResult.put("ret_code", jsonData.optString(
								"ret_code", ""));
						payResult.put("ret_msg", jsonData.optString(
								"ret_msg", ""));
						payResult.put("sign_type", jsonData.optString(
								"partner_sign_type", ""));
						payResult.put("sign", jsonData.optString(
								"partner_sign", ""));
						payResult.put("oid_partner", jsonData.optString(
								"oid_partner", ""));
						payResult.put("user_id", jsonData.optString(
								"user_id", ""));
						payResult.put("result_sign", jsonData.optString(
								"result_sign", ""));
						payResult.put("no_agree", jsonData.optString(
								"no_agree", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					payInfo.setPayResult(new PayResult(payResult.toString()));
					activity.finish();
				}

			}

			@Override
			public void onShowHelp(JSONObject jsonData) {
				showHelpIcons(jsonData.optString("binary_help", ""));
			}

		}.startTask(new String[] { sms_code, phoneEdit.getText().toString().replace(" ", ""), strExpiry,
				cvv2Edit.getText().toString().replace(" ", ""),payRequest.oid_userno });
	}
	/**
	 * Each tick disables the SMS button and shows the whole seconds left, so 59999 ms shows 59. On
	 * finish the button's enabled state is recalculated and its normal label is restored.
	 */
	SendSmsTimeCount.OnTimeTick tickListener = new SendSmsTimeCount.OnTimeTick() {

		@Override
		public void onTick(long millisUntilFinished) {
			smsButton.setEnabled(false);
			smsButton.setText(String.format(Locale.getDefault(), Res.ResString.PAY_BUTTON_COUNTDOWN_FORMAT, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			updateSmsButton();
			smsButton.setText(Res.ResString.PAY_BUTTON_TEXT);
		}
	};

	/**
	 * Re-adds the rows in a fixed order (name, ID, expiry, CVV2, phone, hint) and hides the
	 * optional ones. The ID and phone rows keep their current visibility.
	 */
	private void resetRows() {
		if (rowsContainer != null) {
			rowsContainer.removeAllViews();
			rowsContainer.addView(acctNameRow);
			rowsContainer.addView(idNoRow);
			rowsContainer.addView(expiryRow);
			rowsContainer.addView(cvv2Row);
			rowsContainer.addView(phoneRow);
			rowsContainer.addView(hintText);
		}

		acctNameRow.setVisibility(View.GONE);
		expiryRow.setVisibility(View.GONE);
		cvv2Row.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
	}

	/**
	 * Dismisses the help dialog held in currentDialog when the page stops.
	 */
	@Override
	public void onPageStop() {
		CommonUtil.dismissDialog(currentDialog);
	}

	/**
	 * Reads the year from the four characters that end one before the text's end, and the month
	 * from the first two, then opens the picker at that date unless one is already showing.
	 */
	@Override
	public void showDateSelector() {
		String sDate = expiryText.getText().toString().trim();
		int nYear = Integer.parseInt(sDate.substring(sDate.length() - 5, sDate.length() - 1));
		int nMon = Integer.parseInt(sDate.substring(0, 2));
		if (dateDialog == null || !dateDialog.isShowing()) {
			dateDialog = DateSelectDialog.show(activity, nYear, nMon, new DateSelectDialog.SelectListener() {

				@Override
				public void onSelect(int year, int month) {
					String sMonth = month < 10 ? "0" + month : month + "";
					String sYear = year + "";
					String sNowMonth = (sysCalendar.get(Calendar.MONTH) + 1) < 10 ? "0" + ((sysCalendar.get(Calendar.MONTH) + 1)) : "" + (sysCalendar.get(Calendar.MONTH) + 1);
					String sNowYear = sysCalendar.get(Calendar.YEAR) + sNowMonth;
					String sTime = sYear + sMonth;
					// Selected and current dates are compared as yyyymm integers, and any earlier
					// selection is replaced by the current month. For example, month 1 picked in a
					// year whose current month is 5 shows 05 of that year.
					if(Integer.parseInt(sTime) < Integer.parseInt(sNowYear)){
						expiryText.setText(String.format(Locale.getDefault(), Res.ResString.VALID_TIME_FORMAT, sNowMonth, sysCalendar.get(Calendar.YEAR)));
					}else {
						expiryText.setText(String.format(Locale.getDefault(), Res.ResString.VALID_TIME_FORMAT, sMonth, sYear));
					}
				}

			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == agreementText) {

			Intent intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "Agreement");
			openPage(intent);

		} else if (v == smsButton) {

			// The SMS button submits with an empty code and auth code. This asks the server to
			// send a code and starts the countdown, and a success reply does not close the page.
			if (validateInput()) {
				submitCardPayment("", "");
			}

		} else if (v == payButton) {
			// The pay button submits only when a code was typed, together with the fixed payment
			// auth code.
			String smsCode = smsEdit.getText().toString().replace(" ", "");
			if (smsCode.length() > 0) {
				submitCardPayment(smsCode, Res.ResString.payAuthCode);
			}
		} else if (v == cardNoHelpIcon) {

			// Opens the PayIntro page with the selected bank item, which can still be null if no
			// bank has been resolved.
			Intent intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "PayIntro");
			intent.putExtra("EXTRA_SUPPORT_BANKITEM", mSelectedBankItem);
			openPage(intent);

		} else if ((v == nameHelpIcon) || (v == idHelpIcon)) {

			CommonUtil.dismissDialog(currentDialog);
			// When signCardMode exists, the dialog shows the help text formatted with its service
			// phone; otherwise it shows the generic ID tip.
			currentDialog = MessageDialog.show(activity, signCardMode == null ? Res.ResString.ID_TIP : String.format(Locale.getDefault(), Res.ResString.helpContact, signCardMode.service_phone),
					null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CommonUtil.dismissDialog(currentDialog);
						}
					});
			currentDialog.title(Res.ResString.helpTitle);

		} else if (v == expiryText) {
			showDateSelector();

		} else if (v == phoneHelpIcon) {

			Intent intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "PayIntro");
			intent.putExtra("EXTRA_SUPPORT_BANKITEM", mSelectedBankItem);
			openPage(intent);

		} else if (v == idTypeRow) {

			if (mSelectedBankItem != null) {

				HashMap<String, String> mapIdType = mSelectedBankItem.idtype_list;
				if (mapIdType != null) {

					// Flattens the type map into [key, label] pairs in the map's iteration order.
					// The chosen pair stores its key in idType and shows its label.
					Iterator<String> iterator = mapIdType.keySet().iterator();
					String[][] idTypes = new String[mapIdType.size()][2];

					for (int i = 0; i < mapIdType.size(); i++) {
						idTypes[i][0] = iterator.next();
						idTypes[i][1] = mapIdType.get(idTypes[i][0]);
					}

					IDCardTypeSelectDialog dlg = new IDCardTypeSelectDialog();
					dlg.setIdtypeArray(idTypes);
					dlg.show(activity, new IDCardTypeSelectDialog.IDCardTypeSelectListener() {

						@Override
						public void onSelect(String[] idType) {
							BankCardForm.this.idType = idType[0];
							idTypeText.setText(idType[1]);
						}

					});
				}
			}

		} else if (v == creditTimeIcon) {

			CommonUtil.dismissDialog(currentDialog);
			// Same pattern as the ID help, adding a picture of where the expiry is printed.
			currentDialog = MessageDialog.show(activity, signCardMode == null ? Res.ResString.VALID_TIME_TIP : String.format(Locale.getDefault(), Res.ResString.creditTimeHelp, signCardMode.service_phone), null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.dismissDialog(currentDialog);
				}
			}, CommonUtil.getDrawable(activity, "ll_credit_time"));
			currentDialog.title(Res.ResString.creditTimeTitle);

		} else if (v == creditCvv2Icon) {

			CommonUtil.dismissDialog(currentDialog);
			// Same pattern again for CVV2, with its own picture and title.
			currentDialog = MessageDialog.show(activity, signCardMode == null ? Res.ResString.CVV_TIP : String.format(Locale.getDefault(), Res.ResString.creditCvv2Help, signCardMode.service_phone), null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtil.dismissDialog(currentDialog);
				}
			}, CommonUtil.getDrawable(activity, "ll_credit_cvv2"));
			currentDialog.title(Res.ResString.creditCvv2Title);

		}
	}
}
