/*
 * Binds the views of an emergency contact screen onto an EmergencyContactActivity and routes its
 * three clickable views back to the activity. The constructor looks up each view by id in the
 * source layout and stores it into the target's fields. It also keeps the three clickable views in
 * private fields so that unbind can later detach their listeners. unbind may run only once after
 * construction; it clears the target's view fields, removes the listeners and drops the target
 * reference.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmergencyContactActivity_ViewBinding<T extends EmergencyContactActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131624158;

  private View view2131624161;

  private View view2131624163;

  @UiThread
  public EmergencyContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or has
    // the wrong type, so the layout must contain every bound id.
    target.emergencyContactName = Utils.findRequiredViewAsType(source, R.id.emergency_contact_name, "field 'emergencyContactName'", EditText.class);
    // The view is looked up once, then cast into the field and given a listener, because it is
    // both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.emergency_contact_gx, "field 'emergencyContactGx' and method 'onViewClicked'");
    target.emergencyContactGx = Utils.castView(view, R.id.emergency_contact_gx, "field 'emergencyContactGx'", TextView.class);
    view2131624158 = view;
    // DebouncingOnClickListener routes clicks through doClick; the clicked view is passed on so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emergencyContactPon = Utils.findRequiredViewAsType(source, R.id.emergency_contact_pon, "field 'emergencyContactPon'", EditText.class);
    target.emergencyContactName2 = Utils.findRequiredViewAsType(source, R.id.emergency_contact_name2, "field 'emergencyContactName2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.emergency_contact_gx2, "field 'emergencyContactGx2' and method 'onViewClicked'");
    target.emergencyContactGx2 = Utils.castView(view, R.id.emergency_contact_gx2, "field 'emergencyContactGx2'", TextView.class);
    view2131624161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emergencyContactPon2 = Utils.findRequiredViewAsType(source, R.id.emergency_contact_pon2, "field 'emergencyContactPon2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.emergency_contact_xia, "field 'emergencyContactXia' and method 'onViewClicked'");
    target.emergencyContactXia = Utils.castView(view, R.id.emergency_contact_xia, "field 'emergencyContactXia'", Button.class);
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two listeners, this one calls the no-argument onViewClicked overload,
        // so the clicked view is not passed.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emergencyContactName = null;
    target.emergencyContactGx = null;
    target.emergencyContactPon = null;
    target.emergencyContactName2 = null;
    target.emergencyContactGx2 = null;
    target.emergencyContactPon2 = null;
    target.emergencyContactXia = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624163.setOnClickListener(null);
    view2131624163 = null;

    this.target = null;
  }
}
