/*
 * Connects AddressActivity's three view fields to the views with matching ids under a root view,
 * and clears them again on unbind. The constructor must run after the layout is set, and unbind
 * may run only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if no view with this id and type is under source.
    target.back = Utils.findRequiredViewAsType(source, R.id.address_backButton, "field 'back'", ImageView.class);
    target.keyword = Utils.findRequiredViewAsType(source, R.id.address_keyword, "field 'keyword'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.address_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.keyword = null;
    target.listView = null;
  }
}
