/*
 * Binds SendPreviewActivity's four annotated view fields to the views found by id, and sets them
 * back to null on unbind.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.beardedhen.androidbootstrap.BootstrapButton;

public class SendPreviewActivity_ViewBinding implements Unbinder {
  private SendPreviewActivity target;

  @UiThread
  public SendPreviewActivity_ViewBinding(SendPreviewActivity target) {
    // Without an explicit root view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPreviewActivity_ViewBinding(SendPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.count = Utils.findRequiredViewAsType(source, R.id.sendPreview_count, "field 'count'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.sendPreview_income, "field 'income'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.sendPreview_map, "field 'map'", MapView.class);
    target.startSend = Utils.findRequiredViewAsType(source, R.id.sendPreview_startSending, "field 'startSend'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPreviewActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.income = null;
    target.map = null;
    target.startSend = null;
  }
}
