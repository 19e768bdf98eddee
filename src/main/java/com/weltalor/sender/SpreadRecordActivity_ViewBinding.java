/*
 * Binds SpreadRecordActivity's back button, paged list and two tab layouts by id, and sets them to
 * null on unbind. The list is looked up as LoadMoreListView, so the layout must declare that type
 * at this id or binding throws.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltalor.sender.view.LoadMoreListView;

public class SpreadRecordActivity_ViewBinding implements Unbinder {
  private SpreadRecordActivity target;

  @UiThread
  public SpreadRecordActivity_ViewBinding(SpreadRecordActivity target) {
    // The decor view is the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadRecordActivity_ViewBinding(SpreadRecordActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.spreadRecord_backButton, "field 'back'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.spreadRecord_listView, "field 'listView'", LoadMoreListView.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.spreadRecord_userList, "field 'user'", LinearLayout.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.spreadRecord_senderList, "field 'sender'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadRecordActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.listView = null;
    target.user = null;
    target.sender = null;
  }
}
