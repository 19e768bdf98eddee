/*
 * Connects Index.bottomNavigation to the view with id BottomNavigation, looked up in the window's
 * decor view by default, and clears it again in unbind.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public class Index_ViewBinding implements Unbinder {
  private Index target;

  @UiThread
  public Index_ViewBinding(Index target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Index_ViewBinding(Index target, View source) {
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.BottomNavigation, "field 'bottomNavigation'", BottomNavigation.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Index target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
  }
}
