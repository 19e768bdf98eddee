/*
 * Fills RouteFragment's annotated view fields from an inflated view and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * The quoted field name appears in the error when a view is missing or has the wrong type. unbind
 * works once; a second call throws.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class RouteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; nulled by unbind to mark the binding as cleared.
   */
  private RouteFragment target;

  @UiThread
  public RouteFragment_ViewBinding(RouteFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id, so the layout must contain every bound view.
    target.taskId = Utils.findRequiredViewAsType(source, R.id.route_taskId, "field 'taskId'", TextView.class);
    target.taskStatus = Utils.findRequiredViewAsType(source, R.id.route_taskStatus, "field 'taskStatus'", TextView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.route_none, "field 'none'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.route_current, "field 'current'", LinearLayout.class);
    target.routeInfo = Utils.findRequiredViewAsType(source, R.id.route_info, "field 'routeInfo'", LinearLayout.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.route_enter, "field 'enter'", BootstrapButton.class);
    target.taskType = Utils.findRequiredViewAsType(source, R.id.route_taskType, "field 'taskType'", TextView.class);
    target.taskRemark = Utils.findRequiredViewAsType(source, R.id.route_taskRemark, "field 'taskRemark'", TextView.class);
    target.dueTime = Utils.findRequiredViewAsType(source, R.id.route_dueTime, "field 'dueTime'", TextView.class);
    target.routeStart = Utils.findRequiredViewAsType(source, R.id.route_routeStart, "field 'routeStart'", TextView.class);
    target.routeEnd = Utils.findRequiredViewAsType(source, R.id.route_routeEnd, "field 'routeEnd'", TextView.class);
    target.canCreate = Utils.findRequiredViewAsType(source, R.id.route_canCreate, "field 'canCreate'", LinearLayout.class);
    target.createRoute = Utils.findRequiredViewAsType(source, R.id.route_createRoute, "field 'createRoute'", BootstrapButton.class);
    // The layout id spelling route_cancleRoute differs from the field name cancelRoute; both must
    // stay as written.
    target.cancelRoute = Utils.findRequiredViewAsType(source, R.id.route_cancleRoute, "field 'cancelRoute'", BootstrapButton.class);
    target.routeType = Utils.findRequiredViewAsType(source, R.id.route_routeType, "field 'routeType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteFragment target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the destroyed view hierarchy be released while the fragment
    // lives on.
    target.taskId = null;
    target.taskStatus = null;
    target.none = null;
    target.current = null;
    target.routeInfo = null;
    target.enter = null;
    target.taskType = null;
    target.taskRemark = null;
    target.dueTime = null;
    target.routeStart = null;
    target.routeEnd = null;
    target.canCreate = null;
    target.createRoute = null;
    target.cancelRoute = null;
    target.routeType = null;
  }
}
