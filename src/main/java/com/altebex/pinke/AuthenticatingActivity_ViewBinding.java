/*
 * Connects AuthenticatingActivity to its two required TextViews, authenticating_tv and
 * authenticating_sy, with no click handling. unbind nulls both fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AuthenticatingActivity_ViewBinding<T extends AuthenticatingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticatingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.authenticatingTv = Utils.findRequiredViewAsType(source, R.id.authenticating_tv, "field 'authenticatingTv'", TextView.class);
    target.authenticatingSy = Utils.findRequiredViewAsType(source, R.id.authenticating_sy, "field 'authenticatingSy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authenticatingTv = null;
    target.authenticatingSy = null;

    this.target = null;
  }
}
