/*
 * Connects AmerceActivity's list, back button and empty label to the views with matching ids under
 * a root view, and clears them on unbind. It can be built from the activity alone once its layout
 * is set, and unbind must run only once.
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

/**
 * Holds the activity until unbind, which is what makes a second unbind detectable.
 */
public class AmerceActivity_ViewBinding implements Unbinder {
  private AmerceActivity target;

  @UiThread
  public AmerceActivity_ViewBinding(AmerceActivity target) {
    // The decor view is the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AmerceActivity_ViewBinding(AmerceActivity target, View source) {
    this.target = target;

    // The list is looked up as LoadMoreListView; a missing id or a different view type fails with
    // an exception naming the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.amerce_listView, "field 'listView'", LoadMoreListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.amerce_backButton, "field 'back'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.amerce_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmerceActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.back = null;
    target.empty = null;
  }
}
