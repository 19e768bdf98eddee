/*
 * Binds AppealActivity's annotated view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. The other
 * constructor accepts any root view. unbind may run once, after which the target reference is
 * dropped.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class AppealActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the same activity's fields can be nulled; null afterwards marks the
   * binding as cleared.
   */
  private AppealActivity target;

  @UiThread
  public AppealActivity_ViewBinding(AppealActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealActivity_ViewBinding(AppealActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another class, so a layout that drops one of these ids fails at binding time in onCreate.
    target.amount = Utils.findRequiredViewAsType(source, R.id.appeal_amount, "field 'amount'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.appeal_type, "field 'type'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.appeal_createTime, "field 'createTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.appeal_payTime, "field 'payTime'", TextView.class);
    target.fetchTime = Utils.findRequiredViewAsType(source, R.id.appeal_fetchTime, "field 'fetchTime'", TextView.class);
    target.sendTime = Utils.findRequiredViewAsType(source, R.id.appeal_sendTime, "field 'sendTime'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.appeal_itemInfo, "field 'item'", TextView.class);
    target.starter = Utils.findRequiredViewAsType(source, R.id.appeal_starter, "field 'starter'", TextView.class);
    target.starterAdd = Utils.findRequiredViewAsType(source, R.id.appeal_starterAdd, "field 'starterAdd'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.appeal_receiver, "field 'receiver'", TextView.class);
    target.receiverAdd = Utils.findRequiredViewAsType(source, R.id.appeal_receiverAdd, "field 'receiverAdd'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.appeal_distance, "field 'distance'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.appeal_orderId, "field 'orderId'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.appeal_backButton, "field 'back'", ImageView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.appeal_Group, "field 'group'", RadioGroup.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.appeal_content, "field 'remark'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.appeal_submit, "field 'submit'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbinding.
    target.amount = null;
    target.type = null;
    target.createTime = null;
    target.payTime = null;
    target.fetchTime = null;
    target.sendTime = null;
    target.item = null;
    target.starter = null;
    target.starterAdd = null;
    target.receiver = null;
    target.receiverAdd = null;
    target.distance = null;
    target.orderId = null;
    target.back = null;
    target.group = null;
    target.remark = null;
    target.submit = null;
  }
}
