/*
 * Connects an ApproveActivity to its layout views. The constructor fetches five clickable
 * LinearLayouts (approve_sm, approve_yhk, approve_yys, approve_zfb, approve_tb) and six TextViews
 * into the target's fields. Each of the five rows forwards its clicks to the single
 * onViewClicked(View) method and passes the clicked view, so the activity can branch on its id.
 * unbind clears all fields and listeners and may be called only once.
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

public class ApproveActivity_ViewBinding<T extends ApproveActivity> implements Unbinder {
  /**
   * Null after unbind, and the null check in unbind relies on this to detect a second call.
   */
  protected T target;

  /**
   * Each private View field keeps a clickable row, so its listener can still be removed in unbind
   * after the target's field has been cleared.
   */
  private View approveSmView;

  private View approveYhkView;

  private View approveYysView;

  private View approveZfbView;

  private View approveTbView;

  @UiThread
  public ApproveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.approve_sm, "field 'approveSm' and method 'onViewClicked'");
    target.approveSm = Utils.castView(view, R.id.approve_sm, "field 'approveSm'", LinearLayout.class);
    approveSmView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_yhk, "field 'approveYhk' and method 'onViewClicked'");
    target.approveYhk = Utils.castView(view, R.id.approve_yhk, "field 'approveYhk'", LinearLayout.class);
    approveYhkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_yys, "field 'approveYys' and method 'onViewClicked'");
    target.approveYys = Utils.castView(view, R.id.approve_yys, "field 'approveYys'", LinearLayout.class);
    approveYysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_zfb, "field 'approveZfb' and method 'onViewClicked'");
    target.approveZfb = Utils.castView(view, R.id.approve_zfb, "field 'approveZfb'", LinearLayout.class);
    approveZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six TextViews only display text and get no listener, so unbind just nulls them.
    target.approveRz = Utils.findRequiredViewAsType(source, R.id.approve_rz, "field 'approveRz'", TextView.class);
    target.appSm = Utils.findRequiredViewAsType(source, R.id.app_sm, "field 'appSm'", TextView.class);
    target.appYhk = Utils.findRequiredViewAsType(source, R.id.app_yhk, "field 'appYhk'", TextView.class);
    target.appYys = Utils.findRequiredViewAsType(source, R.id.app_yys, "field 'appYys'", TextView.class);
    target.appZfb = Utils.findRequiredViewAsType(source, R.id.app_zfb, "field 'appZfb'", TextView.class);
    target.appTb = Utils.findRequiredViewAsType(source, R.id.app_tb, "field 'appTb'", TextView.class);
    // approve_tb is bound last but follows the same pattern as the other four rows, including the
    // shared onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.approve_tb, "field 'approveTb' and method 'onViewClicked'");
    target.approveTb = Utils.castView(view, R.id.approve_tb, "field 'approveTb'", LinearLayout.class);
    approveTbView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.approveSm = null;
    target.approveYhk = null;
    target.approveYys = null;
    target.approveZfb = null;
    target.approveRz = null;
    target.appSm = null;
    target.appYhk = null;
    target.appYys = null;
    target.appZfb = null;
    target.appTb = null;
    target.approveTb = null;

    // Listeners are removed after the fields are nulled. This order works because the private View
    // copies still hold the rows.
    approveSmView.setOnClickListener(null);
    approveSmView = null;
    approveYhkView.setOnClickListener(null);
    approveYhkView = null;
    approveYysView.setOnClickListener(null);
    approveYysView = null;
    approveZfbView.setOnClickListener(null);
    approveZfbView = null;
    approveTbView.setOnClickListener(null);
    approveTbView = null;

    this.target = null;
  }
}
