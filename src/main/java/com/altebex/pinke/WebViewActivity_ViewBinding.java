package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View pactOkView;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.biaoti = Utils.findRequiredViewAsType(source, R.id.biaoti, "field 'biaoti'", TextView.class);
    target.pactWeb = Utils.findRequiredViewAsType(source, R.id.pact_web, "field 'pactWeb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pact_ok, "field 'pactOk' and method 'onViewClicked'");
    target.pactOk = Utils.castView(view, R.id.pact_ok, "field 'pactOk'", Button.class);
    pactOkView = view;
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

    target.webView = null;
    target.biaoti = null;
    target.pactWeb = null;
    target.pactOk = null;

    pactOkView.setOnClickListener(null);
    pactOkView = null;

    this.target = null;
  }
}
