/*
 * Connects the six view fields of Login to the views with matching ids under a root view: the
 * phone number and password inputs, the login button, the register and forgotten-password texts,
 * and the logo. unbind nulls the same six fields. Each lookup needs both the id and the view type
 * to match.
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

public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    // Roots the lookups at the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view is not an
    // EditText.
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.login_phonenumber, "field 'phonenumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    // The login button is looked up as a BootstrapButton, not a plain Button.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", BootstrapButton.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'register'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.login_forget, "field 'forgetPassword'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, in the same order.
    target.phonenumber = null;
    target.password = null;
    target.loginButton = null;
    target.register = null;
    target.forgetPassword = null;
    target.logo = null;
  }
}
