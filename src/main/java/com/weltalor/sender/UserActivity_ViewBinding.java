/*
 * Connects each view field of UserActivity to the view with its matching layout ID, and
 * disconnects them again. The constructor looks up every view in the source tree by ID,
 * type-checks it and assigns it into the activity's field. unbind sets every field back to null
 * and may be called only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    // With no source given, the lookup runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(UserActivity target, View source) {
    this.target = target;

    // The lookup is required: a missing view or a view of the wrong class fails with an exception,
    // and the quoted text names the field for that message.
    target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'name'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.user_idCard, "field 'idCard'", TextView.class);
    target.vehicle = Utils.findRequiredViewAsType(source, R.id.user_vehicle, "field 'vehicle'", TextView.class);
    target.bankCard = Utils.findRequiredViewAsType(source, R.id.user_bankCard, "field 'bankCard'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'phone'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.user_back, "field 'back'", ImageView.class);
    target.updateVehicle = Utils.findRequiredViewAsType(source, R.id.user_updateVehicle, "field 'updateVehicle'", Button.class);
    target.senderType = Utils.findRequiredViewAsType(source, R.id.user_senderType, "field 'senderType'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivity target = this.target;
    // The target is cleared on the first call, so a second unbind fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once it is unbound.
    target.name = null;
    target.idCard = null;
    target.vehicle = null;
    target.bankCard = null;
    target.phone = null;
    target.back = null;
    target.updateVehicle = null;
    target.senderType = null;
    target.city = null;
  }
}
