/*
 * Binds QRCodeActivity's ten annotated view fields by looking each id up under a root view, and
 * unbind clears them again. The one-argument constructor uses the window's decor view as the root.
 * A lookup whose view is missing or of the wrong class makes the constructor throw, and the field
 * description in each call is used in that error message.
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

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout set in
    // onCreate is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the id is missing or the view
    // has another class.
    target.back = Utils.findRequiredViewAsType(source, R.id.qrcode_backButton, "field 'back'", ImageView.class);
    target.ad = Utils.findRequiredViewAsType(source, R.id.qrcode_ad, "field 'ad'", ImageView.class);
    target.totalUsers = Utils.findRequiredViewAsType(source, R.id.qrcode_users, "field 'totalUsers'", TextView.class);
    target.totalReward = Utils.findRequiredViewAsType(source, R.id.qrcode_reward, "field 'totalReward'", TextView.class);
    target.records = Utils.findRequiredViewAsType(source, R.id.qrcode_records, "field 'records'", TextView.class);
    target.myCode = Utils.findRequiredViewAsType(source, R.id.qrCode_myCode, "field 'myCode'", BootstrapButton.class);
    target.isBM = Utils.findRequiredViewAsType(source, R.id.qrcode_isBM, "field 'isBM'", LinearLayout.class);
    target.isNotBM = Utils.findRequiredViewAsType(source, R.id.qrcode_isNotBM, "field 'isNotBM'", LinearLayout.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.qrCode_apply, "field 'apply'", BootstrapButton.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.qrCode_withdraw, "field 'withdraw'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the activity drop its view references once unbound.
    target.back = null;
    target.ad = null;
    target.totalUsers = null;
    target.totalReward = null;
    target.records = null;
    target.myCode = null;
    target.isBM = null;
    target.isNotBM = null;
    target.apply = null;
    target.withdraw = null;
  }
}
