/*
 * Binds ten BankCardOkActivity fields to layout views by id and installs click listeners on three
 * of them. bank_card_ok_dh and bank_card_ok_liji call onViewClicked(View) with the tapped view so
 * the activity can switch on its id, while zaixian_kefu calls the zero-argument onViewClicked.
 * Lookups are required, so a missing or wrongly typed view fails binding with an exception naming
 * the field. unbind clears every field and listener and may be called only once, since it nulls
 * target at the end.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BankCardOkActivity_ViewBinding<T extends BankCardOkActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is stored here as well, so unbind can remove its listener after the
   * target's fields are cleared.
   */
  private View bankCardOkDhView;

  private View bankCardLijiView;

  private View zaixianKefuView;

  @UiThread
  public BankCardOkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bankCardImg = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_img, "field 'bankCardImg'", ImageView.class);
    target.bankCardEnter = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_enter, "field 'bankCardEnter'", TextView.class);
    target.bankCardName = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_name, "field 'bankCardName'", TextView.class);
    target.bankCardTime = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_time, "field 'bankCardTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_card_ok_dh, "field 'bankCardOkDh' and method 'onViewClicked'");
    target.bankCardOkDh = Utils.castView(view, R.id.bank_card_ok_dh, "field 'bankCardOkDh'", LinearLayout.class);
    bankCardOkDhView = view;
    // Debouncing drops repeat clicks that arrive before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, whose id the activity's switch compares against bank_card_ok_dh
        // and bank_card_ok_liji.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card_ok_liji, "field 'bankCardLiji' and method 'onViewClicked'");
    target.bankCardLiji = Utils.castView(view, R.id.bank_card_ok_liji, "field 'bankCardLiji'", Button.class);
    bankCardLijiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the view above; only the id of p0 tells the two clicks apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    zaixianKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, which selects the zero-argument overload.
        target.onViewClicked();
      }
    });
    target.bankCardFail = Utils.findRequiredViewAsType(source, R.id.bank_card_fail, "field 'bankCardFail'", TextView.class);
    // The yhkT field is bound to the view whose id is textView3.
    target.yhkT = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'yhkT'", TextView.class);
    target.bankCardOkTel = Utils.findRequiredViewAsType(source, R.id.bank_card_ok_tel, "field 'bankCardOkTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bankCardImg = null;
    target.bankCardEnter = null;
    target.bankCardName = null;
    target.bankCardTime = null;
    target.bankCardOkDh = null;
    target.bankCardLiji = null;
    target.zaixianKefu = null;
    target.bankCardFail = null;
    target.yhkT = null;
    target.bankCardOkTel = null;

    // These listener removals rely on the stored view references, since the matching target fields
    // are already null by now.
    bankCardOkDhView.setOnClickListener(null);
    bankCardOkDhView = null;
    bankCardLijiView.setOnClickListener(null);
    bankCardLijiView = null;
    zaixianKefuView.setOnClickListener(null);
    zaixianKefuView = null;

    this.target = null;
  }
}
