/*
 * Connects FetchActivity's annotated view fields to the views in its layout, and disconnects them
 * again. The constructor looks up each of the twenty ids under a root view and stores the result
 * in the matching field; unbind reverses this by nulling every field. ButterKnife.bind(this) in
 * FetchActivity uses the one-argument constructor, so the layout must already be set at that
 * point.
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

public class FetchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null so that a second unbind is detected.
   */
  private FetchActivity target;

  @UiThread
  public FetchActivity_ViewBinding(FetchActivity target) {
    // Uses the decor view, the root of the activity's whole window, as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchActivity_ViewBinding(FetchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. When the view
    // is missing or of another type, it fails with the quoted field name in the message.
    target.callStarter = Utils.findRequiredViewAsType(source, R.id.fetch_callStarter, "field 'callStarter'", ImageView.class);
    target.callReceiver = Utils.findRequiredViewAsType(source, R.id.fetch_callReceiver, "field 'callReceiver'", ImageView.class);
    target.fetchingThis = Utils.findRequiredViewAsType(source, R.id.fetch_fetched, "field 'fetchingThis'", BootstrapButton.class);
    target.fetchMap = Utils.findRequiredViewAsType(source, R.id.fetch_map, "field 'fetchMap'", MapView.class);
    target.starterPhone = Utils.findRequiredViewAsType(source, R.id.fetch_starter, "field 'starterPhone'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.fetch_itemInfo, "field 'itemInfo'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.fetch_selectOrder, "field 'orderList'", TextView.class);
    target.exception = Utils.findRequiredViewAsType(source, R.id.fetch_exception, "field 'exception'", ImageView.class);
    target.starterAddress = Utils.findRequiredViewAsType(source, R.id.fetch_starterAddress, "field 'starterAddress'", TextView.class);
    target.starterPoi = Utils.findRequiredViewAsType(source, R.id.fetch_starterPoi, "field 'starterPoi'", TextView.class);
    target.indexTitle = Utils.findRequiredViewAsType(source, R.id.fetch_indexTitle, "field 'indexTitle'", TextView.class);
    target.fetchCode = Utils.findRequiredViewAsType(source, R.id.fetch_code, "field 'fetchCode'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.fetch_distance, "field 'distance'", TextView.class);
    target.receiverAdd = Utils.findRequiredViewAsType(source, R.id.fetch_receiverAddress, "field 'receiverAdd'", TextView.class);
    target.receiver = Utils.findRequiredViewAsType(source, R.id.fetch_receiver, "field 'receiver'", TextView.class);
    target.receiverPoi = Utils.findRequiredViewAsType(source, R.id.fetch_receiverPoi, "field 'receiverPoi'", TextView.class);
    target.mapClose = Utils.findRequiredViewAsType(source, R.id.fetch_mapClose, "field 'mapClose'", ImageView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.fetch_orderId, "field 'orderId'", TextView.class);
    target.deductTime = Utils.findRequiredViewAsType(source, R.id.fetch_deductTime, "field 'deductTime'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.fetch_payStatus, "field 'payStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first to mark this instance unbound; the local copy is then used to null the
    // activity's fields.
    this.target = null;

    // From here on, the activity's bound fields read as null.
    target.callStarter = null;
    target.callReceiver = null;
    target.fetchingThis = null;
    target.fetchMap = null;
    target.starterPhone = null;
    target.itemInfo = null;
    target.orderList = null;
    target.exception = null;
    target.starterAddress = null;
    target.starterPoi = null;
    target.indexTitle = null;
    target.fetchCode = null;
    target.distance = null;
    target.receiverAdd = null;
    target.receiver = null;
    target.receiverPoi = null;
    target.mapClose = null;
    target.orderId = null;
    target.deductTime = null;
    target.payStatus = null;
  }
}
