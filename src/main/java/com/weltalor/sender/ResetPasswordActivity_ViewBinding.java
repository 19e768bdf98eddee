/*
 * Connects the view fields of ResetPasswordActivity to the views in its layout, and later releases
 * them. The constructor looks up each view by its ID, casts it to the field's type and assigns it
 * straight into the activity's fields. unbind clears those same fields. The activity's content
 * view has to be set before binding, because the lookups search the inflated layout.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is not found under the source view or the view has another
    // type, and the quoted field name goes into that error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.resetPassword_backButton, "field 'backButton'", ImageView.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.resetPassword_phone, "field 'phonenumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.resetPassword_password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.resetPassword_passwordConfirm, "field 'passwordConfirm'", EditText.class);
    target.getSms = Utils.findRequiredViewAsType(source, R.id.resetPassword_getSms, "field 'getSms'", BootstrapButton.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.resetPassword_sms, "field 'sms'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.resetPassword_submit, "field 'submit'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the null check above and throws
    // instead of clearing the fields twice.
    this.target = null;

    target.backButton = null;
    target.phonenumber = null;
    target.password = null;
    target.passwordConfirm = null;
    target.getSms = null;
    target.sms = null;
    target.submit = null;
  }
}
