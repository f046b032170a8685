package com.altebex.pinke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.pinke.R;

public class AccountFragment_ViewBinding<T extends AccountFragment> implements Unbinder {
  protected T target;

  private View navMyRzView;

  private View myApproveView;

  private View myLianxiView;

  private View myGuanyuView;

  private View mySezhiView;

  @UiThread
  public AccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nav_my_rz, "field 'navMyRz' and method 'onViewClicked'");
    target.navMyRz = Utils.castView(view, R.id.nav_my_rz, "field 'navMyRz'", LinearLayout.class);
    navMyRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navMyTel = Utils.findRequiredViewAsType(source, R.id.nav_my_tel, "field 'navMyTel'", TextView.class);
    target.navMyDr = Utils.findRequiredViewAsType(source, R.id.nav_my_dr, "field 'navMyDr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_approve, "field 'myApprove' and method 'onViewClicked'");
    target.myApprove = Utils.castView(view, R.id.my_approve, "field 'myApprove'", LinearLayout.class);
    myApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_lianxi, "field 'myLianxi' and method 'onViewClicked'");
    target.myLianxi = Utils.castView(view, R.id.my_lianxi, "field 'myLianxi'", LinearLayout.class);
    myLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_guanyu, "field 'myGuanyu' and method 'onViewClicked'");
    target.myGuanyu = Utils.castView(view, R.id.my_guanyu, "field 'myGuanyu'", LinearLayout.class);
    myGuanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sezhi, "field 'mySezhi' and method 'onViewClicked'");
    target.mySezhi = Utils.castView(view, R.id.my_sezhi, "field 'mySezhi'", LinearLayout.class);
    mySezhiView = view;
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

    target.navMyRz = null;
    target.navMyTel = null;
    target.navMyDr = null;
    target.myApprove = null;
    target.myLianxi = null;
    target.myGuanyu = null;
    target.mySezhi = null;

    navMyRzView.setOnClickListener(null);
    navMyRzView = null;
    myApproveView.setOnClickListener(null);
    myApproveView = null;
    myLianxiView.setOnClickListener(null);
    myLianxiView = null;
    myGuanyuView.setOnClickListener(null);
    myGuanyuView = null;
    mySezhiView.setOnClickListener(null);
    mySezhiView = null;

    this.target = null;
  }
}
