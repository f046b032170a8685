/*
 * Binds the views of a ForgetPassActivity layout to its fields and sends clicks on two buttons to
 * the activity's onViewClicked; unbind undoes all of it. The constructor looks up each view by id
 * in source and casts it to EditText or Button. It keeps the two clickable views in fields so
 * unbind can later detach their listeners. unbind is meant to run once after the constructor,
 * because a second call finds target cleared and throws.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPassActivity_ViewBinding<T extends ForgetPassActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the for_register_validcode button so that unbind can remove its click listener.
   */
  private View view2131624172;

  private View view2131624175;

  @UiThread
  public ForgetPassActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.forRegisterMobile = Utils.findRequiredViewAsType(source, R.id.for_register_mobile, "field 'forRegisterMobile'", EditText.class);
    target.forRegisterValid = Utils.findRequiredViewAsType(source, R.id.for_register_valid, "field 'forRegisterValid'", EditText.class);
    // The view is fetched first and cast on the next line because the same reference is needed for
    // the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.for_register_validcode, "field 'forRegisterValidcode' and method 'onViewClicked'");
    target.forRegisterValidcode = Utils.castView(view, R.id.for_register_validcode, "field 'forRegisterValidcode'", Button.class);
    view2131624172 = view;
    // Both buttons call the same onViewClicked, which has to tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forRegisterPassword = Utils.findRequiredViewAsType(source, R.id.for_register_password, "field 'forRegisterPassword'", EditText.class);
    target.forOkPassword = Utils.findRequiredViewAsType(source, R.id.for_ok_password, "field 'forOkPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.for_register_ok, "field 'forRegisterOk' and method 'onViewClicked'");
    target.forRegisterOk = Utils.castView(view, R.id.for_register_ok, "field 'forRegisterOk'", Button.class);
    view2131624175 = view;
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
    // Guards against a second unbind, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forRegisterMobile = null;
    target.forRegisterValid = null;
    target.forRegisterValidcode = null;
    target.forRegisterPassword = null;
    target.forOkPassword = null;
    target.forRegisterOk = null;

    // Clearing the listener matters because the anonymous listener holds target, so a view that
    // outlives the activity would otherwise keep it alive.
    view2131624172.setOnClickListener(null);
    view2131624172 = null;
    view2131624175.setOnClickListener(null);
    view2131624175 = null;

    this.target = null;
  }
}
