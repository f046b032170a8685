/*
 * Binds HomePageFragment's views after inflation: each id is looked up in the inflated view, cast
 * to its field type and assigned, and the four clickable ones route clicks to onViewClicked.
 * References to those four views are kept so that unbind can remove their listeners and clear
 * every field, which it allows only once.
 */
package com.altebex.pinke.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altebex.pinke.R;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses its null state to reject a second
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131624256;

  private View view2131624257;

  private View view2131624258;

  private View view2131624259;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chaxun, "field 'chaxun' and method 'onViewClicked'");
    target.chaxun = Utils.castView(view, R.id.chaxun, "field 'chaxun'", LinearLayout.class);
    view2131624256 = view;
    // The debouncing listener ignores rapid repeat clicks, and every clickable view forwards to
    // the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.huankuan, "field 'huankuan' and method 'onViewClicked'");
    target.huankuan = Utils.castView(view, R.id.huankuan, "field 'huankuan'", LinearLayout.class);
    view2131624257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.approve_ok, "field 'approveOk' and method 'onViewClicked'");
    target.approveOk = Utils.castView(view, R.id.approve_ok, "field 'approveOk'", LinearLayout.class);
    view2131624258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two labels are only assigned and get no click listener.
    target.undrawn = Utils.findRequiredViewAsType(source, R.id.undrawn, "field 'undrawn'", TextView.class);
    target.remainingUndrawn = Utils.findRequiredViewAsType(source, R.id.remaining_undrawn, "field 'remainingUndrawn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.borrow_money_ok, "field 'borrowMoneyOk' and method 'onViewClicked'");
    target.borrowMoneyOk = Utils.castView(view, R.id.borrow_money_ok, "field 'borrowMoneyOk'", ImageView.class);
    view2131624259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chaxun = null;
    target.huankuan = null;
    target.approveOk = null;
    target.undrawn = null;
    target.remainingUndrawn = null;
    target.borrowMoneyOk = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
    view2131624257.setOnClickListener(null);
    view2131624257 = null;
    view2131624258.setOnClickListener(null);
    view2131624258 = null;
    view2131624259.setOnClickListener(null);
    view2131624259 = null;

    this.target = null;
  }
}
