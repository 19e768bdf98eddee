/*
 * Binds QuickCallListActivity's list, empty-hint and back-icon fields by id under a root view, and
 * unbind sets them back to null. The one-argument constructor searches the window's decor view. A
 * missing id or a view of the wrong class makes the constructor throw with the quoted field name.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltalor.sender.view.LoadMoreListView;

public class QuickCallListActivity_ViewBinding implements Unbinder {
  private QuickCallListActivity target;

  @UiThread
  public QuickCallListActivity_ViewBinding(QuickCallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickCallListActivity_ViewBinding(QuickCallListActivity target, View source) {
    this.target = target;

    // The list must be a LoadMoreListView, since the activity sets its load-more listener.
    target.listView = Utils.findRequiredViewAsType(source, R.id.quickCallList_list, "field 'listView'", LoadMoreListView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.quickCallList_none, "field 'none'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.quickCallList_back, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickCallListActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.none = null;
    target.back = null;
  }
}
