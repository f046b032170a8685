package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click listeners for AlipayCertificationActivity by id. Each findRequired
 * call throws when a view is missing or has the wrong type.
 */
public class AlipayCertificationActivity_ViewBinding<T extends AlipayCertificationActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131624061;

  private View view2131624065;

  private View view2131624063;

  @UiThread
  public AlipayCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alipay_dh, "field 'alipayDh' and method 'onViewClicked'");
    target.alipayDh = Utils.castView(view, R.id.alipay_dh, "field 'alipayDh'", LinearLayout.class);
    view2131624061 = view;
    // DebouncingOnClickListener drops repeat clicks until the next main-loop pass, so a double tap
    // fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_cx, "field 'alipayCx' and method 'onViewClicked'");
    target.alipayCx = Utils.castView(view, R.id.alipay_cx, "field 'alipayCx'", Button.class);
    view2131624065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipayTel = Utils.findRequiredViewAsType(source, R.id.alipay_tel, "field 'alipayTel'", TextView.class);
    target.alipayZh = Utils.findRequiredViewAsType(source, R.id.alipay_zh, "field 'alipayZh'", TextView.class);
    target.appZfb = Utils.findRequiredViewAsType(source, R.id.alipay_zt, "field 'appZfb'", TextView.class);
    target.alipayTj = Utils.findRequiredViewAsType(source, R.id.alipay_tj, "field 'alipayTj'", TextView.class);
    target.alipaySh = Utils.findRequiredViewAsType(source, R.id.alipay_sh, "field 'alipaySh'", TextView.class);
    target.alipayC = Utils.findRequiredViewAsType(source, R.id.alipay_c, "field 'alipayC'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zaixian_kefu, "field 'zaixianKefu' and method 'onViewClicked'");
    target.zaixianKefu = Utils.castView(view, R.id.zaixian_kefu, "field 'zaixianKefu'", LinearLayout.class);
    view2131624063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // zaixian_kefu calls the no-argument onViewClicked overload; the other two views call the
        // View overload.
        target.onViewClicked();
      }
    });
    target.alipayFail = Utils.findRequiredViewAsType(source, R.id.alipay_fail, "field 'alipayFail'", TextView.class);
    target.zfbTou = Utils.findRequiredViewAsType(source, R.id.zfb_tou, "field 'zfbTou'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alipayDh = null;
    target.alipayCx = null;
    target.alipayTel = null;
    target.alipayZh = null;
    target.appZfb = null;
    target.alipayTj = null;
    target.alipaySh = null;
    target.alipayC = null;
    target.zaixianKefu = null;
    target.alipayFail = null;
    target.zfbTou = null;

    // Listeners are detached so the views no longer reference the target after unbinding.
    view2131624061.setOnClickListener(null);
    view2131624061 = null;
    view2131624065.setOnClickListener(null);
    view2131624065 = null;
    view2131624063.setOnClickListener(null);
    view2131624063 = null;

    this.target = null;
  }
}
