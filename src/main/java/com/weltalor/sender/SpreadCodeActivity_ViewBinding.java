/*
 * Binds SpreadCodeActivity's three image view fields by id and sets them to null on unbind, which
 * may run only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpreadCodeActivity_ViewBinding implements Unbinder {
  private SpreadCodeActivity target;

  @UiThread
  public SpreadCodeActivity_ViewBinding(SpreadCodeActivity target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadCodeActivity_ViewBinding(SpreadCodeActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.spreadCode_img, "field 'img'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.spreadCode_backButton, "field 'back'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.spreadCode_code, "field 'code'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadCodeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.back = null;
    target.code = null;
  }
}
