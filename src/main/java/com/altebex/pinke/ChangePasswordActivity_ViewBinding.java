/*
 * Wires ChangePasswordActivity's three EditTexts and its submit button to its fields, routes the
 * button's clicks to onViewClicked, and undoes all of it in unbind, which may run only once per
 * instance.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the submit button.
   */
  private View view2131624153;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view, so a layout without
    // these views fails at bind time.
    target.changeRegisterMobile = Utils.findRequiredViewAsType(source, R.id.change_register_mobile, "field 'changeRegisterMobile'", EditText.class);
    target.changeRegisterPassword = Utils.findRequiredViewAsType(source, R.id.change_register_password, "field 'changeRegisterPassword'", EditText.class);
    target.changeOkPassword = Utils.findRequiredViewAsType(source, R.id.change_ok_password, "field 'changeOkPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_register_ok, "field 'changeRegisterOk' and method 'onViewClicked'");
    target.changeRegisterOk = Utils.castView(view, R.id.change_register_ok, "field 'changeRegisterOk'", Button.class);
    view2131624153 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeRegisterMobile = null;
    target.changeRegisterPassword = null;
    target.changeOkPassword = null;
    target.changeRegisterOk = null;

    view2131624153.setOnClickListener(null);
    view2131624153 = null;

    this.target = null;
  }
}
