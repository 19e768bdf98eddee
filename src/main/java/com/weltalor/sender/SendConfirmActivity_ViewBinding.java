/*
 * Connects SendConfirmActivity's annotated view fields to the views of a layout, and later
 * releases them. The constructor looks up each view by id under the given root and assigns it to
 * the matching field with a type check. unbind nulls those same fields and then the stored target.
 * Each view field bound by the activity needs one lookup here and one reset in unbind.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class SendConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings have already been released.
   */
  private SendConfirmActivity target;

  @UiThread
  public SendConfirmActivity_ViewBinding(SendConfirmActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendConfirmActivity_ViewBinding(SendConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.sendConfirm_backButton, "field 'back'", ImageView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.sendConfirm_orderId, "field 'orderId'", TextView.class);
    target.starter = Utils.findRequiredViewAsType(source, R.id.sendConfirm_starter, "field 'starter'", TextView.class);
    target.starterPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.sendConfirm_starerPoiAndDetail, "field 'starterPoiAndDetail'", TextView.class);
    target.starterAdd = Utils.findRequiredViewAsType(source, R.id.sendConfirm_starerAdd, "field 'starterAdd'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.sendConfirm_receiver, "field 'receiver'", TextView.class);
    target.receiverPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.sendConfirm_receiverPoiAndDetail, "field 'receiverPoiAndDetail'", TextView.class);
    target.receiverAdd = Utils.findRequiredViewAsType(source, R.id.sendConfirm_receiverAdd, "field 'receiverAdd'", TextView.class);
    target.callStarter = Utils.findRequiredViewAsType(source, R.id.sendConfirm_callStarter, "field 'callStarter'", ImageView.class);
    target.callReceiver = Utils.findRequiredViewAsType(source, R.id.sendConfirm_callReceiver, "field 'callReceiver'", ImageView.class);
    target.navi = Utils.findRequiredViewAsType(source, R.id.sendConfirm_navi, "field 'navi'", LinearLayout.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.sendConfirm_distance, "field 'distance'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.sendConfirm_itemInfo, "field 'itemInfo'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.sendConfirm_submit, "field 'submit'", BootstrapButton.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.sendConfirm_cover, "field 'cover'", LinearLayout.class);
    target.codeDiv = Utils.findRequiredViewAsType(source, R.id.sendConfirm_codeDiv, "field 'codeDiv'", LinearLayout.class);
    target.code0 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code0, "field 'code0'", EditText.class);
    target.code1 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code1, "field 'code1'", EditText.class);
    target.code2 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code2, "field 'code2'", EditText.class);
    target.code3 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code3, "field 'code3'", EditText.class);
    target.code4 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code4, "field 'code4'", EditText.class);
    target.code5 = Utils.findRequiredViewAsType(source, R.id.sendConfirm_code5, "field 'code5'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.sendConfirm_time, "field 'time'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.sendConfirm_payStatus, "field 'payStatus'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.sendConfirm_pay, "field 'pay'", BootstrapButton.class);
    target.exception = Utils.findRequiredViewAsType(source, R.id.sendConfirm_exception, "field 'exception'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendConfirmActivity target = this.target;
    // A second unbind hits this check and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each view field removes the activity's references to its views once the binding is
    // released.
    target.back = null;
    target.orderId = null;
    target.starter = null;
    target.starterPoiAndDetail = null;
    target.starterAdd = null;
    target.receiver = null;
    target.receiverPoiAndDetail = null;
    target.receiverAdd = null;
    target.callStarter = null;
    target.callReceiver = null;
    target.navi = null;
    target.distance = null;
    target.itemInfo = null;
    target.submit = null;
    target.cover = null;
    target.codeDiv = null;
    target.code0 = null;
    target.code1 = null;
    target.code2 = null;
    target.code3 = null;
    target.code4 = null;
    target.code5 = null;
    target.time = null;
    target.payStatus = null;
    target.pay = null;
    target.exception = null;
  }
}
