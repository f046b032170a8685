/*
 * Drives a bank-card entry form for a payment: it looks up the bank from the first ten digits of
 * the card number, shows the rows that bank needs, checks the entries and submits them for payment
 * or for an SMS code. A card-number change leads to queryBankByCardNo, whose callbacks fill
 * bankItems and cardLength and then pick a bank through loadBankList or updateBankList, which end
 * in selectBank. selectBank sets which rows show, and validateForm, buildBankCard and the button
 * state all read those visibilities back. Server replies that ask for more data set addPayFlag and
 * move rows into the form, and resetContainer restores the layout. Typing timings are gathered
 * into recordEntries and sent with the payment request as a "records" JSON array.
 */
package com.zenbevio.secure.cardform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.ui.KeyboardStateLayout;
import com.zenbevio.secure.ui.Res;
import com.zenbevio.secure.util.AgreementHelper;
import com.zenbevio.secure.util.BankItemUtil;
import com.zenbevio.secure.util.BankRules;
import com.zenbevio.secure.util.CommonUtil;
import com.zenbevio.secure.util.FieldValidator;
import com.zenbevio.secure.util.FocusHelper;
import com.zenbevio.secure.util.IdCardValidator;
import com.zenbevio.secure.util.PayDataHolder;
import com.zenbevio.secure.util.TextFormatter.FormatResult;
import com.zenbevio.secure.task.AgreementQueryTask;
import com.zenbevio.secure.task.BankQueryTask;
import com.zenbevio.secure.task.PaySubmitTask;
import com.zenbevio.secure.model.AgreementInfo;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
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
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.SupportBankNumberTextView;
import com.zenbevio.secure.widget.UserNameEdit;
import com.zenbevio.secure.widget.ValidTimeStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.BaseDialog;
import com.zenbevio.secure.widget.dialog.CompletePayInfoDialog;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;
import com.zenbevio.secure.widget.dialog.IDCardTypeSelectDialog;
import com.zenbevio.secure.widget.dialog.MessageDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialog;
import com.zenbevio.secure.widget.dialog.PaySmsDialogPreCard;
import com.zenbevio.secure.widget.dialog.RepaymentDetailDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡填写页面
 */
