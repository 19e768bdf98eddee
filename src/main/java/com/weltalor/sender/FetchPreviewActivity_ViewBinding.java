/*
 * Assigns FetchPreviewActivity's four annotated view fields from its layout and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, and unbinding twice
 * throws.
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

public class FetchPreviewActivity_ViewBinding implements Unbinder {
  private FetchPreviewActivity target;

  @UiThread
  public FetchPreviewActivity_ViewBinding(FetchPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchPreviewActivity_ViewBinding(FetchPreviewActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, when its id is missing or holds a view of another type.
    target.startFetch = Utils.findRequiredViewAsType(source, R.id.fetchPreview_startFetching, "field 'startFetch'", BootstrapButton.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.fetchPreview_count, "field 'count'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.fetchPreview_income, "field 'income'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.fetchPreview_map, "field 'map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FetchPreviewActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startFetch = null;
    target.count = null;
    target.income = null;
    target.map = null;
  }
}
