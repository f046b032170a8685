/*
 * Connects AutonymActivity to its layout. The constructor stores eleven required views in the
 * activity's fields and attaches debounced click listeners to the autonym_dh and zaixian_kefu
 * rows. The two rows call different overloads: onViewClicked(View) for autonym_dh and
 * onViewClicked() for zaixian_kefu. unbind clears the fields and listeners and may run only once.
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

public class AutonymActivity_ViewBinding<T extends AutonymActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the two clickable rows let unbind remove their listeners after the
   * activity's fields have been nulled.
   */
  private View autonymDhView;

  private View zaixianKefuView;

  @UiThread
  public AutonymActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.autonym_dh, "field 'autonymDh' and method 'onViewClicked'");
    target.autonymDh = Utils.castView(view, R.id.autonym_dh, "field 'autonymDh'", LinearLayout.class);
    autonymDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so the activity's switch on getId() can match autonym_dh.
        target.onViewClicked(p0);
      }
    });
    target.autonymTel = Utils.findRequiredViewAsType(source, R.id.autonym_tel, "field 'autonymTel'", TextView.class);
    target.autonymMz = Utils.findRequiredViewAsType(source, R.id.autonym_mz, "field 'autonymMz'", TextView.class);
    target.autonymSfz = Utils.findRequiredViewAsType(source, R.id.autonym_sfz, "field 'autonymSfz'", TextView.class);
    target.autonymYxq = Utils.findRequiredViewAsType(source, R.id.autonym_yxq, "field 'autonymYxq'", TextView.class);
    // The autonym_zt view goes into the field appSm. The id and the field name differ, so renaming
    // either one must keep this pairing.
    target.appSm = Utils.findRequiredViewAsType(source, R.id.autonym_zt, "field 'appSm'", TextView.class);
    target.autonymTj = Utils.findRequiredViewAsType(source, R.id.autonym_tj, "field 'autonymTj'", TextView.class);
    target.autonymSh = Utils.findRequiredViewAsType(source, R.id.autonym_sh, "field 'autonymSh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    zaixianKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // zaixian_kefu uses the parameterless overload, so its clicks never reach the getId()
        // switch.
        target.onViewClicked();
      }
    });
    target.autonymFail = Utils.findRequiredViewAsType(source, R.id.autonym_fail, "field 'autonymFail'", TextView.class);
    target.smTt = Utils.findRequiredViewAsType(source, R.id.sm_tt, "field 'smTt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since target is set to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autonymDh = null;
    target.autonymTel = null;
    target.autonymMz = null;
    target.autonymSfz = null;
    target.autonymYxq = null;
    target.appSm = null;
    target.autonymTj = null;
    target.autonymSh = null;
    target.zaixianKefu = null;
    target.autonymFail = null;
    target.smTt = null;

    autonymDhView.setOnClickListener(null);
    autonymDhView = null;
    zaixianKefuView.setOnClickListener(null);
    zaixianKefuView = null;

    this.target = null;
  }
}
