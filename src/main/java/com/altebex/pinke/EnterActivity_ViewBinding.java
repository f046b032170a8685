/*
 * Binds the login screen's views onto an EnterActivity and sends clicks on its register and
 * forgot-password buttons to onViewClicked with the clicked view. The two clickable views are kept
 * in private fields so unbind can remove their listeners, and unbind may run only once.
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

public class EnterActivity_ViewBinding<T extends EnterActivity> implements Unbinder {
  protected T target;

  private View view2131624169;

  private View view2131624168;

  @UiThread
  public EnterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.user = Utils.findRequiredViewAsType(source, R.id.login_user_edit, "field 'user'", EditText.class);
    target.passwd = Utils.findRequiredViewAsType(source, R.id.login_passwd_edit, "field 'passwd'", EditText.class);
    // btnLoginLogin gets no listener here; EnterActivity sets its click handler itself in
    // onCreate.
    target.btnLoginLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.login_register_btn, "field 'loginRegisterBtn' and method 'onViewClicked'");
    target.loginRegisterBtn = Utils.castView(view, R.id.login_register_btn, "field 'loginRegisterBtn'", Button.class);
    view2131624169 = view;
    // The clicked view is passed on so onViewClicked can choose the next screen by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_passwd_btn, "field 'forgetPasswdBtn' and method 'onViewClicked'");
    target.forgetPasswdBtn = Utils.castView(view, R.id.forget_passwd_btn, "field 'forgetPasswdBtn'", Button.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user = null;
    target.passwd = null;
    target.btnLoginLogin = null;
    target.loginRegisterBtn = null;
    target.forgetPasswdBtn = null;

    // Listeners are cleared before the references are dropped, so the buttons hold no callback
    // into the activity.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;

    this.target = null;
  }
}
