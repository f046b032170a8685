/*
 * Connects a RenewActivity to its layout. The constructor looks up eleven views by id and assigns
 * each to the activity's field. Clicks on the four clickable views go to onViewClicked, which
 * tells them apart by id. unbind clears all fields and listeners and can run once per binding.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RenewActivity_ViewBinding<T extends RenewActivity> implements Unbinder {
  protected T target;

  /**
   * This and the next three fields hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view2131624226;

  private View view2131624229;

  private View view2131624228;

  private View view2131624230;

  @UiThread
  public RenewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched as a plain View, cast for the field, saved and then given a
    // listener; a missing id or a wrong type throws, and the quoted text names the field.
    view = Utils.findRequiredView(source, R.id.renew_zhinajin, "field 'renewZhinajin' and method 'onViewClicked'");
    target.renewZhinajin = Utils.castView(view, R.id.renew_zhinajin, "field 'renewZhinajin'", ImageView.class);
    view2131624226 = view;
    // Debouncing drops a second click that arrives before the debounce resets, which stops a quick
    // double tap on renew_liji from sending two renewal requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_lian, "field 'renewLian' and method 'onViewClicked'");
    target.renewLian = Utils.castView(view, R.id.renew_lian, "field 'renewLian'", CheckBox.class);
    view2131624229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_zfb, "field 'renewZfb' and method 'onViewClicked'");
    target.renewZfb = Utils.castView(view, R.id.renew_zfb, "field 'renewZfb'", CheckBox.class);
    view2131624228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.renew_liji, "field 'renewLiji' and method 'onViewClicked'");
    target.renewLiji = Utils.castView(view, R.id.renew_liji, "field 'renewLiji'", Button.class);
    view2131624230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven text views take no clicks, so they are looked up and cast in one step and are
    // not kept for unbind.
    target.renewYf = Utils.findRequiredViewAsType(source, R.id.renew_yf, "field 'renewYf'", TextView.class);
    target.renewBj = Utils.findRequiredViewAsType(source, R.id.renew_bj, "field 'renewBj'", TextView.class);
    target.renewTs = Utils.findRequiredViewAsType(source, R.id.renew_ts, "field 'renewTs'", TextView.class);
    target.renewSq = Utils.findRequiredViewAsType(source, R.id.renew_sq, "field 'renewSq'", TextView.class);
    target.renewHk = Utils.findRequiredViewAsType(source, R.id.renew_hk, "field 'renewHk'", TextView.class);
    target.renewSxf = Utils.findRequiredViewAsType(source, R.id.renew_sxf, "field 'renewSxf'", TextView.class);
    target.renewZnj = Utils.findRequiredViewAsType(source, R.id.renew_znj, "field 'renewZnj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls target last, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.renewZhinajin = null;
    target.renewLian = null;
    target.renewZfb = null;
    target.renewLiji = null;
    target.renewYf = null;
    target.renewBj = null;
    target.renewTs = null;
    target.renewSq = null;
    target.renewHk = null;
    target.renewSxf = null;
    target.renewZnj = null;

    // Detaching the listeners matters because each one captures target and would otherwise keep
    // the activity reachable from its view.
    view2131624226.setOnClickListener(null);
    view2131624226 = null;
    view2131624229.setOnClickListener(null);
    view2131624229 = null;
    view2131624228.setOnClickListener(null);
    view2131624228 = null;
    view2131624230.setOnClickListener(null);
    view2131624230 = null;

    this.target = null;
  }
}
