/*
 * Binds BorrowMoneyActivity's views to its fields by resource id and routes confirm-button clicks
 * to onViewClicked. unbind undoes both in reverse order and nulls the target. It must run at most
 * once per binding.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.pinke.view.MyGridView;

public class BorrowMoneyActivity_ViewBinding<T extends BorrowMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same button it was attached to.
   */
  private View view2131624123;

  @UiThread
  public BorrowMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.money_ok, "field 'moneyOk' and method 'onViewClicked'");
    target.moneyOk = Utils.castView(view, R.id.money_ok, "field 'moneyOk'", Button.class);
    view2131624123 = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup both finds the view and casts it to the field's type, failing if the id is
    // missing or of another type.
    target.lGa = Utils.findRequiredViewAsType(source, R.id.l_ga, "field 'lGa'", LinearLayout.class);
    target.lGb = Utils.findRequiredViewAsType(source, R.id.l_gb, "field 'lGb'", LinearLayout.class);
    target.lGc = Utils.findRequiredViewAsType(source, R.id.l_gc, "field 'lGc'", LinearLayout.class);
    target.borrowDays = Utils.findRequiredViewAsType(source, R.id.borrow_days, "field 'borrowDays'", TextView.class);
    target.interestFee = Utils.findRequiredViewAsType(source, R.id.interest_fee, "field 'interestFee'", TextView.class);
    target.manageFee = Utils.findRequiredViewAsType(source, R.id.manage_fee, "field 'manageFee'", TextView.class);
    target.transferredAmount = Utils.findRequiredViewAsType(source, R.id.transferred_amount, "field 'transferredAmount'", TextView.class);
    target.bankcardName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankcardName'", TextView.class);
    target.borrowFormula = Utils.findRequiredViewAsType(source, R.id.borrow_formula, "field 'borrowFormula'", TextView.class);
    target.borrowGridview = Utils.findRequiredViewAsType(source, R.id.borrow_gridview, "field 'borrowGridview'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyOk = null;
    target.lGa = null;
    target.lGb = null;
    target.lGc = null;
    target.borrowDays = null;
    target.interestFee = null;
    target.manageFee = null;
    target.transferredAmount = null;
    target.bankcardName = null;
    target.borrowFormula = null;
    target.borrowGridview = null;

    // Removing the listener drops the button's reference to the activity before the field is
    // cleared.
    view2131624123.setOnClickListener(null);
    view2131624123 = null;

    this.target = null;
  }
}
