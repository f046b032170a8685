/*
 * Connects BankCardActivity's annotated fields to its layout views by id and routes the submit
 * button's clicks to onViewClicked, and unbind reverses both. Each lookup is required, so a layout
 * that lacks one of these ids, or holds a view of the wrong type there, fails at bind time with an
 * exception naming the field.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still detach the listener after that field is
   * cleared.
   */
  private View bankCardLijiView;

  @UiThread
  public BankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bankCardEid = Utils.findRequiredViewAsType(source, R.id.bank_card_eid, "field 'bankCardEid'", EditText.class);
    target.bankCardYhk = Utils.findRequiredViewAsType(source, R.id.bank_card_yhk, "field 'bankCardYhk'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_card_liji, "field 'bankCardLiji' and method 'onViewClicked'");
    target.bankCardLiji = Utils.castView(view, R.id.bank_card_liji, "field 'bankCardLiji'", Button.class);
    bankCardLijiView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // which limits duplicate submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_name, "field 'bankCardName'", TextView.class);
    target.bankCardSfz = Utils.findRequiredViewAsType(source, R.id.bank_card_sfz, "field 'bankCardSfz'", TextView.class);
    target.yhkTt = Utils.findRequiredViewAsType(source, R.id.yhk_tt, "field 'yhkTt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCardEid = null;
    target.bankCardYhk = null;
    target.bankCardLiji = null;
    target.bankCardName = null;
    target.bankCardSfz = null;
    target.yhkTt = null;

    // Detaching the listener also drops its reference to the target activity.
    bankCardLijiView.setOnClickListener(null);
    bankCardLijiView = null;

    this.target = null;
  }
}
