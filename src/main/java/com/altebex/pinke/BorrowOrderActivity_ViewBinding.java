package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BorrowOrderActivity_ViewBinding<T extends BorrowOrderActivity> implements Unbinder {
  protected T target;

  private View quanbuView;

  private View huankuanzView;

  private View yuqiView;

  private View jieqingView;

  @UiThread
  public BorrowOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quanbu, "field 'quanbu' and method 'onViewClicked'");
    target.quanbu = Utils.castView(view, R.id.quanbu, "field 'quanbu'", RadioButton.class);
    quanbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huankuanz, "field 'huankuanz' and method 'onViewClicked'");
    target.huankuanz = Utils.castView(view, R.id.huankuanz, "field 'huankuanz'", RadioButton.class);
    huankuanzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuqi, "field 'yuqi' and method 'onViewClicked'");
    target.yuqi = Utils.castView(view, R.id.yuqi, "field 'yuqi'", RadioButton.class);
    yuqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jieqing, "field 'jieqing' and method 'onViewClicked'");
    target.jieqing = Utils.castView(view, R.id.jieqing, "field 'jieqing'", RadioButton.class);
    jieqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gloryRadiogroup = Utils.findRequiredViewAsType(source, R.id.glory_radiogroup, "field 'gloryRadiogroup'", RadioGroup.class);
    target.borrowZe = Utils.findRequiredViewAsType(source, R.id.borrow_ze, "field 'borrowZe'", TextView.class);
    target.borrowOrderRz = Utils.findRequiredViewAsType(source, R.id.borrow_order_rz, "field 'borrowOrderRz'", TextView.class);
    target.borrowOrderSl = Utils.findRequiredViewAsType(source, R.id.borrow_order_sl, "field 'borrowOrderSl'", TextView.class);
    target.borrowOrderYq = Utils.findRequiredViewAsType(source, R.id.borrow_order_yq, "field 'borrowOrderYq'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ListView.class);
    target.orderZtai = Utils.findRequiredViewAsType(source, R.id.order_ztai, "field 'orderZtai'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.quanbu = null;
    target.huankuanz = null;
    target.yuqi = null;
    target.jieqing = null;
    target.gloryRadiogroup = null;
    target.borrowZe = null;
    target.borrowOrderRz = null;
    target.borrowOrderSl = null;
    target.borrowOrderYq = null;
    target.orderList = null;
    target.orderZtai = null;

    quanbuView.setOnClickListener(null);
    quanbuView = null;
    huankuanzView.setOnClickListener(null);
    huankuanzView = null;
    yuqiView.setOnClickListener(null);
    yuqiView = null;
    jieqingView.setOnClickListener(null);
    jieqingView = null;

    this.target = null;
  }
}
