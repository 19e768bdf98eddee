/*
 * Connects the view fields of DealQuickCallActivity to the views in its layout and releases them
 * again. The one-argument constructor searches from the window's decor view; the two-argument one
 * looks up each id with Utils.findRequiredViewAsType, which fails when a view is missing or of
 * another type and names the field in that error. unbind nulls every field and the stored target,
 * so a second unbind call throws.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class DealQuickCallActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private DealQuickCallActivity target;

  @UiThread
  public DealQuickCallActivity_ViewBinding(DealQuickCallActivity target) {
    // The decor view is the window's root, so every id in the activity's content view can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealQuickCallActivity_ViewBinding(DealQuickCallActivity target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.dealQC_type, "field 'type'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.dealQC_tip, "field 'tip'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.dealQC_remark, "field 'remark'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.dealQC_add, "field 'address'", TextView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.dealQC_user, "field 'user'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.dealQC_phone, "field 'phone'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.dealQC_call, "field 'call'", Button.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.dealQC_done, "field 'done'", BootstrapButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.dealQC_cancel, "field 'cancel'", BootstrapButton.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.dealQC_reason, "field 'reason'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.dealQC_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealQuickCallActivity target = this.target;
    // Guards against unbinding twice; the stored target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.tip = null;
    target.remark = null;
    target.address = null;
    target.user = null;
    target.phone = null;
    target.call = null;
    target.done = null;
    target.cancel = null;
    target.reason = null;
    target.back = null;
  }
}
