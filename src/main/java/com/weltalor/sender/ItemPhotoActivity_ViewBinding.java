/*
 * Links 18 fields of ItemPhotoActivity to their views by id and clears the same 18 in unbind. The
 * constructor assigns them one by one through findRequiredViewAsType, which fails at bind time if
 * an id is absent from the layout or its view is not the requested class. Each field is therefore
 * either set, or the bind throws. Field names mostly mirror their ids; callUser maps to
 * itemPhoto_callStarter and deductTime to itemPhoto_time.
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

import com.beardedhen.androidbootstrap.BootstrapButton;

public class ItemPhotoActivity_ViewBinding implements Unbinder {
  private ItemPhotoActivity target;

  @UiThread
  public ItemPhotoActivity_ViewBinding(ItemPhotoActivity target) {
    // Searches the window's decor view, so setContentView must already have run; ItemPhotoActivity
    // binds right after it in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemPhotoActivity_ViewBinding(ItemPhotoActivity target, View source) {
    // target is kept so unbind can null the same fields later.
    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.itemPhoto_backButton, "field 'backButton'", ImageView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.itemPhoto_orderId, "field 'orderId'", TextView.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.itemPhoto_photo, "field 'takePhoto'", ImageView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.itemPhoto_itemInfo, "field 'itemInfo'", TextView.class);
    target.starter = Utils.findRequiredViewAsType(source, R.id.itemPhoto_starter, "field 'starter'", TextView.class);
    target.starterPoi = Utils.findRequiredViewAsType(source, R.id.itemPhoto_starterPoi, "field 'starterPoi'", TextView.class);
    target.starterAdd = Utils.findRequiredViewAsType(source, R.id.itemPhoto_starterAddress, "field 'starterAdd'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.itemPhoto_receiver, "field 'receiver'", TextView.class);
    target.receiverPoi = Utils.findRequiredViewAsType(source, R.id.itemPhoto_receiverPoi, "field 'receiverPoi'", TextView.class);
    target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.itemPhoto_receiverAddress, "field 'receiverAddress'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.itemPhoto_submit, "field 'submit'", BootstrapButton.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.itemPhoto_code, "field 'code'", TextView.class);
    // callUser is the starter call button; ItemPhotoActivity uses it to phone the starter's
    // number.
    target.callUser = Utils.findRequiredViewAsType(source, R.id.itemPhoto_callStarter, "field 'callUser'", ImageView.class);
    target.callReceiver = Utils.findRequiredViewAsType(source, R.id.itemPhoto_callReceiver, "field 'callReceiver'", ImageView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.itemPhoto_navi, "field 'navi'", LinearLayout.class);
    target.exception = Utils.findRequiredViewAsType(source, R.id.itemPhoto_exception, "field 'exception'", ImageView.class);
    target.deductTime = Utils.findRequiredViewAsType(source, R.id.itemPhoto_time, "field 'deductTime'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.itemPhoto_payStatus, "field 'payStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemPhotoActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field in ItemPhotoActivity is null, so code that touches them
    // afterwards throws NullPointerException.
    target.backButton = null;
    target.orderId = null;
    target.takePhoto = null;
    target.itemInfo = null;
    target.starter = null;
    target.starterPoi = null;
    target.starterAdd = null;
    target.receiver = null;
    target.receiverPoi = null;
    target.receiverAddress = null;
    target.submit = null;
    target.code = null;
    target.callUser = null;
    target.callReceiver = null;
    target.navi = null;
    target.exception = null;
    target.deductTime = null;
    target.payStatus = null;
  }
}
