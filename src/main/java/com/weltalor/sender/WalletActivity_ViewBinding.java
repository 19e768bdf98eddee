/*
 * Looks up nine views in a WalletActivity's layout, stores them in that activity's fields, and
 * sets the fields back to null on unbind. The one-argument constructor passes the activity's
 * window decor view as the search root to the two-argument constructor, which does the lookups. A
 * binding can be cleared only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // If an id is absent from the source tree, findRequiredViewAsType fails with a message built
    // from the quoted field description, so a layout change shows up here rather than as a later
    // null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.walletBackButton, "field 'back'", ImageView.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", LinearLayout.class);
    target.commonBalance = Utils.findRequiredViewAsType(source, R.id.wallet_commonBalance, "field 'commonBalance'", TextView.class);
    target.specialBalance = Utils.findRequiredViewAsType(source, R.id.wallet_specialBalance, "field 'specialBalance'", TextView.class);
    target.commonBalanceHelp = Utils.findRequiredViewAsType(source, R.id.wallet_commonBalance_help, "field 'commonBalanceHelp'", ImageView.class);
    target.specialBalanceHelp = Utils.findRequiredViewAsType(source, R.id.wallet_specialBalance_help, "field 'specialBalanceHelp'", ImageView.class);
    target.toWalletDetail = Utils.findRequiredViewAsType(source, R.id.wallet_walletDetail, "field 'toWalletDetail'", LinearLayout.class);
    target.toWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.wallet_withdrawRecord, "field 'toWithdrawRecord'", LinearLayout.class);
    target.toAmerceRecords = Utils.findRequiredViewAsType(source, R.id.wallet_amerceRecord, "field 'toAmerceRecords'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // The target is cleared before the fields are. A second unbind therefore finds null and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.withdraw = null;
    target.commonBalance = null;
    target.specialBalance = null;
    target.commonBalanceHelp = null;
    target.specialBalanceHelp = null;
    target.toWalletDetail = null;
    target.toWithdrawRecord = null;
    target.toAmerceRecords = null;
  }
}
