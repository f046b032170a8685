/*
 * Connects ApplyingActivity to its layout. The constructor looks up applying_sm and applying_ok in
 * source, stores them in the activity's fields, and routes clicks on applying_ok through a
 * DebouncingOnClickListener to onViewClicked. unbind undoes this once; target is nulled at its
 * end, so a second call throws IllegalStateException.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyingActivity_ViewBinding<T extends ApplyingActivity> implements Unbinder {
  protected T target;

  private View applyingOkView;

  @UiThread
  public ApplyingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.applyingSm = Utils.findRequiredViewAsType(source, R.id.applying_sm, "field 'applyingSm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applying_ok, "field 'applyingOk' and method 'onViewClicked'");
    target.applyingOk = Utils.castView(view, R.id.applying_ok, "field 'applyingOk'", Button.class);
    // Kept so that unbind can detach the listener after the activity's field has been cleared.
    applyingOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyingSm = null;
    target.applyingOk = null;

    applyingOkView.setOnClickListener(null);
    applyingOkView = null;

    this.target = null;
  }
}
