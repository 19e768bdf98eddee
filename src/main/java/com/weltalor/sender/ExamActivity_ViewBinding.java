/*
 * Connects the view fields of ExamActivity, the back icon, the submit button and the ten radio
 * buttons, to views in its layout and releases them again. The one-argument constructor searches
 * from the window's decor view; the two-argument one looks up each id with
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type. unbind
 * nulls every field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class ExamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's root view, so every id in the content view set in onCreate can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.exam_backButton, "field 'back'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.exam_submit, "field 'submit'", BootstrapButton.class);
    target.q1 = Utils.findRequiredViewAsType(source, R.id.exam_q1, "field 'q1'", RadioButton.class);
    target.q2 = Utils.findRequiredViewAsType(source, R.id.exam_q2, "field 'q2'", RadioButton.class);
    target.q3 = Utils.findRequiredViewAsType(source, R.id.exam_q3, "field 'q3'", RadioButton.class);
    target.q4 = Utils.findRequiredViewAsType(source, R.id.exam_q4, "field 'q4'", RadioButton.class);
    target.q5 = Utils.findRequiredViewAsType(source, R.id.exam_q5, "field 'q5'", RadioButton.class);
    target.q6 = Utils.findRequiredViewAsType(source, R.id.exam_q6, "field 'q6'", RadioButton.class);
    target.q7 = Utils.findRequiredViewAsType(source, R.id.exam_q7, "field 'q7'", RadioButton.class);
    target.q8 = Utils.findRequiredViewAsType(source, R.id.exam_q8, "field 'q8'", RadioButton.class);
    target.q9 = Utils.findRequiredViewAsType(source, R.id.exam_q9, "field 'q9'", RadioButton.class);
    target.q10 = Utils.findRequiredViewAsType(source, R.id.exam_q10, "field 'q10'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.submit = null;
    target.q1 = null;
    target.q2 = null;
    target.q3 = null;
    target.q4 = null;
    target.q5 = null;
    target.q6 = null;
    target.q7 = null;
    target.q8 = null;
    target.q9 = null;
    target.q10 = null;
  }
}
