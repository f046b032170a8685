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

public class AlipayEnterActivity_ViewBinding<T extends AlipayEnterActivity> implements Unbinder {
  protected T target;

  private View enterPhoneView;

  private View enterReferView;

  private View zaixianKefuView;

  @UiThread
  public AlipayEnterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.enter_phone, "field 'enterPhone' and method 'onViewClicked'");
    target.enterPhone = Utils.castView(view, R.id.enter_phone, "field 'enterPhone'", LinearLayout.class);
    enterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.enterTel = Utils.findRequiredViewAsType(source, R.id.enter_tel, "field 'enterTel'", TextView.class);
    target.enterNumber = Utils.findRequiredViewAsType(source, R.id.enter_number, "field 'enterNumber'", EditText.class);
    target.enterPassword = Utils.findRequiredViewAsType(source, R.id.enter_password, "field 'enterPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enter_refer, "field 'enterRefer' and method 'onViewClicked'");
    target.enterRefer = Utils.castView(view, R.id.enter_refer, "field 'enterRefer'", Button.class);
    enterReferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zfbTt = Utils.findRequiredViewAsType(source, R.id.zfb_tt, "field 'zfbTt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    zaixianKefuView = view;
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

    target.enterPhone = null;
    target.enterTel = null;
    target.enterNumber = null;
    target.enterPassword = null;
    target.enterRefer = null;
    target.zfbTt = null;
    target.zaixianKefu = null;

    enterPhoneView.setOnClickListener(null);
    enterPhoneView = null;
    enterReferView.setOnClickListener(null);
    enterReferView = null;
    zaixianKefuView.setOnClickListener(null);
    zaixianKefuView = null;

    this.target = null;
  }
}
