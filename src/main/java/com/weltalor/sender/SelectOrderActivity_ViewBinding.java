/*
 * Assigns SelectOrderActivity's back and listView fields from views found by id, and nulls them
 * again on unbind. The one-argument constructor searches the activity's decor view, so it only
 * finds these views once the activity's content view is set.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectOrderActivity_ViewBinding implements Unbinder {
  private SelectOrderActivity target;

  @UiThread
  public SelectOrderActivity_ViewBinding(SelectOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrderActivity_ViewBinding(SelectOrderActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.selectOrder_backButton, "field 'back'", ImageView.class);
    // Each lookup fails with an error quoting the given field text if the id is absent under
    // source or the view has another class.
    target.listView = Utils.findRequiredViewAsType(source, R.id.selectOrder_orderList, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderActivity target = this.target;
    // Unbinding a second time throws, because the first call nulls target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
  }
}
