/*
 * Assigns and clears the view fields of WithdrawRecordDetailActivity for ButterKnife. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * finds each id under the given source view and casts it to the field's type. unbind nulls every
 * field and may run only once per binding.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WithdrawRecordDetailActivity_ViewBinding implements Unbinder {
  private WithdrawRecordDetailActivity target;

  @UiThread
  public WithdrawRecordDetailActivity_ViewBinding(WithdrawRecordDetailActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordDetailActivity_ViewBinding(WithdrawRecordDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_icon, "field 'icon'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_status, "field 'status'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_backButton, "field 'back'", ImageView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_createTime, "field 'createTime'", TextView.class);
    target.dealTime = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_dealTime, "field 'dealTime'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_info, "field 'info'", TextView.class);
    target.processer = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_processer, "field 'processer'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_amount, "field 'amount'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.withdrawDetail_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.status = null;
    target.back = null;
    target.createTime = null;
    target.dealTime = null;
    target.info = null;
    target.processer = null;
    target.amount = null;
    target.type = null;
  }
}
