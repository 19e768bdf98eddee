/*
 * Connects the view fields of RouteActivity to the views in its layout, and later releases them.
 * The constructor looks up each view by its ID, casts it to the field's type and assigns it
 * directly into the activity. unbind nulls the same fields. RouteActivity calls ButterKnife.bind
 * only after setContentView, which the lookups rely on.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class RouteActivity_ViewBinding implements Unbinder {
  private RouteActivity target;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under the source view or the view is not of the
    // requested type, and the quoted field name appears in that message.
    target.start = Utils.findRequiredViewAsType(source, R.id.createRoute_start, "field 'start'", TextView.class);
    target.end = Utils.findRequiredViewAsType(source, R.id.createRoute_end, "field 'end'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.createRoute_time, "field 'time'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.createRoute_help, "field 'help'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.createRoute_submit, "field 'submit'", BootstrapButton.class);
    target.merge = Utils.findRequiredViewAsType(source, R.id.createRoute_merge, "field 'merge'", CheckBox.class);
    target.direct = Utils.findRequiredViewAsType(source, R.id.createRoute_direct, "field 'direct'", CheckBox.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.createRoute_backButton, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so calling unbind twice fails at the check above
    // rather than clearing again.
    this.target = null;

    target.start = null;
    target.end = null;
    target.time = null;
    target.help = null;
    target.submit = null;
    target.merge = null;
    target.direct = null;
    target.back = null;
  }
}
