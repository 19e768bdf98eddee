/*
 * Connects WithdrawActivity's back button, type radio group, amount input and submit button to the
 * views with matching ids under a root view, and nulls all four on unbind. Each lookup needs both
 * the id and the view class to match; otherwise it fails with an exception naming the field.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Roots the lookups at the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.withdrawBackButton, "field 'back'", ImageView.class);
    // type is looked up as a RadioGroup; reading the checked button through it is up to the
    // activity.
    target.type = Utils.findRequiredViewAsType(source, R.id.withdraw_type, "field 'type'", RadioGroup.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.withdrawMoney, "field 'money'", EditText.class);
    // submit is looked up as a BootstrapButton, not a plain Button.
    target.submit = Utils.findRequiredViewAsType(source, R.id.withdrawSubmit, "field 'submit'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Calling unbind again throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.type = null;
    target.money = null;
    target.submit = null;
  }
}
