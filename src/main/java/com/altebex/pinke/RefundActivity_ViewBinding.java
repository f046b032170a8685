/*
 * Wires RefundActivity's annotated fields to views found under a given root view, and routes
 * clicks on four of them to onViewClicked. The constructor looks up each id, casts it to the
 * field's type and assigns the field. For the clickable views it keeps a reference and attaches a
 * listener. unbind undoes all of this once: it clears the target's fields, detaches the listeners
 * and drops the target.
 */
package com.altebex.pinke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
    protected T target;

    /**
     * References to the clickable views are kept only so that unbind can detach their listeners;
     * the text views get none because no listener is set on them.
     */
    private View view2131624206;
    private View view2131624209;
    private View view2131624208;
    private View view2131624210;

    @UiThread
    public RefundActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that names this description when the id
        // is absent from source, so a layout missing a bound view fails at bind time.
        view = Utils.findRequiredView(source, R.id.refund_zhinajin, "field 'refundZhinajin' and method 'onViewClicked'");
        target.refundZhinajin = Utils.castView(view, R.id.refund_zhinajin, "field 'refundZhinajin'", ImageView.class);
        view2131624206 = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick,
        // which forwards the clicked view to the one shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_lian, "field 'refundLian' and method 'onViewClicked'");
        target.refundLian = Utils.castView(view, R.id.refund_lian, "field 'refundLian'", CheckBox.class);
        view2131624209 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_zfb, "field 'refundZfb' and method 'onViewClicked'");
        target.refundZfb = Utils.castView(view, R.id.refund_zfb, "field 'refundZfb'", CheckBox.class);
        view2131624208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refund_liji, "field 'refundLiji' and method 'onViewClicked'");
        target.refundLiji = Utils.castView(view, R.id.refund_liji, "field 'refundLiji'", Button.class);
        view2131624210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These text views are only looked up and cast, since nothing listens to them.
        target.refundZe = Utils.findRequiredViewAsType(source, R.id.refund_ze, "field 'refundZe'", TextView.class);
        target.refundBj = Utils.findRequiredViewAsType(source, R.id.refund_bj, "field 'refundBj'", TextView.class);
        target.refundSxf = Utils.findRequiredViewAsType(source, R.id.refund_sxf, "field 'refundSxf'", TextView.class);
        target.refundZnj = Utils.findRequiredViewAsType(source, R.id.refund_znj, "field 'refundZnj'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null, because this method clears it last, and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.refundZhinajin = null;
        target.refundLian = null;
        target.refundZfb = null;
        target.refundLiji = null;
        target.refundZe = null;
        target.refundBj = null;
        target.refundSxf = null;
        target.refundZnj = null;

        // Detaching the listeners ends the link from each view back to target through the listener
        // objects.
        view2131624206.setOnClickListener(null);
        view2131624206 = null;
        view2131624209.setOnClickListener(null);
        view2131624209 = null;
        view2131624208.setOnClickListener(null);
        view2131624208 = null;
        view2131624210.setOnClickListener(null);
        view2131624210 = null;

        // Clearing target last marks this binding as spent.
        this.target = null;
    }
}
