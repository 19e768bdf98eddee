/*
 * Connects SpreadWithdrawActivity's @BindView fields to the views in its layout and later releases
 * them; ButterKnife.bind finds this class by the activity's class name. The one-argument
 * constructor searches the window's decor view, so setContentView must have run first.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class SpreadWithdrawActivity_ViewBinding implements Unbinder {
  private SpreadWithdrawActivity target;

  @UiThread
  public SpreadWithdrawActivity_ViewBinding(SpreadWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadWithdrawActivity_ViewBinding(SpreadWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.withdrawMoney = Utils.findRequiredViewAsType(source, R.id.spw_withdrawMoney, "field 'withdrawMoney'", EditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.spw_bankName, "field 'bankName'", EditText.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.spw_bankcard, "field 'bankCard'", EditText.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.spw_all, "field 'all'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.spw_balance, "field 'balance'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.spw_back, "field 'back'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.spw_info, "field 'info'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.spw_submit, "field 'submit'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is cleared on the first call; nulling the fields drops
    // the activity's references to its views.
    SpreadWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.withdrawMoney = null;
    target.bankName = null;
    target.bankCard = null;
    target.all = null;
    target.balance = null;
    target.back = null;
    target.info = null;
    target.submit = null;
  }
}
