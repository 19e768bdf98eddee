/*
 * Finds the list view and back button in a WithdrawRecordActivity's layout, stores them in its
 * fields, and sets them back to null on unbind. The one-argument constructor searches from the
 * activity's window decor view.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltalor.sender.view.LoadMoreListView;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    // A missing id fails with a message that names the quoted field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.withdrawRecord_listView, "field 'listView'", LoadMoreListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.withdrawRecord_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // Clearing target first means a second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.back = null;
  }
}
