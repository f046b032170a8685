package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InstallActivity_ViewBinding<T extends InstallActivity> implements Unbinder {
  protected T target;

  private View installPassView;

  private View installGxView;

  @UiThread
  public InstallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.install_pass, "field 'installPass' and method 'onViewClicked'");
    target.installPass = Utils.castView(view, R.id.install_pass, "field 'installPass'", LinearLayout.class);
    installPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.install_gx, "field 'installGx' and method 'onViewClicked'");
    target.installGx = Utils.castView(view, R.id.install_gx, "field 'installGx'", LinearLayout.class);
    installGxView = view;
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

    target.installPass = null;
    target.installGx = null;

    installPassView.setOnClickListener(null);
    installPassView = null;
    installGxView.setOnClickListener(null);
    installGxView = null;

    this.target = null;
  }
}
