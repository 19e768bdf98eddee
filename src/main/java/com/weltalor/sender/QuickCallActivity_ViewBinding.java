/*
 * Binds QuickCallActivity's six annotated view fields by id under a root view, and unbind sets
 * them back to null. The one-argument constructor searches the window's decor view. A missing id
 * or a view of the wrong class makes the constructor throw with the quoted field name.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class QuickCallActivity_ViewBinding implements Unbinder {
  private QuickCallActivity target;

  @UiThread
  public QuickCallActivity_ViewBinding(QuickCallActivity target) {
    // The decor view covers the whole window, so ids from the layout set in onCreate resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCallActivity_ViewBinding(QuickCallActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the class
    // differs.
    target.type = Utils.findRequiredViewAsType(source, R.id.quickCall_type, "field 'type'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.quickCall_tip, "field 'tip'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.quickCall_remark, "field 'remark'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.quickCall_add, "field 'address'", TextView.class);
    target.accept = Utils.findRequiredViewAsType(source, R.id.quickCall_accept, "field 'accept'", BootstrapButton.class);
    target.reject = Utils.findRequiredViewAsType(source, R.id.quickCall_reject, "field 'reject'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCallActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.type = null;
    target.tip = null;
    target.remark = null;
    target.address = null;
    target.accept = null;
    target.reject = null;
  }
}
