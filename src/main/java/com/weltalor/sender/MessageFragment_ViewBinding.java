/*
 * Connects MessageFragment's list and empty-label fields to the views with matching ids inside the
 * fragment's view, and nulls them on unbind. unbind may run only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltalor.sender.view.LoadMoreListView;

/**
 * There is only the source-view constructor, because a fragment's views live in its own inflated
 * layout.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not a
    // LoadMoreListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.message_listView, "field 'listView'", LoadMoreListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.message_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.empty = null;
  }
}