public class BankCardPaymentPage extends BaseCardPage implements View.OnClickListener,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

	private TextView agreementLink;
	private TextView bankNameText;
	private TextView payTipText;
	private TextView idTypeText;
	private TextView productLabel;
	private TextView repaymentDetailLink;

	private UserNameEdit userNameEdit;
	private IDNumberEdit idNumberEdit;
	private ImageView extraInfoToggle;
	private BankCardNoEdit cardNoEdit;
	private IDValidEdit idValidEdit;
	private LLCheckBox longTermCheckBox;
	private CVVEdit cvvEdit;
	private PhoneNumberEdit phoneNumberEdit;
	private CAPTCHAEdit captchaEdit;
	private ValidTimeTextView validTimeEdit;
	private ChooseBankCardTextView chooseBankCardText;
	private HelpTextView helpHintView;
	private SupportBankNumberTextView supportBankText;
	private ChooseBankImageView chooseBankImage;
	private BankCardStateImageView bankCardStateImage;
	private IDInfoImageView idInfoImage;
	private IDInfoImageView idInfoHintImage;
	private PhoneStateImageView phoneStateImage;
	private ValidTimeStateImageView validTimeStateImage;
	private CVVStateImageView cvvStateImage;
	private Button payButton;
	private Button smsPayButton;

	private View bankRow;
	private View bankHintRow;
	private View userNameRow;
	private View validTimeRow;
	private View cvvRow;
	private View idNumberRow;
	private View phoneRow;
	private View idTypeRow;
	private View extraInfoRow;
	private LinearLayout formContainer;
	private LinearLayout bottomContainer;
	private LinearLayout planContainer;
	private LinearLayout planTipContainer;
	private KeyboardStateLayout keyboardLayout;

	private TextView titleText;

	private RepaymentDetailDialog repaymentDialog;

	/**
	 * Loaded in onPageCreate, before bindViews, because bindViews, fillProductInfo and the submit
	 * tasks read payInfo, basicInfo and payRequest.
	 */
	private PayInfo payInfo;

	private PayRequest payRequest;

	private BasicInfo basicInfo;

	private BaseDialog baseDialog;

	private Dialog dateDialog;

	/**
	 * Countdown taken in onPageCreate; while it runs, smsTickListener keeps payButton disabled, so
	 * the code request cannot be sent twice.
	 */
	private SendSmsTimeCount smsTimer = null;

	/**
	 * Calendar.getInstance captures the time when the page is built, so the "current" month in
	 * initValidTime and showDateSelector is the month the page was created, not when the date is
	 * picked.
	 */
	private final Calendar calendar = Calendar.getInstance();

	/**
	 * Filled asynchronously by queryAgreements and handed to AgreementHelper when the agreement
	 * link is clicked, so it can still be null if the link is clicked first.
	 */
	private List<AgreementInfo> agreements;

	/**
	 * Bank candidates from the last successful prefix query; reset to null whenever a new query
	 * starts, so lookups in between see no candidates.
	 */
	private List<BankItem> bankItems = null;

	/**
	 * Taken from the query's inconsistent flag; in selectBank it decides whether the extra-info
	 * toggle or the ID hint image is shown.
	 */
	private boolean hasMultipleBanks = false;

	private BankItem selectedBank;// 用户当前选择的银行

	private TextView goodsNameText;

	private TextView amountText;

	private TextView planTitleText;

	private TextView planAmountText;

	private TextView planDetailText;

	private PaySmsDialog smsDialog = null;

	/**
	 * Set when the last prefix query failed; while true, validateForm skips the cardLength check
	 * and loadBankList shows no "bank not found" toast.
	 */
	boolean bankQueryFailed = false;

	/**
	 * Expected full card length, as a numeric string, from the matched bank item; null or blank
	 * means unknown, and both length helpers then return false.
	 */
	private String cardLength;

	/**
	 * Compared with the edit's text through maskName: if the edit still shows the masked form, the
	 * unmasked value is the one validated and sent.
	 */
	private String accountName = ""; // 渲染账户名时的原始名字，只有在用户没有修改
    // name edit 时才有用

	private String idNumber = "";// 渲染账户名时的原始号码

	/**
	 * "1" after the server asked for extra fields, otherwise "0"; passed as the last argument of
	 * every submit, and reset by resetForm, resetFormPartial and selectBank.
	 */
	private String addPayFlag = "0";

	/**
	 * Query in flight; kept so a repeated prefix is not queried again and an older query can be
	 * cancelled. onResult sets it back to null.
	 */
	private BankQueryTask bankQueryTask = null;

	/**
	 * Prefix whose query last completed; onCardNoChanged clears it when fewer than ten digits
	 * remain, so retyping the same prefix queries again.
	 */
	private String lastQueriedCardNo = "";

	private PaySmsDialogPreCard preCardSmsDialog = null;

	private CompletePayInfoDialog completeInfoDialog;

	/**
	 * Each entry has an "input" key and an "fk_data" key from saveRecord; created in setListeners,
	 * so saveRecord needs onPageCreate to have run first.
	 */
	private List<Map<String, String>> recordEntries;// 用户输入

	/**
	 * Certificate type code sent as BankCard.idtype; "0" until the ID-type dialog returns a code
	 * in element 0 of its array.
	 */
	private String idType = "0";

	/**
	 * Timing trace for the field being typed into, built by recordInput and emptied by saveRecord.
	 */
	private StringBuilder inputTrace;

	private long lastInputTime = 0;

	/**
	 * True right after a field gains focus, so the next recordInput entry starts without the "&"
	 * separator.
	 */
	private boolean focusPending = false;

	/**
	 * Set just before text is filled in by code, so recordInput can ignore the change that filling
	 * causes; only one such change is ignored per set.
	 */
	private boolean autoFilled = false;

	/**
	 * Payload for PaySubmitTask, rebuilt from recordEntries by buildRecordsJson just before each
	 * code request.
	 */
	private JSONObject recordsJson;

	/**
	 * True while the page is in the background; a keyboard state change then does not trigger
	 * loadBankList.
	 */
	private boolean paused = false;

	/**
	 * Lets a keyboard state change trigger loadBankList; selectBank turns it off once a bank is
	 * chosen.
	 */
	public boolean autoQueryEnabled = false;

	/**
	 * Widgets ask for a button refresh through sendUiMessage; code 1 refreshes payButton and code
	 * 2 refreshes smsPayButton, and any other code is ignored.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				updatePayButton();
				break;
			}
			case 2: {
				updateSmsPayButton();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 根据各项的非空性判断按钮是否可点
	 */
	private void updateSmsPayButton() {
		// validateForm runs first and can show a toast, so a refresh can show a message even
		// though the user did not click.
		String captcha = captchaEdit.toStringWithoutBlank();

		if (validateForm() && !CommonUtil.isBlank(captcha)) {
			smsPayButton.setEnabled(true);
		} else {
			smsPayButton.setEnabled(false);
		}
	}

	/**
	 * 根据计时器和各项的非空性判断按钮是否可点
	 */
    private void updatePayButton() {
        // 信息全部都输入后，并且验证码计时器为finish的时候，按钮才可点击
        final String userName = userNameEdit.toStringWithoutBlank();
        // Only checks that fields are not blank; the full format checks wait until validateForm
        // runs on click.
        final String idNo = idNumberEdit.toStringWithoutBlank();
        final String phoneNo = phoneNumberEdit.toStringWithoutBlank();
        final String cvv2 = cvvEdit.toStringWithoutBlank();

        // A running countdown always wins: the button stays disabled whatever the fields hold.
        if (!smsTimer.isFinish()) {
            payButton.setEnabled(false);
        } else if ((userNameRow.getVisibility() == View.VISIBLE) && (cvvRow.getVisibility() == View.VISIBLE)) {
            if (!CommonUtil.isBlank(userName) && !CommonUtil.isBlank(idNo) && !CommonUtil.isBlank(phoneNo)
                    && !CommonUtil.isBlank(cvv2)) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }
        } else if ((userNameRow.getVisibility() == View.VISIBLE) && (cvvRow.getVisibility() == View.GONE)) {
            if (!CommonUtil.isBlank(userName) && !CommonUtil.isBlank(idNo) && !CommonUtil.isBlank(phoneNo)) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }
        } else if ((userNameRow.getVisibility() == View.GONE) && (cvvRow.getVisibility() == View.VISIBLE)) {
            if (!CommonUtil.isBlank(idNo) && !CommonUtil.isBlank(phoneNo) && !CommonUtil.isBlank(cvv2)) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }
        } else if ((userNameRow.getVisibility() == View.GONE) && (cvvRow.getVisibility() == View.GONE)) {
            if (!CommonUtil.isBlank(idNo) && !CommonUtil.isBlank(phoneNo)) {
                payButton.setEnabled(true);
            } else {
                payButton.setEnabled(false);
            }
        }
    }

    /**
     * 校验各项输入，不合法时给出提示
     */
    private boolean validateForm() {

        // Length of the digits only, checked against 14 to 19 and then against cardLength further
        // down.
        int cardNoLength = cardNoEdit.toStringWithoutBlank().length();

        String userName = userNameEdit.toStringWithoutBlank();
        // If the edit still shows the masked form of the prefilled name, the full prefilled name
        // is validated instead, because the masked text would fail the name check.
        if (CommonUtil.maskName(accountName).equals(userNameEdit.toStringWithoutBlank())) {
            userName = accountName;
        } else {
            userName = userNameEdit.toStringWithoutBlank();
        }
        if (userNameRow.getVisibility() == View.VISIBLE) {
            if (!FieldValidator.isValidName(userName)) {
                CommonUtil.showToast(activity, Res.ResString.NAME_INVALID, Toast.LENGTH_SHORT);
                return false;
            }
        } else {
            // A hidden name row is cleared so no leftover text is sent later.
            userNameEdit.setText("");
        }

        // Same idea for the ID number: unchanged masked text stands for the stored full number.
        String idNo = CommonUtil.maskIdNo(idNumber).equalsIgnoreCase(idNumberEdit.toStringWithoutBlank()) ? idNumber
                : idNumberEdit.toStringWithoutBlank();
        if (!IdCardValidator.isValidIdNumber(idNo)) {
            CommonUtil.showToast(activity, Res.ResString.ID_NUMBER_INVALID, Toast.LENGTH_SHORT);
            return false;
        }

		// The ID validity row is optional; when it is hidden, its text is cleared below so
		// buildBankCard cannot pick up old input.
		if (extraInfoRow.getVisibility() == View.VISIBLE) {
			String validity = idValidEdit.toStringWithoutBlank();

			// 有效期可不填，填写时才校验
			if (!CommonUtil.isBlank(validity) && !FieldValidator.isValidIdValidity(validity)) {
				CommonUtil.showToast(activity, Res.ResString.ID_VALIDITY_INVALID, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			idValidEdit.setText("");
		}

		String cvv2 = cvvEdit.toStringWithoutBlank();

		// A visible CVV must be exactly three characters; a blank CVV fails without a toast.
		if (cvvRow.getVisibility() == View.VISIBLE) {
			if (CommonUtil.isBlank(cvv2)) {
				return false;
			}

			if (cvv2.length() != 3) {
				CommonUtil.showToast(activity, Res.ResString.CVV_INVALID, Toast.LENGTH_SHORT);
				return false;
			}
		} else {
			cvvEdit.setText("");
		}

        // For example, a 13-digit number fails here, and so does a 20-digit one, before any bank
        // rule is checked.
        if (cardNoLength < 14 || cardNoLength > 19) {
            CommonUtil.showToast(activity, Res.ResString.CARD_NO_INVALID, Toast.LENGTH_SHORT);
            return false;
        }

        // When the bank lookup worked and gave a length, the number must match it exactly: with
        // cardLength "16", a 19-digit number is rejected.
        if (!bankQueryFailed && isLengthMismatch(cardNoLength)) {
            CommonUtil.showToast(activity, Res.ResString.CARD_NO_INVALID, Toast.LENGTH_SHORT);
            return false;
        }

        String phone = phoneNumberEdit.toStringWithoutBlank();

        if (!FieldValidator.isValidPhone(phone)) {
            CommonUtil.showToast(activity, Res.ResString.PHONE_INVALID, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

	/**
	 * 点击获取验证码按钮时校验并提交
	 */
    private void submitPay() {

        // Nothing is sent and the countdown does not start when a field is invalid; validateForm
        // has already shown the toast.
        if (!validateForm()) {
            return;
        }

        // The countdown starts before the request, so the button is locked even while the request
        // is still running.
        smsTimer.start();

        BankCard card = buildBankCard();

        // Gives the code field the masked card number and the amount to show to the user.
        captchaEdit.updateSmsInfo(CommonUtil.maskCardNo(card.cardno), payInfo.getPayRequest().money_order);

        buildRecordsJson();

        // The task is built with 0 in place of a progress text resource, unlike submitPayWithSms,
        // which passes SMS_PAY_PROGRESS.
        PaySubmitTask submitTask = new PaySubmitTask(activity, payInfo, card, 0,
                recordsJson) {

            @Override
            public void onStart() {
            }

			@Override
			public void onPayResult(PayResult result) {
				// do nothing
			}

			// A failure is sent through BaseActivity with the proxy name "PayFailure"; the message
			// put in the extras comes from the result object, not from the retMsg argument.
			@Override
			public void onPayFailure(PayResult result, String retCode,
					String retMsg) {
				// 这里需要代理到Activity
				Intent intent = new Intent(activity, BaseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("PAY_RESULT_FAILURE", result);

				intent.putExtra("PAY_RESULT_RETCODE", retCode);
				intent.putExtra("PAY_RESULT_RETMSG", result.getRet_msg());
				intent.putExtra("activity_proxy", "PayFailure");
				intent.putExtras(bundle);

				openPage(intent);
			}

            @Override
            public void onMessage(String retMsg) {
            }

            @Override
            public void onError(JSONObject retObject, String retCode, String retMsg) {
                // For return code 700315 the countdown is stopped, so the user can request again,
                // and a dialog offers to change the phone number; other codes go to the default
                // handling.
                if ("700315".equals(retCode)) {
                    if (!smsTimer.isFinish()) {
                        smsTimer.finish();
                    }

                    showMessageDialog(retMsg);
                } else {
                    super.onError(retObject, retCode, retMsg);
                }
            }

            @Override
            public void onNeedSms() {
            }

            @Override
            public void onAddPayPara(JSONObject retObject) {
                // The server wants more fields: the flag makes the next submit say that they were
                // supplied.
                addPayFlag = "1";

				if (basicInfo.mAddParams == null) {
					basicInfo.mAddParams = new HashMap<String, String>();
				}

				// The field pattern is stored per bank code plus card type, so hasAddPayFlag only
				// reports it while the same bank and card type are selected.
				basicInfo.mAddParams.put(selectedBank.bankcode
						+ selectedBank.cardtype,
						retObject.optString("add_pay_para", ""));
				// Shows the requested rows and moves focus to the first one; ret_msg is then shown
				// as a tip under the form.
				applyAddPayFlags(true, retObject.optString("add_pay_para", ""));
				payTipText.setText(retObject.optString("ret_msg", ""));
				payTipText.setVisibility(View.VISIBLE);

				// The countdown is stopped so the user can request a code again after filling the
				// new fields.
				if (!smsTimer.isFinish()) {
					smsTimer.finish();
				}
			}

			@Override
			public void onBinaryHelp(JSONObject retObject) {
				showHelpHints(retObject.optString("binary_help", ""));

			}

        };

        // The second and third arguments are empty here; only submitPayWithSms passes the typed
        // code in the third place.
        submitTask.execute(payInfo.getBasicInfo().mod_passwd, "", "", addPayFlag);
    }

	/**
	 * 点击发送短信的验证按钮
	 */
	private void submitPayWithSms() {
		// Unlike submitPay, validateForm does not run here; the button reaches this point only
		// after updateSmsPayButton has enabled it.
		String captcha = captchaEdit.toStringWithoutBlank();
		BankCard card = buildBankCard();
		PaySubmitTask submitTask = new PaySubmitTask(activity, payInfo, card,
				Res.ResString.SMS_PAY_PROGRESS) {

			@Override
			public void onStart() {
			}

			@Override
			public void onPayResult(PayResult result) {
				// On success the result is stored in the shared payInfo and the activity closes,
				// so whoever reads payInfo next sees it.
				payInfo.setPayResult(result);
				activity.finish();
			}

			@Override
			public void onPayFailure(PayResult result, String retCode,
					String retMsg) {
				Intent intent = new Intent(activity, BaseActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelable("PAY_RESULT_FAILURE", result);

				intent.putExtra("PAY_RESULT_RETCODE", retCode);
				intent.putExtra("PAY_RESULT_RETMSG", result.getRet_msg());
				intent.putExtra("activity_proxy", "PayFailure");
				intent.putExtras(bundle);

				openPage(intent);
			}

			@Override
			public void onMessage(String retMsg) {
			}

			@Override
			public void onError(JSONObject retObject, String retCode,
					String retMsg) {
				if ("700315".equals(retCode)) {
					showMessageDialog(retMsg);
				} else {
					super.onError(retObject, retCode, retMsg);
				}
			}

			// When the server asks for an SMS step, a separate countdown (count 3) starts and the
			// SMS dialog takes over with the same card data.
			@Override
			public void onNeedSms() {
				SendSmsTimeCount.getTimeCount(3).start();
				smsDialog = new PaySmsDialog(activity, payInfo,
						card, payInfo.getBasicInfo().mod_passwd, "");
				smsDialog.show();
			}

            @Override
            public void onAddPayPara(JSONObject retObject) {
                // Extra fields are collected in a dialog here, unlike submitPay, which adds rows
                // to the page.
                completeInfoDialog = new CompletePayInfoDialog(context, payInfo, card, payInfo
                        .getBasicInfo().mod_passwd, "", retObject.optString("add_pay_para"));
                completeInfoDialog.show();
                completeInfoDialog.setExitSDK(true);
                completeInfoDialog
                        .setCompleteListner(new CompletePayInfoDialog.CompleteSuccessListener() {

                            @Override
                            public void onComplete() {
                                SendSmsTimeCount.getTimeCount(3).start();
                                // Any code dialog still showing is closed first, so only one is
                                // ever shown.
                                if (preCardSmsDialog != null && preCardSmsDialog.isShowing()) {
                                    preCardSmsDialog.dismiss();
                                }
                                preCardSmsDialog = new PaySmsDialogPreCard(activity, payInfo,
                                        card, payInfo.getBasicInfo().mod_passwd, "");
                                preCardSmsDialog.setCompleteStatus("1");
                                preCardSmsDialog.show();

								addPayFlag = "1";

							}

							@Override
							public void onCancel() {
								// Cancelling the extra-info dialog resets the flag, so the next
								// submit does not say extra fields were supplied.
								addPayFlag = "0";
							}
						});

			}

        };

        // Sends the typed SMS code in the third place and the current addPayFlag in the fourth.
        submitTask.execute(payInfo.getBasicInfo().mod_passwd, "", captcha, addPayFlag);
    }

	/**
	 * 卡号是否由外界设置
	 */
	private boolean hasPresetBankNo() {
		// A number given in the request takes the place of the edit's text in every helper that
		// reads the card number.
		return !CommonUtil.isBlank(payRequest.bank_no);
	}

	/**
	 * 返回用户输入的卡号前缀（最多10位）
	 */
    private String getBankNoPrefix() {
        // Used to check that a query result still matches the current input; a 16-digit number
        // gives its first ten digits, and a 7-digit one is returned whole.
        String no = hasPresetBankNo() ? payRequest.bank_no : cardNoEdit.toStringWithoutBlank();

        return no.length() >= 10 ? no.substring(0, 10) : no;
    }

	/**
	 * 将用户选择的数据转成JSON，然后一起提交
	 * 
	 */
	private void buildRecordsJson() {
		// If recordEntries is null, recordsJson keeps whatever value it had before.
		if (recordEntries != null) {
			JSONArray userInput = new JSONArray(recordEntries);
			recordsJson = new JSONObject();

			try {
				recordsJson.putOpt("records", userInput);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 应用补充信息标示
	 * 
	 */
	private void applyAddPayFlags(boolean focus, String addPayParam) {
		// A blank pattern changes nothing. Otherwise it is a binary string: "1000110" parses to
		// 0x46, which sets bits 0x40 (name row), 0x04 (CVV row) and 0x02 (validity row).
		if (CommonUtil.isBlank(addPayParam)) {
			return;
		}

		View finalFocusTarget = null;
		int flag = Integer.parseInt(addPayParam, 2);

		// A row is touched only when it is hidden; removing and adding it again moves it to the
		// bottom of the form container, below the rows already there.
		if ((flag & 0x40) != 0 && userNameRow.getVisibility() == View.GONE) {
			formContainer.removeView(userNameRow);
			formContainer.addView(userNameRow);
			userNameRow.setVisibility(View.VISIBLE);
			// The name field takes focus before the CVV row; the validity row never takes focus.
			finalFocusTarget = finalFocusTarget == null ? userNameEdit
					: finalFocusTarget;
		}

		if ((flag & 0x04) != 0 && cvvRow.getVisibility() == View.GONE) {
			formContainer.removeView(cvvRow);
			formContainer.addView(cvvRow);
			cvvRow.setVisibility(View.VISIBLE);
			finalFocusTarget = finalFocusTarget == null ? cvvRow
					: finalFocusTarget;
		}

		if ((flag & 0x02) != 0 && validTimeRow.getVisibility() == View.GONE) {
			formContainer.removeView(validTimeRow);
			formContainer.addView(validTimeRow);
			validTimeRow.setVisibility(View.VISIBLE);
		}

		if (finalFocusTarget != null) {
			if (focus)
				finalFocusTarget.requestFocus();
		}
	}

	/**
	 * 显示银行名称和卡类型
	 */
	private void showBankName(BankItem bankItem, int option) {
		String typeName = bankItem.getCardTypeString();
		// Option 1 shows the bank in its own row; option 2 writes it into the choose-bank text
		// instead.
		if (option == 1) {
			bankRow.setVisibility(View.VISIBLE);
			bankNameText.setText(bankItem.bankname + "  " + typeName);
		} else if (option == 2) {
			chooseBankCardText.setText(bankItem.bankname + "  " + typeName);
		}
	}

	/**
	 * 查询协议
	 * 
	 * @param itemId
	 */
	private void queryAgreements(String itemId) {

        // The result only replaces the agreements field, so a later query overwrites an earlier
        // one.
        AgreementQueryTask task = new AgreementQueryTask(activity, null,
                payInfo, itemId, true) {

			@Override
			public void onAgreementsLoaded(List<AgreementInfo> agreements) {
				BankCardPaymentPage.this.agreements = agreements;
			}

        };

        if (task != null) {
            task.execute();
        }
    }

	/**
	 * 显示提示对话框，可进入修改手机号界面
	 * 
	 * @param msg
	 */
	private void showMessageDialog(String msg) {
		// Any earlier dialog is closed first, so baseDialog always points to the one on screen.
		CommonUtil.dismissDialog(baseDialog);

		baseDialog = MessageDialog.show(activity, msg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtil.dismissDialog(baseDialog);
					}
				}, Res.ResString.DIALOG_DISMISS_BUTTON, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtil.dismissDialog(baseDialog);
						// 需要进入修改手机号界面
						Intent intent = new Intent(BankCardPaymentPage.this.activity, BaseActivity.class);
						intent.putExtra("activity_proxy", "ModifyPhoneNum");

						intent.putExtra(
								"intent_extra_bank_card", buildBankCard());
						activity.startActivityForResult(intent,
								6);
					}
				}, Res.ResString.MODIFY_PHONE_BUTTON);

		baseDialog.title(Res.ResString.MESSAGE_DIALOG_TITLE);
	}

	/**
	 * 是否添加了补充信息
	 */
	private boolean hasAddPayFlag(int index) {
		// Reads the pattern stored by submitPay's onAddPayPara for the selected bank and card
		// type; no pattern, or one shorter than seven characters, counts as no flag.
		if (basicInfo.mAddParams == null) {
			return false;
		}

		String addPayPara = basicInfo.mAddParams.get(selectedBank.bankcode
				+ selectedBank.cardtype);

		if (addPayPara == null || addPayPara.length() < 7) {
			return false;
		}

		// The index counts from the left of the string, so index 0 is the first character.
		return addPayPara.charAt(index) == '1';
	}

	/**
	 * 根据binary_help显示帮助提示
	 */
	private void showHelpHints(String binaryHelp) {
		// A blank string shows nothing. Otherwise positions 0, 1, 3 and 4 each turn on one help
		// icon, position 2 is not read, and the help text view is always shown.
		if (CommonUtil.isBlank(binaryHelp)) {
			return;
		}

		Drawable drawable = CommonUtil.getDrawable(activity, "ll_help_hint");

		if (binaryHelp.charAt(0) == '1') {
			bankCardStateImage.setVisibility(View.VISIBLE);
			bankCardStateImage.setImageDrawable(drawable);
		}

		if (binaryHelp.charAt(1) == '1') {
			idInfoImage.setVisibility(View.VISIBLE);
			idInfoImage.setImageDrawable(drawable);
		}

		if (binaryHelp.charAt(3) == '1') {
			idInfoHintImage.setVisibility(View.VISIBLE);
			idInfoHintImage.setImageDrawable(drawable);
		}

		if (binaryHelp.charAt(4) == '1') {
			phoneStateImage.setVisibility(View.VISIBLE);
			phoneStateImage.setImageDrawable(drawable);
		}

		helpHintView.setVisibility(View.VISIBLE);
	}

    /**
     * 是否与cardLength不相等（cardLength为空时返回false）
     *
     * @param currentLength
     */
    private boolean isLengthMismatch(int currentLength) {
        // cardLength is parsed as an int on every call; a blank value returns false, so no
        // rejection happens before the length is known.
        return !CommonUtil.isBlank(cardLength) && currentLength != Integer.valueOf(cardLength);
    }

    /**
     * 是否与cardLength相等（cardLength为空时返回false）
     *
     * @param currentLength
     */
    private boolean isLengthMatch(int currentLength) {
        // Used by onCardNoChanged to find the bank from the full number once its expected length
        // is reached.
        return !CommonUtil.isBlank(cardLength) && currentLength == Integer.valueOf(cardLength);
    }

    /**
     * 绑定界面控件
     */
    private void bindViews() {
        // Every view is looked up from the layout set in onPageCreate, so this must run after
        // setContentView.
        keyboardLayout = (KeyboardStateLayout) findView(Res.ResId.KEYBOARD_LAYOUT);

        bankRow = findView(Res.ResId.BANK_ROW);
        bankHintRow = findView(Res.ResId.BANK_HINT_ROW);
        formContainer = (LinearLayout) findView(Res.ResId.FORM_CONTAINER);
        bottomContainer = (LinearLayout) findView(Res.ResId.BOTTOM_CONTAINER);
        planContainer = (LinearLayout) findView(Res.ResId.PLAN_CONTAINER);
        planTipContainer = (LinearLayout) findView(Res.ResId.PLAN_TIP_CONTAINER);

        userNameRow = findView(Res.ResId.USER_NAME_ROW);
        validTimeRow = findView(Res.ResId.VALID_TIME_ROW);
        cvvRow = findView(Res.ResId.CVV_ROW);
        idNumberRow = findView(Res.ResId.ID_NUMBER_ROW);
        phoneRow = findView(Res.ResId.PHONE_ROW);
        goodsNameText = (TextView) findView(Res.ResId.GOODS_NAME_TEXT);
        amountText = (TextView) findView(Res.ResId.AMOUNT_TEXT);
        agreementLink = (TextView) findView(Res.ResId.AGREEMENT_LINK);
        payTipText = (TextView) findView(Res.ResId.PAY_TIP_TEXT);

        planTitleText = (TextView) findView(Res.ResId.PLAN_TITLE_TEXT);
        planAmountText = (TextView) findView(Res.ResId.PLAN_AMOUNT_TEXT);
        planDetailText = (TextView) findView(Res.ResId.PLAN_DETAIL_TEXT);
        repaymentDetailLink = (TextView) findView(Res.ResId.REPAYMENT_DETAIL_LINK);

        SpannableString text = new SpannableString(payInfo.isAuthPayType() ? Res.ResString.AGREEMENT_TEXT_AUTH_PAY
                : Res.ResString.AGREEMENT_TEXT);
        ForegroundColorSpan span = new ForegroundColorSpan(
                CommonUtil.getColor(activity, "ll_stand_blue_color"));
        // The span starts at index 2, so the first two characters keep the default color and the
        // rest show as blue link text.
        text.setSpan(span, 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementLink.setText(text);

        bankNameText = (TextView) findView(Res.ResId.BANK_NAME_TEXT);

        chooseBankCardText = (ChooseBankCardTextView) findView(Res.ResId.CHOOSE_BANK_CARD_TEXT);
        // Widgets given this page as proxy call back into it, for example through sendUiMessage,
        // queryBankByCardNo or recordInput.
        chooseBankCardText.setProxy(this);
        chooseBankCardText.setBasicInfo(basicInfo);
        bankCardStateImage = (BankCardStateImageView) findView(Res.ResId.BANK_CARD_STATE_IMAGE);
        bankCardStateImage.setProxy(this);

        idInfoImage = (IDInfoImageView) findView(Res.ResId.ID_INFO_IMAGE);
        idInfoImage.setProxy(this);
        idInfoImage.setBasicInfo(basicInfo);
        idInfoImage.setBaseDialog(baseDialog);

        idInfoHintImage = (IDInfoImageView) findView(Res.ResId.ID_INFO_HINT_IMAGE);
        idInfoHintImage.setProxy(this);
        idInfoHintImage.setBasicInfo(basicInfo);
        idInfoHintImage.setBaseDialog(baseDialog);

        phoneStateImage = (PhoneStateImageView) findView(Res.ResId.PHONE_STATE_IMAGE);
        phoneStateImage.setProxy(this);

        cardNoEdit = (BankCardNoEdit) findView(Res.ResId.CARD_NO_EDIT);
        cardNoEdit.setProxy(this);

        userNameEdit = (UserNameEdit) findView(Res.ResId.USER_NAME_EDIT);
        userNameEdit.setProxy(this);

        idNumberEdit = (IDNumberEdit) findView(Res.ResId.ID_NUMBER_EDIT);
        idNumberEdit.setProxy(this);

        extraInfoToggle = (ImageView) findView(Res.ResId.EXTRA_INFO_TOGGLE);
        extraInfoToggle.setOnClickListener(this);
        extraInfoRow = findView(Res.ResId.EXTRA_INFO_ROW);
        // The extra-info row starts hidden and is only shown through the toggle in onClick.
        extraInfoRow.setVisibility(View.GONE);

        idValidEdit = (IDValidEdit) findView(Res.ResId.ID_VALID_EDIT);
        idValidEdit.setProxy(this);

        longTermCheckBox = (LLCheckBox) findView(Res.ResId.LONG_TERM_CHECK_BOX);
        longTermCheckBox.setOnCheckedChangeListener(this);

        BasePayInfoTipImageView tipImage = (BasePayInfoTipImageView) findView(Res.ResId.PAY_INFO_TIP_IMAGE);
        tipImage.setBasicInfo(basicInfo);
        tipImage.setBaseDialog(baseDialog);

        cvvEdit = (CVVEdit) findView(Res.ResId.CVV_EDIT);
        cvvEdit.setProxy(this);

        phoneNumberEdit = (PhoneNumberEdit) findView(Res.ResId.PHONE_NUMBER_EDIT);
        phoneNumberEdit.setProxy(this);

        captchaEdit = (CAPTCHAEdit) findView(Res.ResId.CAPTCHA_EDIT);
        captchaEdit.setProxy(this);
        captchaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Must come after the calendar field is set; it also binds validTimeEdit, which
        // showDateSelector and buildBankCard read.
        initValidTime();

        payButton = (Button) findView(Res.ResId.PAY_BUTTON);
        smsPayButton = (Button) findView(Res.ResId.SMS_PAY_BUTTON);
        chooseBankImage = (ChooseBankImageView) findView(Res.ResId.CHOOSE_BANK_IMAGE);
        chooseBankImage.setProxy(this);
        chooseBankImage.setBasicInfo(basicInfo);
        titleText = (TextView) findView(Res.ResId.TITLE_TEXT);
        supportBankText = (SupportBankNumberTextView) findView(Res.ResId.SUPPORT_BANK_TEXT);
        supportBankText.setProxy(this);
        String partnerLabel = BankRules.getPartnerLabel(activity,
                payRequest.oid_partner);
        supportBankText.setText(String.format(Locale.getDefault(), Res.ResString.SUPPORT_BANK_FORMAT, partnerLabel));

        helpHintView = (HelpTextView) findView(Res.ResId.HELP_HINT_VIEW);
        helpHintView.setProxy(this);
        helpHintView.setBasicInfo(basicInfo);
        helpHintView.setBaseDialog(baseDialog);

        idTypeRow = findView(Res.ResId.ID_TYPE_ROW);
        idTypeText = (TextView) findView(Res.ResId.ID_TYPE_TEXT);
        productLabel = (TextView) findView(Res.ResId.PRODUCT_LABEL);

        validTimeStateImage = (ValidTimeStateImageView) findView(Res.ResId.VALID_TIME_STATE_IMAGE);
        validTimeStateImage.setProxy(this);
        validTimeStateImage.setBasicInfo(basicInfo);
        validTimeStateImage.setBaseDialog(baseDialog);

        cvvStateImage = (CVVStateImageView) findView(Res.ResId.CVV_STATE_IMAGE);
        cvvStateImage.setProxy(this);
        cvvStateImage.setBasicInfo(basicInfo);
        cvvStateImage.setBaseDialog(baseDialog);

        // Runs last because it uses titleText, productLabel and the plan views bound above.
        setupProductViews();
    }

	/**
	 * 初始化有效期为当前年月
	 */
	private void initValidTime() {
		validTimeEdit = (ValidTimeTextView) findView(Res.ResId.VALID_TIME_TEXT);
		validTimeEdit.setProxy(this);

		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at zero, hence the +1; month 3 becomes "03".
		int month = calendar.get(Calendar.MONTH) + 1;
		String monthStr = month < 10 ? ("0" + month) : (month + "");
		String yearStr = year + "";
		validTimeEdit.setText(String.format(Locale.getDefault(), Res.ResString.VALID_TIME_FORMAT, monthStr, yearStr));
	}

	/**
	 * 设置与产品相关的界面内容
	 */
	private void setupProductViews() {

		// The ID-type row is only offered for product "3".
		if (isFeeProduct()) {
			idTypeRow.setVisibility(View.VISIBLE);
		} else {
			idTypeRow.setVisibility(View.GONE);
		}

		titleText.setText(getTitleText());

		// Product "6" with a repayment plan swaps the plan block for a tip block with a blue link
		// to the detail dialog.
		if (payRequest.pay_product.equals("6")) {
			if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
				planContainer.setVisibility(View.GONE);
				planTipContainer.setVisibility(View.VISIBLE);
                SpannableString text = new SpannableString(Res.ResString.REPAYMENT_DETAIL_LINK_TEXT);
                ForegroundColorSpan span = new ForegroundColorSpan(
                        CommonUtil.getColor(activity, "ll_stand_blue_color"));
				text.setSpan(span, 0, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				repaymentDetailLink.setText(text);
			}
		} else if (payRequest.pay_product.equals("3")) {
			// 更改产品名字
			productLabel.setText(Res.ResString.FEE_PRODUCT_LABEL);
			ViewGroup.LayoutParams params = productLabel.getLayoutParams();
			// The width is raised by 20 pixels to make room for the longer label.
			params.width += 20;
		}
	}

	/**
	 * pay_product为3时返回true
	 */
	private boolean isFeeProduct() {
		return payRequest.pay_product.equals("3");
	}

	/**
	 * 根据产品类型返回标题
	 */
	private String getTitleText() {

        // Products "1", "2", "3" and "7" always get their own title; "6" gets one only when a
        // repayment plan is present, and other codes keep the default.
        String title = Res.ResString.DEFAULT_TITLE;

        if (payRequest.pay_product.equals("1")) {
            title = Res.ResString.TITLE_PAY_PRODUCT_1;

        } else if (payRequest.pay_product.equals("6")) {
            if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
                title = Res.ResString.TITLE_REPAYMENT_PLAN;
            }
        } else if (payRequest.pay_product.equals("7")) {
            title = Res.ResString.TITLE_FUND;

        } else if (payRequest.pay_product.equals("2")) {
            title = Res.ResString.TITLE_PAY_PRODUCT_2;

        } else if (payRequest.pay_product.equals("3")) {
            title = Res.ResString.TITLE_FEE_PRODUCT;
        }

        return title;
    }

    /**
     * 请求参数填充到界面中
     */
    private void fillProductInfo() {
        // The product codes chosen here match setupProductViews, so the filled views are the ones
        // that are visible.
        if (payRequest == null) {
            return;
        }

        if ("7".equals(payRequest.pay_product)) {
            goodsNameText.setText(payRequest.fund_name + "(" + payRequest.fund_no + ")");
            amountText.setText(Res.ResString.FUND_AMOUNT_PREFIX + payRequest.money_order);
        } else if ("6".equals(payRequest.pay_product)
                && !TextUtils.isEmpty(payRequest.repayment_plan)) {
            planTitleText.setText(Res.ResString.PLAN_TITLE_PREFIX + payRequest.name_goods);
            planAmountText.setText(payRequest.money_order);
            fillRepaymentAmount();
        } else {
            goodsNameText.setText(payRequest.name_goods);
            amountText.setText(payRequest.money_order + Res.ResString.AMOUNT_SUFFIX);
        }
    }

    /**
     * 根据还款计划显示每期金额说明
     */
    private void fillRepaymentAmount() {
        if (payRequest == null) {
            return;
        }

        String repayment = payRequest.repayment_plan;

        if (repayment == null) {
            return;
        }

        try {
            JSONObject plan = new JSONObject(repayment);
            JSONArray array = plan.optJSONArray("repaymentPlan");

            // Every amount is compared with the first. If all are equal, for example
            // ["100","100","100"], the even format gets "100" and the count 3; for ["120","100"]
            // the first difference picks the uneven format with count 2 and "120".
            if (array != null) {
                String average = array.getJSONObject(0).optString("amount", "");
                int i = 0;
                for (i = 1; i < array.length(); i++) {
                    String other = array.getJSONObject(i).optString("amount", "");
                    if (!average.equals(other)) {
                        planDetailText.setText(Res.ResString.PLAN_DETAIL_PREFIX +
                                String.format(Locale.getDefault(), Res.ResString.PLAN_UNEVEN_FORMAT, array.length(), average));
                        return;
                    }
                }

                if (i == array.length()) {

                    planDetailText.setText(Res.ResString.PLAN_DETAIL_PREFIX + String.format(Locale.getDefault(), Res.ResString.PLAN_EVEN_FORMAT,
                            average, array.length()));
                    return;
                }

            }
        } catch (JSONException e) {
            // An empty array makes getJSONObject(0) throw; the exception is caught here and the
            // detail text is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * 为界面中各组件设置事件监听
     */
    private void setListeners() {
        keyboardLayout.setOnkbdStateListener(new KeyboardStateLayout.OnKeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {

                    // Keyboard state value 3 looks up the bank from the typed number, unless the
                    // page is paused or a bank was already selected.
                    case 3:
                        if (!paused && autoQueryEnabled) {
                            loadBankList();
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Created here, so recording only works once onPageCreate has reached setListeners.
        recordEntries = new ArrayList<Map<String, String>>();
        inputTrace = new StringBuilder();

        agreementLink.setOnClickListener(this);
        payButton.setOnClickListener(this);
        smsPayButton.setOnClickListener(this);
        idTypeRow.setOnClickListener(this);
        repaymentDetailLink.setOnClickListener(this);
    }

    /**
     * 重置界面内容
     */
    private void resetForm() {
        // Hides every row that depends on a bank and clears the state that depends on the server,
        // including the extra-field flag.
        bankRow.setVisibility(View.GONE);
        bankHintRow.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        formContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        chooseBankCardText.setText(Res.ResString.CHOOSE_BANK_CARD_HINT);

        cvvEdit.setText("");
        payTipText.setText("");
        payTipText.setVisibility(View.GONE);
        addPayFlag = "0";
    }

    /**
     * 重置界面内容，保留银行名称行
     */
    private void resetFormPartial() {
        // Same as resetForm, except that bankRow is left alone so a bank name shown by
        // updateBankList stays visible.
        bankHintRow.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        formContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        chooseBankCardText.setText(Res.ResString.CHOOSE_BANK_CARD_HINT);

        cvvEdit.setText("");
        payTipText.setText("");
        payTipText.setVisibility(View.GONE);
        addPayFlag = "0";
    }

    /**
     * 是否修改请求参数
     */
    private boolean isModifyFlag() {
        // Throws if flag_modify is null; a value of "1" locks the prefilled name and ID fields in
        // selectBank.
        return payRequest.flag_modify.equals("1");
    }

    /**
     * 根据bankItems的内容显示银行名
     */
    private void updateBankList() {
        if (bankItems == null) {
            return;
        }

        // One candidate shows name and type. Several candidates from the same bank show name and
        // type only if all types match, else just the name. Candidates from different banks leave
        // the row unchanged.
        int count = bankItems.size();

        if (count > 0) {
            BankItem bankItem = bankItems.get(0);
            if (1 == count) {
                showBankName(bankItem, 1);
                return;
            }

            if (BankItemUtil.isSameBank(bankItems)) {
                if (BankItemUtil.hasSameCardType(bankItems)) {
                    showBankName(bankItem, 1);
                } else {
                    bankRow.setVisibility(View.VISIBLE);
                    bankNameText.setText(bankItem.bankname);
                }
            }
        }
    }

    /**
     * 重置编辑面板，主要是为了去掉补充信息行
     */
    private void resetContainer() {
        // Undoes the moves made by applyAddPayFlags by adding the rows back in their fixed order,
        // then hides every optional row.
        if (formContainer != null) {
            formContainer.removeAllViews();

            formContainer.addView(userNameRow);
            formContainer.addView(idNumberRow);
            formContainer.addView(extraInfoRow);
            formContainer.addView(validTimeRow);
            formContainer.addView(cvvRow);
            formContainer.addView(phoneRow);
            formContainer.addView(payTipText);
        }

        extraInfoRow.setVisibility(View.GONE);
        userNameRow.setVisibility(View.GONE);
        validTimeRow.setVisibility(View.GONE);
        cvvRow.setVisibility(View.GONE);
        payTipText.setVisibility(View.GONE);
    }

	@Override
	public void onRetryInput() {
		// do nothing
	}

    @Override
    public void onPhoneModifyResult(int requestCode, int resultCode, Intent data) {
        // Only request code 6 with RESULT_OK and data present counts; the new number is filled in
        // and the code request is sent again at once.
        if (requestCode != 6
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        String phoneNo = data.getStringExtra("intent_extra_phone_num");

        phoneNumberEdit.setText(phoneNo);

        submitPay();
    }

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        payInfo = PayDataHolder.getPayInfo(activity.payData);
        basicInfo = payInfo.getBasicInfo();
        payRequest = payInfo.getPayRequest();

        // The page builds its own KeyboardStateLayout root; bindViews needs it to be in place.
        activity.setContentView(new KeyboardStateLayout(activity));

        bindViews();
        fillProductInfo();
        setListeners();

        // The countdown is created after bindViews, but updatePayButton and onCardNoChanged call
        // smsTimer.isFinish, so nothing may call them before this line.
        smsTimer = SendSmsTimeCount.getTimeCount(4);
        smsTimer.setTimeTickListener(smsTickListener);

        // Focus only goes to the card field when the user must type the number.
        if (!hasPresetBankNo()) {
            FocusHelper.focusField(cardNoEdit);
        }
    }

    @Override
    public void onPhoneNumberEntered(Editable s) {
        // Fires once the text reaches 13 characters; focus then goes to the first field the
        // extra-field pattern asks for, or else to the code field.
        if (!CommonUtil.isBlank(s.toString()) && s.length() == 13) {
            if (hasAddPayFlag(5)) {
                FocusHelper.focusField(cvvEdit);
            } else if (hasAddPayFlag(1)) {
                FocusHelper.focusField(userNameEdit);
            } else {
                FocusHelper.focusField(captchaEdit);
            }
        }
    }

	public void onIdNumberEntered(FormatResult result) {
		// A complete 18-character ID moves focus to the validity row, then the CVV row, then the
		// phone field, whichever is first visible.
		if (!CommonUtil.isBlank(result.text) && result.text.length() == 18) {
			if (validTimeRow.getVisibility() == View.VISIBLE
					&& !hasAddPayFlag(6)) {
				FocusHelper.focusField(validTimeEdit);
			} else if (cvvRow.getVisibility() == View.VISIBLE
					&& !hasAddPayFlag(6)) {
				FocusHelper.focusField(cvvEdit);
			} else {
				FocusHelper.focusField(phoneNumberEdit);
			}
		}
	}

	public void selectBank(BankItem bankItem, int option) {

		this.selectedBank = bankItem;
		// Choosing a bank turns off keyboard-triggered lookups until another code path sets the
		// flag again.
		autoQueryEnabled = false;

		// Rows that an earlier server reply added for another bank are removed before this bank's
		// rows are set.
		if (addPayFlag.equals("1")) {
			resetContainer();
			addPayFlag = "0";
		}
		captchaEdit.setText("");
		showBankName(bankItem, option);
		formContainer.setVisibility(View.VISIBLE);
		bottomContainer.setVisibility(View.VISIBLE);

		// Field flags for this bank: position 1 shows the name row, position 5 the CVV row and
		// position 6 the validity row. Each position is checked only when the string is long
		// enough; a shorter string leaves the row hidden.
		String bankFlag = BankRules.getFieldFlags(basicInfo, bankItem);

		if ((bankFlag != null && bankFlag.length() >= 2 && bankFlag.charAt(1) == '1')
				|| !CommonUtil.isBlank(payRequest.acct_name)) {
			userNameRow.setVisibility(View.VISIBLE);
		} else {
			userNameRow.setVisibility(View.GONE);
		}

		if (bankFlag != null && bankFlag.length() >= 6 && bankFlag.charAt(5) == '1') {
			cvvRow.setVisibility(View.VISIBLE);
		} else {
			cvvRow.setVisibility(View.GONE);
		}

		if (bankFlag != null && bankFlag.length() >= 7 && bankFlag.charAt(6) == '1') {
			validTimeRow.setVisibility(View.VISIBLE);
		} else {
			validTimeRow.setVisibility(View.GONE);
		}

		if (payRequest != null) {
			// With the modify flag or auth-pay type, the prefilled name and ID are shown masked
			// and made unfocusable; otherwise they stay editable.
			if (isModifyFlag() || payInfo.isAuthPayType()) {

				if (userNameRow.getVisibility() == View.VISIBLE) {
					accountName = payRequest.acct_name;
					// Marks the next programmatic change so recordInput does not log it as typing.
					autoFilled = true;
					userNameEdit.setText(CommonUtil.maskName(accountName));
				}

				idNumber = payRequest.id_no;
				autoFilled = true;
				idNumberEdit.setText(CommonUtil.maskIdNo(idNumber));
				
                userNameRow.setOnKeyListener(null);
                userNameRow.setFocusable(false);
                userNameEdit.setOnKeyListener(null);
                userNameEdit.setFocusable(false);
                idNumberEdit.setOnKeyListener(null);
                idNumberEdit.setFocusable(false);
            } else {
                if (userNameRow.getVisibility() == View.VISIBLE) {
                    accountName = payRequest.acct_name;
                    autoFilled = true;
                    userNameEdit.setText(CommonUtil.maskName(accountName));
                }

				idNumber = payRequest.id_no;
				autoFilled = true;
				idNumberEdit.setText(CommonUtil.maskIdNo(idNumber));
			}

			// hasMultipleBanks chooses which of the two controls is shown; exactly one is visible.
			if (hasMultipleBanks) {
				extraInfoToggle.setVisibility(View.VISIBLE);
				idInfoHintImage.setVisibility(View.GONE);
			} else {
				extraInfoToggle.setVisibility(View.GONE);
				idInfoHintImage.setVisibility(View.VISIBLE);
			}

		}

		// The pay button is refreshed through the handler after all row visibilities are set.
		uiHandler.obtainMessage(1).sendToTarget();
	}

    public void queryBankByCardNo(String cardNo) {
		// Two guards stop repeat queries: one for a prefix already in flight, one for a prefix
		// that already completed.
		if (bankQueryTask != null && bankQueryTask.queryCardNo.equals(cardNo)) {
			return;
		}

        if (lastQueriedCardNo.equals(cardNo)) {
            return;
        }

        // Old results are cleared before the new query, so nothing built for the previous prefix
        // can match the new one.
        bankItems = null;
        cardLength = null;

        // 取消之前的查询线程
        if (bankQueryTask != null) {
            // The older task is cancelled; its callbacks check isCancelled and return without
            // changing anything.
            bankQueryTask.cancel(true);
            bankQueryTask = null;
        }

        bankQueryTask = new BankQueryTask(activity, payInfo, 0) {
            @Override
            public void onFailure() {
                if (!isCancelled()) {
                    // For product "2" a failed lookup only shows a toast, and neither
                    // lastQueriedCardNo nor bankQueryFailed changes.
                    if (payRequest.pay_product.equals("2")) {
                        Toast.makeText(activity, Res.ResString.BANK_NOT_FOUND_TIP, Toast.LENGTH_LONG).show();
                    } else {
                        lastQueriedCardNo = queryCardNo;
                        // The hint row is shown only when the failed prefix still matches the
                        // current input, so an old result cannot hide a newer bank row.
                        if (queryCardNo.equals(getBankNoPrefix())) {
                            bankHintRow.setVisibility(View.VISIBLE);
                            bankRow.setVisibility(View.GONE);
                        }

                        bankQueryFailed = true;
                    }
                }
            }

            @Override
            public void onBanksLoaded(List items, boolean inconsistent,
                                      String cardNoPrefix) {
                if (isCancelled()) {
                    return;
                }

                lastQueriedCardNo = cardNoPrefix;

				// Results are used only for the current prefix. A single item sets cardLength, and
				// with a number from the request it also picks the bank whose length matches.
				if (cardNoPrefix.equals(getBankNoPrefix()) && items != null) {
					if (items.size() == 1) {
						String no = cardNoEdit.toStringWithoutBlank();
						if (hasPresetBankNo()) {
							BankItem bankItem = BankItemUtil.findByCardLength(items,
									no.length());
							if (bankItem != null) {
								// 需要显示卡类型，也可以加载协议
								queryAgreements(bankItem.bankcode);
								selectBank(bankItem, 1);
								bankHintRow.setVisibility(View.GONE);
								cardLength = bankItem.cardlength;
							}
						} else {
							BankItem item = (BankItem) items.get(0);
							cardLength = item.cardlength;
						}
					}

					bankItems = items;
					hasMultipleBanks = inconsistent;

					// With a number from the request no more typing will come, so the bank is
					// resolved at once; otherwise only the name row is updated while the user
					// types.
					if (hasPresetBankNo()) {
						loadBankList();
					} else {
						updateBankList();
					}
				}

                // Cleared on every successful reply, even one whose prefix no longer matches the
                // input.
                bankQueryFailed = false;
            }

            @Override
            protected void onResult(JSONObject response) {
                super.onResult(response);
                // Clearing the reference lets a later query with the same prefix pass the first
                // guard once lastQueriedCardNo has been reset.
                bankQueryTask = null;
            }
        };

        bankQueryTask.execute(cardNo, "1");
    }

    public void recordInput(String inputString, boolean programChange) {

        // Empty text and the first programmatic change after autoFilled is set are both left out
        // of the trace.
        if (TextUtils.isEmpty(inputString)) {
            return;
        }

        // 跳过自动填充引起的变化
        if (programChange && autoFilled) {
            autoFilled = false;
            return;
        }

        // Entries take the form "input|ms since the last event", joined by "&". After focus is
        // gained, typing "6" 300 ms later and "62" 150 ms after that gives "6|300&62|150".
        if (focusPending) {
            focusPending = false;
        } else {
            inputTrace.append("&");
        }

        inputTrace.append(inputString).append("|").append((System.currentTimeMillis() - lastInputTime));
        lastInputTime = System.currentTimeMillis();
    }

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// do nothing
		return false;
	}

	@Override
	public void onPageResumed() {
		setPaused(false);
	}

	@Override
	public void prefillCardNo(Bundle savedInstanceState) {
		// 卡号预填
		if (hasPresetBankNo()) {
			// A number from the request is shown formatted and locked, so the user cannot change
			// it.
			cardNoEdit.setText(CommonUtil.formatBankNo(payRequest.bank_no));
            cardNoEdit.setOnKeyListener(null);
            cardNoEdit.setFocusable(false);
        }
    }

    @Override
    public void onCvvEntered(Editable s) {
        // A full three-character CVV opens the date picker when position 6 of the extra-field
        // pattern is set, and moves to the phone field otherwise.
        if (!CommonUtil.isBlank(s.toString()) && s.length() == 3) {
            if (hasAddPayFlag(6)) {
                showDateSelector();
            } else {
                FocusHelper.focusField(phoneNumberEdit);
            }
        }
    }

    public void saveRecord(String lastInput) {
        // The trace is stored with spaces removed and then emptied, so each record covers one
        // field's typing.
        Map<String, String> entry = new HashMap<String, String>();
        entry.put("input", lastInput);
        entry.put("fk_data", inputTrace.toString().replace(" ", ""));

        recordEntries.add(entry);
        inputTrace.setLength(0);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

	@Override
	public void onPageStop() {
		// Every dialog this page may have opened is closed when it stops.
		CommonUtil.dismissDialog(baseDialog);

		if (preCardSmsDialog != null && preCardSmsDialog.isShowing()) {
			preCardSmsDialog.dismiss();
		}

		if (smsDialog != null && smsDialog.isShowing()) {
			smsDialog.dismiss();
		}
	}

	@Override
	public void sendUiMessage(int uiMessage) {
		uiHandler.obtainMessage(uiMessage).sendToTarget();
	}

    @Override
    public void onIdValidityChanged(Editable s) {
        // The checkbox listener is taken off while the box is adjusted, so onCheckedChanged cannot
        // rewrite the text that caused this call.
        String validity = idValidEdit.toStringWithoutBlank();
        longTermCheckBox.setOnCheckedChangeListener(null);
        // The long-term text checks the box; any other text unchecks and disables it; empty text
        // unchecks it and enables it again.
        if (s.length() > 0) {
            if (validity.equals("长期")) {
                longTermCheckBox.setChecked(true);
                longTermCheckBox.setEnabled(true);
            } else {
                longTermCheckBox.setChecked(false);
                longTermCheckBox.setEnabled(false);
            }
        } else {
            longTermCheckBox.setChecked(false);
            longTermCheckBox.setEnabled(true);
        }
        longTermCheckBox.setOnCheckedChangeListener(this);
    }

	@Override
	public void onPageBackground() {
		super.onPageBackground();
		setPaused(true);
	}

	@Override
	public void focusNextField() {
		// The code field comes next if CVV is shown with position 6 of the pattern set, then the
		// CVV field, and otherwise the phone field.
		if (cvvRow.getVisibility() == View.VISIBLE && hasAddPayFlag(6)) {
			FocusHelper.focusField(captchaEdit);
		} else if (cvvRow.getVisibility() == View.VISIBLE) {
			FocusHelper.focusField(cvvEdit);
		} else {
			FocusHelper.focusField(phoneNumberEdit);
		}
	}

	@Override
	public void showDateSelector() {
		// The text is read as a two-digit month at the start and a four-digit year that ends one
		// character before the end.
		String validTimeStr = validTimeEdit.toStringWithoutBlank();
		int year = Integer.parseInt(validTimeStr.substring(
				validTimeStr.length() - 5, validTimeStr.length() - 1));
		int month = Integer.parseInt(validTimeStr.substring(0, 2));

		// No second picker opens while one is already showing.
		if (dateDialog == null || !dateDialog.isShowing()) {
			dateDialog = DateSelectDialog.show(activity, year, month,
					new DateSelectDialog.SelectListener() {

						@Override
						public void onSelect(int year, int month) {

							String monthStr = month < 10 ? ("0" + month)
									: (month + "");
							String yearStr = year + "";
							String curMonth = (calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar
									.get(Calendar.MONTH) + 1)) : ((calendar
									.get(Calendar.MONTH) + 1) + "");
							String curYearMonth = calendar.get(Calendar.YEAR)
									+ curMonth;
							// Year and zero-padded month are joined into one number, so month 3 of
							// a year compares as that year followed by "03".
							int selectedYearMonth = Integer.parseInt(yearStr + monthStr);
							// A month before the current one is replaced by the current month, so
							// the validity can never be in the past.
							if (selectedYearMonth < Integer.parseInt(curYearMonth)) {
								validTimeEdit.setText(String.format(Locale.getDefault(),
										Res.ResString.VALID_TIME_FORMAT, curMonth,
										calendar.get(Calendar.YEAR)));
							} else {
								validTimeEdit.setText(String.format(Locale.getDefault(),
										Res.ResString.VALID_TIME_FORMAT, monthStr, yearStr));
							}
						}
					});
		}
	}

	@Override
	public BankItem getSelectedBank() {
		return selectedBank;
	}

    public void onCardNoChanged() {
        String cardNo =
                hasPresetBankNo() ? payRequest.bank_no : cardNoEdit.toStringWithoutBlank();

        // At least ten digits start a query for the prefix; fewer digits reset the form and forget
        // the last prefix.
        if (cardNo.length() >= 10) {
            queryBankByCardNo(cardNo.substring(0, 10));
			// After extra rows were added, the current bank is selected again so selectBank
			// removes them when the number changes.
			if (addPayFlag.equals("1")
					&& selectedBank != null) {
				selectBank(selectedBank, 1);
			}

			// Once the number reaches the expected length, the bank is picked from the full number
			// and focus moves on.
			if (isLengthMatch(cardNo.length())) {
				BankItem itemFound = BankItemUtil.findByCardNo(bankItems,
						cardNo);
				if (itemFound != null) {
					selectBank(itemFound, 1);
					focusNameOrPhone();
				}
			}
		} else {
			lastQueriedCardNo = "";
			resetForm();
		}

		// Any change to the card number stops the countdown, so a new code has to be requested for
		// the new card.
		if (!smsTimer.isFinish()) {
			smsTimer.finish();
		}
	}

	/**
	 * 根据已输入的卡号信息加载银行卡
	 */
	public void loadBankList() {
		String cardNo = hasPresetBankNo() ? payRequest.bank_no : cardNoEdit
				.toStringWithoutBlank();

        BankItem bankItem = null;

        // An empty number returns at once without changing the form.
        if (cardNo == null || cardNo.length() <= 0) {
            return;
        }

        // A match selects the bank, loads its agreements, hides the hint and records its expected
        // card length.
        bankItem = BankItemUtil.findByCardNo(bankItems, cardNo);

        if (bankItem != null) {
            queryAgreements(bankItem.bankcode);
            selectBank(bankItem, 1);
            bankHintRow.setVisibility(View.GONE);
            cardLength = bankItem.cardlength;
            return;
        }

        // After a failed query the hint row is already shown, so there is no toast. Otherwise ten
        // or more digits keep the bank name row, and fewer digits reset everything.
        if (!bankQueryFailed) {
            Toast.makeText(activity, Res.ResString.BANK_NOT_FOUND_TIP, Toast.LENGTH_LONG).show();
            if (cardNo.length() >= 10) {
                updateBankList();
                resetFormPartial();
            } else {
                resetForm();
            }
        }
    }

    /**
     * Requires selectedBank to have been set by selectBank; fields in hidden rows are sent as
     * empty strings.
     */
    public BankCard buildBankCard() {
        BankCard bankCard = new BankCard();
        String cardNo = hasPresetBankNo() ? payRequest.bank_no : cardNoEdit
                .toStringWithoutBlank();
        String accName = userNameEdit.toStringWithoutBlank();
        String idCard = idNumberEdit.toStringWithoutBlank();
        String bankPhoneNum = phoneNumberEdit.toStringWithoutBlank();
        String validTime = validTimeEdit.toStringWithoutBlank();
        String cvv2 = cvvEdit.toStringWithoutBlank();

        if (validTimeRow.getVisibility() == View.VISIBLE) {
            // Takes the last two year digits and then the month: with month "08" and year "2027"
            // in the positions read, validate becomes "2708".
            bankCard.validate = validTime.substring(validTime.length() - 3,
                    validTime.length() - 1) + validTime.substring(0, 2);
        } else {
            bankCard.validate = "";
        }

        if (cvvRow.getVisibility() == View.VISIBLE) {
            bankCard.cvv2 = cvv2;
        } else {
            bankCard.cvv2 = "";
        }

        if (userNameRow.getVisibility() == View.VISIBLE) {
            // Unchanged masked text is sent as the stored full name; when the name row is hidden,
            // the name from the request is used.
            if (CommonUtil.maskName(accountName).equals(accName)) {
                bankCard.acctname = accountName;
            } else {
                bankCard.acctname = accName;
            }
        } else {
            if (payInfo.isAuthPayType()) {
                bankCard.acctname = payRequest.acct_name;
            } else {
                bankCard.acctname = payRequest.acct_name;
            }

        }

        bankCard.bankname = selectedBank.bankname;
        bankCard.bankcode = selectedBank.bankcode;
        bankCard.cardtype = selectedBank.cardtype;
        bankCard.cardno = cardNo;

        // Same masking rule for the ID as in validateForm.
        if (CommonUtil.maskIdNo(idNumber).equalsIgnoreCase(idCard)) {
            bankCard.idCard = idNumber;
        } else {
            bankCard.idCard = idCard;
        }

        bankCard.bind_mob = bankPhoneNum;
        bankCard.idtype = idType;

        if (extraInfoRow.getVisibility() == View.VISIBLE) {
            String validity = idValidEdit.toStringWithoutBlank();
            // A checked, enabled long-term box sends the fixed value 99999999 instead of the text.
            if (longTermCheckBox.isEnabled() && longTermCheckBox.isChecked()) {
                validity = "99999999";
            }

            // The validity is attached only if isValidDate accepts it; otherwise
            // certificate_validity stays unset.
            if (CommonUtil.isValidDate(validity)) {
                bankCard.certificate_validity = validity;
            }
        }

        return bankCard;
    }

    /**
     * focus to userNameEdit if possible
     */
    public void focusNameOrPhone() {
        // The name field is unfocusable when selectBank locked the prefilled values, so focus goes
        // to the phone field instead.
        if (userNameEdit.isFocusable()) {
            FocusHelper.focusField(userNameEdit);
        } else {
            FocusHelper.focusField(phoneNumberEdit);
        }
    }

    /**
     * 永久有效变化的时候也要联动有效期组件
     * 监听长期有效checkbox的改变事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking clears the text only if it is the long-term text, so a date the user typed is
        // kept.
        if (buttonView == longTermCheckBox) {
            if (isChecked) {
                idValidEdit.setText("长期");
            } else {
                if (idValidEdit.toStringWithoutBlank().equalsIgnoreCase("长期")) {
                    idValidEdit.setText("");
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are sent to the right action by comparing the view with each stored reference.
        if (v == agreementLink) {
            // 包括条款 协议
            AgreementHelper.show(activity, payInfo, agreements);
        } else if (v == payButton) {
            submitPay();
        } else if (v == smsPayButton) {
            submitPayWithSms();
        } else if (v == idTypeRow) {
            new IDCardTypeSelectDialog().show(activity,
                    new IDCardTypeSelectDialog.IDCardTypeSelectListener() {
                        @Override
                        public void onSelect(String[] idType) {
                            // The selected pair holds the code in element 0 and the label in
                            // element 1.
                            BankCardPaymentPage.this.idType = idType[0];
                            idTypeText.setText(idType[1]);
                        }
                    });
        } else if (v == repaymentDetailLink) {
            // Any open detail dialog is closed before a new one is built from the current request.
            if (repaymentDialog != null && repaymentDialog.isShowing()) {
                repaymentDialog.dismiss();
            }

            repaymentDialog = new RepaymentDetailDialog(activity, payRequest);
            repaymentDialog.show();
        } else if (extraInfoToggle == v) {
            if (extraInfoRow.getVisibility() == View.VISIBLE) {
                extraInfoRow.setVisibility(View.GONE);
            } else {
                extraInfoRow.setVisibility(View.VISIBLE);
            }
        }
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus starts a new timing segment for recordInput.
		if (hasFocus) {
			focusPending = true;
			lastInputTime = System.currentTimeMillis();
		}
	}

	/**
	 * 确认倒计时监听器
	 */
	SendSmsTimeCount.OnTimeTick smsTickListener = new SendSmsTimeCount.OnTimeTick() {

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button disabled and shows the seconds left by integer division:
			// 59500 ms shows 59.
			payButton.setEnabled(false);
			payButton.setText(String.format(Locale.getDefault(), Res.ResString.PAY_BUTTON_COUNTDOWN_FORMAT, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the field rules decide whether the button is enabled, and
			// its usual text comes back.
			updatePayButton();
			payButton.setText(Res.ResString.PAY_BUTTON_TEXT);
		}
	};
}
