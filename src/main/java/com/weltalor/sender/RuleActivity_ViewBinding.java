/*
 * Fills RuleActivity's back and apply fields from its layout and nulls them on unbind. The
 * one-argument constructor looks the views up in the activity window's decor view. A second unbind
 * call throws.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RuleActivity_ViewBinding implements Unbinder {
  private RuleActivity target;

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target) {
    // Searches the whole window, so the ids must exist in the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleActivity_ViewBinding(RuleActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.punish_back, "field 'back'", ImageView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.rule_apply, "field 'apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleActivity target = this.target;
    // A null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.apply = null;
  }
}
