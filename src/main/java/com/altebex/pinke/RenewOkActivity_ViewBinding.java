/*
 * Connects a RenewOkActivity to its layout by filling four view fields and sending clicks on the
 * image and the button to onViewClicked; unbind clears them and works once per binding.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RenewOkActivity_ViewBinding<T extends RenewOkActivity> implements Unbinder {
  protected T target;

  /**
   * Saved only so that unbind can remove the listeners from these two views.
   */
  private View view2131624232;

  private View view2131624234;

  @UiThread
  public RenewOkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.renewOkJe = Utils.findRequiredViewAsType(source, R.id.renew_ok_je, "field 'renewOkJe'", TextView.class);
    // The view is found as a plain View so that one reference serves the cast field, the saved
    // field and the debounced listener; a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.renew_ok_dh, "field 'renewOkDh' and method 'onViewClicked'");
    target.renewOkDh = Utils.castView(view, R.id.renew_ok_dh, "field 'renewOkDh'", ImageView.class);
    view2131624232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.renewOkTel = Utils.findRequiredViewAsType(source, R.id.renew_ok_tel, "field 'renewOkTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.renew_ok_qd, "field 'renewOkQd' and method 'onViewClicked'");
    target.renewOkQd = Utils.castView(view, R.id.renew_ok_qd, "field 'renewOkQd'", Button.class);
    view2131624234 = view;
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
    // Because target is nulled at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.renewOkJe = null;
    target.renewOkDh = null;
    target.renewOkTel = null;
    target.renewOkQd = null;

    // Removing the listeners drops their captured target reference from the views.
    view2131624232.setOnClickListener(null);
    view2131624232 = null;
    view2131624234.setOnClickListener(null);
    view2131624234 = null;

    this.target = null;
  }
}
