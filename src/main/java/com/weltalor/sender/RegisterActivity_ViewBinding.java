/*
 * ButterKnife binding for RegisterActivity: it looks up its ten view fields by id when created and
 * sets each to null on unbind. Lookups go through findRequiredViewAsType, so a missing id or a
 * wrong view type throws during binding instead of leaving a field null.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // An activity binds against its window's decor view, which contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Assignment order differs from the field declaration order; each lookup is independent, so
    // the order has no effect.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.register_backButton, "field 'backButton'", ImageView.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'phonenumber'", EditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.register_acceptAgreement, "field 'agreementCheckbox'", CheckBox.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'password'", EditText.class);
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.register_passwordConfirm, "field 'passwordConfirm'", EditText.class);
    target.getSms = Utils.findRequiredViewAsType(source, R.id.register_getSms, "field 'getSms'", BootstrapButton.class);
    target.sms = Utils.findRequiredViewAsType(source, R.id.register_sms, "field 'sms'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.register_submit, "field 'submit'", BootstrapButton.class);
    // The city selector is bound as the third-party NiceSpinner type, so the layout must declare
    // that class for this cast to succeed.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.register_city, "field 'spinner'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against double unbinding; target is nulled first, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
