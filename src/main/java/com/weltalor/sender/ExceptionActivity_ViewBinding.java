/*
 * Connects the view fields of ExceptionActivity, order labels, text box, back icon and submit
 * button, to views in its layout and releases them again. The one-argument constructor searches
 * from the window's decor view; the two-argument one looks up each id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls every field and the stored target, so calling it twice throws.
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

public class ExceptionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ExceptionActivity target;

  @UiThread
  public ExceptionActivity_ViewBinding(ExceptionActivity target) {
    // Uses the window's root view, so every id in the content view can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExceptionActivity_ViewBinding(ExceptionActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.exception_backButton, "field 'back'", ImageView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.exception_orderId, "field 'orderId'", TextView.class);
    target.starterPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.exception_starterPoiAndDetail, "field 'starterPoiAndDetail'", TextView.class);
    target.starterAdd = Utils.findRequiredViewAsType(source, R.id.exception_starterAdd, "field 'starterAdd'", TextView.class);
    target.receiverPoiAndDetail = Utils.findRequiredViewAsType(source, R.id.exception_receiverPoiAndDetail, "field 'receiverPoiAndDetail'", TextView.class);
    target.receiverAdd = Utils.findRequiredViewAsType(source, R.id.exception_receiverAdd, "field 'receiverAdd'", TextView.class);
    target.itemInfo = Utils.findRequiredViewAsType(source, R.id.exception_itemInfo, "field 'itemInfo'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.exception_submit, "field 'submit'", BootstrapButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.exception_content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExceptionActivity target = this.target;
    // Guards against a second unbind; the stored target is null only after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.orderId = null;
    target.starterPoiAndDetail = null;
    target.starterAdd = null;
    target.receiverPoiAndDetail = null;
    target.receiverAdd = null;
    target.itemInfo = null;
    target.submit = null;
    target.content = null;
  }
}
