/*
 * ButterKnife binding for RedBagActivity: it resolves its five view fields by id and nulls them
 * again on unbind. ButterKnife.bind in the activity creates it after the layout is set.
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

public class RedBagActivity_ViewBinding implements Unbinder {
  private RedBagActivity target;

  @UiThread
  public RedBagActivity_ViewBinding(RedBagActivity target) {
    // For an activity, views are searched from the window's decor view, which holds the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBagActivity_ViewBinding(RedBagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.redBag_backButton, "field 'back'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.redBag_ok, "field 'ok'", BootstrapButton.class);
    target.taskId = Utils.findRequiredViewAsType(source, R.id.redBag_taskId, "field 'taskId'", TextView.class);
    target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.redBag_orderQuantity, "field 'orderQuantity'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.redBag_income, "field 'income'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBagActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ok = null;
    target.taskId = null;
    target.orderQuantity = null;
    target.income = null;
  }
}
