/*
 * ButterKnife binding for PayActivity. It looks up the QR image, the payment-type text and the
 * query button in a root view, the decor view unless one is given, and writes them into the
 * activity's fields; unbind nulls them.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks that id or it
        // has the wrong view class.
        target.code = Utils.findRequiredViewAsType(source, R.id.arrival_code, "field 'code'", ImageView.class);
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
        target.query = Utils.findRequiredViewAsType(source, R.id.pay_pay, "field 'query'", BootstrapButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // target doubles as the bound flag, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.code = null;
        target.payType = null;
        target.query = null;
    }
}
