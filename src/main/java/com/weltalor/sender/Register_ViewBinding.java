/*
 * Fills and clears Register's view fields. The constructor looks up each bound id under the given
 * root view, which defaults to the activity's decor view, and casts it to the field's type. unbind
 * nulls every field and the stored target. unbind works only once: a second call throws
 * IllegalStateException.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

import org.angmarch.views.NiceSpinner;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  @UiThread
  public Register_ViewBinding(Register target) {
    // The decor view is the window's root, so lookups cover the whole layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Register_ViewBinding(Register target, View source) {
    this.target = target;

    // The description string names the field in the error that is raised when the id is missing or
    // the view has another type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.register_backButton, "field 'backButton'", ImageView.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'phonenumber'", EditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.register_acceptAgreement, "field 'agreementCheckbox'", CheckBox.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.register_passwordConfirm, "field 'passwordConfirm'", EditText.class);
    target.getSms = Utils.findRequiredViewAsType(source, R.id.register_getSms, "field 'getSms'", BootstrapButton.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.register_sms, "field 'sms'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'submit'", BootstrapButton.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.register_city, "field 'spinner'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Register target = this.target;
    // A null target means unbind already ran, which this guard reports as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the guard above and lets the
    // activity be released.
    this.target = null;

    target.backButton = null;
    target.phonenumber = null;
    target.agreement = null;
    target.agreementCheckbox = null;
    target.password = null;
    target.passwordConfirm = null;
    target.getSms = null;
    target.sms = null;
    target.submit = null;
    target.spinner = null;
  }
}
