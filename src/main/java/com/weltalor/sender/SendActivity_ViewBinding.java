/*
 * Assigns each of SendActivity's view fields from the view with the matching id, checking its
 * class, and on unbind sets every one of those fields back to null. ButterKnife.bind in
 * SendActivity reaches this class through the one-argument constructor, after setContentView has
 * inflated the layout.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.beardedhen.androidbootstrap.BootstrapButton;

public class SendActivity_ViewBinding implements Unbinder {
  private SendActivity target;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // The decor view is the search root, so all nineteen ids must be present in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(SendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field text if the id is missing under source or
    // its view is not the given class, so a layout mismatch shows at bind time rather than at
    // first use.
    target.selectOrder = Utils.findRequiredViewAsType(source, R.id.send_selectOrder, "field 'selectOrder'", TextView.class);
    target.exception = Utils.findRequiredViewAsType(source, R.id.send_exception, "field 'exception'", ImageView.class);
    target.sendMap = Utils.findRequiredViewAsType(source, R.id.send_map, "field 'sendMap'", MapView.class);
    target.indexTitle = Utils.findRequiredViewAsType(source, R.id.send_indexTitle, "field 'indexTitle'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.send_itemInfo, "field 'itemInfo'", TextView.class);
    target.callReceiver = Utils.findRequiredViewAsType(source, R.id.send_callReceiver, "field 'callReceiver'", ImageView.class);
    target.callStarter = Utils.findRequiredViewAsType(source, R.id.send_callStarter, "field 'callStarter'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.send_distance, "field 'distance'", TextView.class);
    // Here the field names differ from the ids: send_submit fills sendingThis and, below,
    // send_time fills deductTime.
    target.sendingThis = Utils.findRequiredViewAsType(source, R.id.send_submit, "field 'sendingThis'", BootstrapButton.class);
    target.starterPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.send_starerPoiAndDetail, "field 'starterPoiAndDetail'", TextView.class);
    target.starterAdd = Utils.findRequiredViewAsType(source, R.id.send_starerAdd, "field 'starterAdd'", TextView.class);
    target.starter = Utils.findRequiredViewAsType(source, R.id.send_starter, "field 'starter'", TextView.class);
    target.receiverPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.send_receiverPoiAndDetail, "field 'receiverPoiAndDetail'", TextView.class);
    target.receiverAdd = Utils.findRequiredViewAsType(source, R.id.send_receiverAdd, "field 'receiverAdd'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.send_receiver, "field 'receiver'", TextView.class);
    target.deductTime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'deductTime'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.send_orderId, "field 'orderId'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.send_payStatus, "field 'payStatus'", TextView.class);
    target.mapClose = Utils.findRequiredViewAsType(source, R.id.send_mapClose, "field 'mapClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any SendActivity code that touches these fields gets null.
    target.selectOrder = null;
    target.exception = null;
    target.sendMap = null;
    target.indexTitle = null;
    target.itemInfo = null;
    target.callReceiver = null;
    target.callStarter = null;
    target.distance = null;
    target.sendingThis = null;
    target.starterPoiAndDetail = null;
    target.starterAdd = null;
    target.starter = null;
    target.receiverPoiAndDetail = null;
    target.receiverAdd = null;
    target.receiver = null;
    target.deductTime = null;
    target.orderId = null;
    target.payStatus = null;
    target.mapClose = null;
  }
}
