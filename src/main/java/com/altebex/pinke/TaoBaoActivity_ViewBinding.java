/*
 * Connects TaoBaoActivity's annotated fields to views found by id under source. The three
 * clickable views (taobao_dh, taobao_kefu, taobao_cx) forward clicks to onViewClicked. unbind
 * undoes all of it: it clears the fields, removes the three listeners and drops the target. A
 * second call throws.
 */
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

public class TaoBaoActivity_ViewBinding<T extends TaoBaoActivity> implements Unbinder {
  protected T target;

  /**
   * These references outlive the target fields, so unbind can still reach the views to remove
   * their listeners.
   */
  private View taobaoDhView;

  private View taobaoKefuView;

  private View taobaoCxView;

  @UiThread
  public TaoBaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type. The
    // quoted text names the field in that error.
    target.taobaoSj = Utils.findRequiredViewAsType(source, R.id.taobao_sj, "field 'taobaoSj'", TextView.class);
    target.taobaoYys = Utils.findRequiredViewAsType(source, R.id.taobao_yys, "field 'taobaoYys'", TextView.class);
    target.taobaoTj = Utils.findRequiredViewAsType(source, R.id.taobao_tj, "field 'taobaoTj'", TextView.class);
    target.taobaoSh = Utils.findRequiredViewAsType(source, R.id.taobao_sh, "field 'taobaoSh'", TextView.class);
    target.taobaoFail = Utils.findRequiredViewAsType(source, R.id.taobao_fail, "field 'taobaoFail'", TextView.class);
    // Found once with findRequiredView and then cast, so the same View object fills the field,
    // gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.taobao_dh, "field 'taobaoDh' and method 'onViewClicked'");
    target.taobaoDh = Utils.castView(view, R.id.taobao_dh, "field 'taobaoDh'", LinearLayout.class);
    taobaoDhView = view;
    // A DebouncingOnClickListener ignores clicks that come right after one it accepted. It passes
    // on the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taobaoTel = Utils.findRequiredViewAsType(source, R.id.taobao_tel, "field 'taobaoTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taobao_kefu, "field 'taobaoKefu' and method 'onViewClicked'");
    target.taobaoKefu = Utils.castView(view, R.id.taobao_kefu, "field 'taobaoKefu'", LinearLayout.class);
    taobaoKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taobao_cx, "field 'taobaoCx' and method 'onViewClicked'");
    target.taobaoCx = Utils.castView(view, R.id.taobao_cx, "field 'taobaoCx'", Button.class);
    taobaoCxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.operatorC = Utils.findRequiredViewAsType(source, R.id.operator_c, "field 'operatorC'", LinearLayout.class);
    target.tbT = Utils.findRequiredViewAsType(source, R.id.tb_t, "field 'tbT'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the null check. this.target is cleared only as the last step.
    T target = this.target;
    // Calling unbind a second time reaches this point with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taobaoSj = null;
    target.taobaoYys = null;
    target.taobaoTj = null;
    target.taobaoSh = null;
    target.taobaoFail = null;
    target.taobaoDh = null;
    target.taobaoTel = null;
    target.taobaoKefu = null;
    target.taobaoCx = null;
    target.operatorC = null;
    target.tbT = null;

    // Listeners are removed through the kept references. By now the target's own fields are
    // already null.
    taobaoDhView.setOnClickListener(null);
    taobaoDhView = null;
    taobaoKefuView.setOnClickListener(null);
    taobaoKefuView = null;
    taobaoCxView.setOnClickListener(null);
    taobaoCxView = null;

    this.target = null;
  }
}
