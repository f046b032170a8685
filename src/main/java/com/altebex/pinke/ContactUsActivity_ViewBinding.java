/*
 * Binds ContactUsActivity's number label and two rows, sends clicks on either row to
 * onViewClicked, and clears all of it in unbind, which may be called only once.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  /**
   * Both row views are kept so that unbind can detach their listeners.
   */
  private View view2131624155;

  private View view2131624063;

  @UiThread
  public ContactUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contact_us_dh, "field 'contactUsDh' and method 'onViewClicked'");
    target.contactUsDh = Utils.castView(view, R.id.contact_us_dh, "field 'contactUsDh'", LinearLayout.class);
    view2131624155 = view;
    // The clicked view p0 is passed on because onViewClicked picks the action from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required lookups throw if the layout lacks the id, so binding fails early instead of leaving
    // a null field.
    target.contactUsTel = Utils.findRequiredViewAsType(source, R.id.contact_us_tel, "field 'contactUsTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    view2131624063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactUsDh = null;
    target.contactUsTel = null;
    target.zaixianKefu = null;

    // Listeners are removed before the references are dropped; afterwards target is null and any
    // further unbind throws.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624063.setOnClickListener(null);
    view2131624063 = null;

    this.target = null;
  }
}
