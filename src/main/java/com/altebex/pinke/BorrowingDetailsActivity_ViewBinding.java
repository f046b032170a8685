/*
 * Connects BorrowingDetailsActivity's view fields and click handler to a view tree. The
 * constructor looks up each required id in source, casts it to the field's type and stores it on
 * target. The five clickable views are also kept in local fields and given listeners that forward
 * to onViewClicked. unbind reverses this: it nulls the activity's view fields, removes the five
 * listeners and drops target, so a second call throws IllegalStateException.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BorrowingDetailsActivity_ViewBinding<T extends BorrowingDetailsActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view, so unbind can still reach it to remove its
   * listener after the activity's own fields are nulled.
   */
  private View view2131624144;

  private View view2131624147;

  private View view2131624148;

  private View view2131624149;

  private View view2131624136;

  @UiThread
  public BorrowingDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is absent;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.borrowing_zhinajin, "field 'borrowingZhinajin' and method 'onViewClicked'");
    target.borrowingZhinajin = Utils.castView(view, R.id.borrowing_zhinajin, "field 'borrowingZhinajin'", ImageView.class);
    view2131624144 = view;
    // The listener drops rapid repeat clicks before forwarding to the activity's single handler,
    // which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.borrowing_huankuan, "field 'borrowingHuankuan' and method 'onViewClicked'");
    target.borrowingHuankuan = Utils.castView(view, R.id.borrowing_huankuan, "field 'borrowingHuankuan'", Button.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.borrowing_xujie, "field 'borrowingXujie' and method 'onViewClicked'");
    target.borrowingXujie = Utils.castView(view, R.id.borrowing_xujie, "field 'borrowingXujie'", Button.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.borrowing_xujie_t, "field 'borrowingXujieT' and method 'onViewClicked'");
    target.borrowingXujieT = Utils.castView(view, R.id.borrowing_xujie_t, "field 'borrowingXujieT'", Button.class);
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, since the raw view is not
    // kept.
    target.borrowingZe = Utils.findRequiredViewAsType(source, R.id.borrowing_ze, "field 'borrowingZe'", TextView.class);
    target.borrowingTs = Utils.findRequiredViewAsType(source, R.id.borrowing_ts, "field 'borrowingTs'", TextView.class);
    target.borrowingSxf = Utils.findRequiredViewAsType(source, R.id.borrowing_sxf, "field 'borrowingSxf'", TextView.class);
    target.borrowingZt = Utils.findRequiredViewAsType(source, R.id.borrowing_zt, "field 'borrowingZt'", TextView.class);
    target.borrowingSj = Utils.findRequiredViewAsType(source, R.id.borrowing_sj, "field 'borrowingSj'", TextView.class);
    target.borrowingJk = Utils.findRequiredViewAsType(source, R.id.borrowing_jk, "field 'borrowingJk'", TextView.class);
    target.borrowingYq = Utils.findRequiredViewAsType(source, R.id.borrowing_yq, "field 'borrowingYq'", TextView.class);
    // borrowingSm is a TextView but is wired like the buttons, because tapping it opens the
    // attention URL.
    view = Utils.findRequiredView(source, R.id.borrowing_sm, "field 'borrowingSm' and method 'onViewClicked'");
    target.borrowingSm = Utils.castView(view, R.id.borrowing_sm, "field 'borrowingSm'", TextView.class);
    view2131624136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.borrowList = Utils.findRequiredViewAsType(source, R.id.borrow_list, "field 'borrowList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local so the check and the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field, so the activity no longer refers to the views.
    target.borrowingZhinajin = null;
    target.borrowingHuankuan = null;
    target.borrowingXujie = null;
    target.borrowingXujieT = null;
    target.borrowingZe = null;
    target.borrowingTs = null;
    target.borrowingSxf = null;
    target.borrowingZt = null;
    target.borrowingSj = null;
    target.borrowingJk = null;
    target.borrowingYq = null;
    target.borrowingSm = null;
    target.borrowList = null;

    // The listeners are removed through the kept views because the activity's fields are already
    // null at this point.
    view2131624144.setOnClickListener(null);
    view2131624144 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
