/*
 * Binds CertificationActivity's nine annotated view fields by id and clears them on unbind. The
 * one-argument constructor searches the activity's decor view, and unbind may run only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a repeated call.
   */
  private CertificationActivity target;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the message
    // names the field.
    target.submit = Utils.findRequiredViewAsType(source, R.id.certificationSubmit, "field 'submit'", BootstrapButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.certification_name, "field 'name'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.certification_idCard, "field 'idCard'", TextView.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.certification_bankCard, "field 'bankCard'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.certification_backButton, "field 'back'", ImageView.class);
    target.idFront = Utils.findRequiredViewAsType(source, R.id.certification_idFront, "field 'idFront'", ImageView.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.certification_idBack, "field 'idBack'", ImageView.class);
    target.handHold = Utils.findRequiredViewAsType(source, R.id.certification_handHold, "field 'handHold'", ImageView.class);
    target.vehicles = Utils.findRequiredViewAsType(source, R.id.certification_vehicles, "field 'vehicles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbinding.
    target.submit = null;
    target.name = null;
    target.idCard = null;
    target.bankCard = null;
    target.back = null;
    target.idFront = null;
    target.idBack = null;
    target.handHold = null;
    target.vehicles = null;
  }
}
