/*
 * Connects a RegisterActivity to its inflated layout. The constructor looks up eight views under
 * source by id and stores each in the activity's matching field. Clicks on three of those views go
 * to the activity's single onViewClicked handler. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored on the target,
   * and the two fields below play the same role for the other clickable views.
   */
  private View view2131624214;

  private View view2131624218;

  private View view2131624219;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing under source or the view is not of the given type,
    // and the quoted text names the field in that error.
    target.editRegisterMobile = Utils.findRequiredViewAsType(source, R.id.edit_register_mobile, "field 'editRegisterMobile'", EditText.class);
    target.editRegisterValid = Utils.findRequiredViewAsType(source, R.id.edit_register_valid, "field 'editRegisterValid'", EditText.class);
    // For a clickable view the raw View is found first, so that one reference can be cast for the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.edit_register_validcode, "field 'editRegisterValidcode' and method 'onViewClicked'");
    target.editRegisterValidcode = Utils.castView(view, R.id.edit_register_validcode, "field 'editRegisterValidcode'", Button.class);
    view2131624214 = view;
    // The debouncing listener drops a click that follows another before the debounce resets, so
    // one quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.editRegisterPassword = Utils.findRequiredViewAsType(source, R.id.edit_register_password, "field 'editRegisterPassword'", EditText.class);
    target.editOkPassword = Utils.findRequiredViewAsType(source, R.id.edit_ok_password, "field 'editOkPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_read, "field 'editRead' and method 'onViewClicked'");
    target.editRead = Utils.castView(view, R.id.edit_read, "field 'editRead'", LinearLayout.class);
    view2131624218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_register_ok, "field 'editRegisterOk' and method 'onViewClicked'");
    target.editRegisterOk = Utils.castView(view, R.id.edit_register_ok, "field 'editRegisterOk'", Button.class);
    view2131624219 = view;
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
    // target is nulled at the end of unbind, so a second call lands here and throws instead of
    // acting on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editRegisterMobile = null;
    target.editRegisterValid = null;
    target.editRegisterValidcode = null;
    target.textView8 = null;
    target.editRegisterPassword = null;
    target.editOkPassword = null;
    target.editRead = null;
    target.editRegisterOk = null;

    // The listeners are removed from the saved views because each anonymous listener captures
    // target and would keep the activity reachable through its view.
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624218.setOnClickListener(null);
    view2131624218 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;

    this.target = null;
  }
}
