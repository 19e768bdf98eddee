/*
 * Connects WalletDetailActivity's back button and list fields to the views with matching ids under
 * a root view, and nulls both on unbind. It can be built from the activity once its layout is set,
 * and unbind may run only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltalor.sender.view.LoadMoreListView;

public class WalletDetailActivity_ViewBinding implements Unbinder {
  private WalletDetailActivity target;

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.walletDetail_backButton, "field 'back'", ImageView.class);
    // The field named cards is bound to the walletDetail_listView id and must be a
    // LoadMoreListView.
    target.cards = Utils.findRequiredViewAsType(source, R.id.walletDetail_listView, "field 'cards'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDetailActivity target = this.target;
    // A second unbind throws; the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.cards = null;
  }
}
