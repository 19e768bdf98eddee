/*
 * Connects StudyActivity's sixteen @BindView fields (fifteen step images and the back button) to
 * views in its layout, and later clears them. ButterKnife.bind(this) in onCreate locates this
 * class by the activity's name. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns each field from source by id; the order differs from the field declarations, which
   * does not matter because each lookup is independent.
   */
  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent from the
    // layout or the view is not an ImageView.
    target.step1 = Utils.findRequiredViewAsType(source, R.id.study_step1, "field 'step1'", ImageView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.study_step2, "field 'step2'", ImageView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.study_step3, "field 'step3'", ImageView.class);
    target.step4 = Utils.findRequiredViewAsType(source, R.id.study_step4, "field 'step4'", ImageView.class);
    target.step5 = Utils.findRequiredViewAsType(source, R.id.study_step5, "field 'step5'", ImageView.class);
    target.step6 = Utils.findRequiredViewAsType(source, R.id.study_step6, "field 'step6'", ImageView.class);
    target.step7 = Utils.findRequiredViewAsType(source, R.id.study_step7, "field 'step7'", ImageView.class);
    target.step8 = Utils.findRequiredViewAsType(source, R.id.study_step8, "field 'step8'", ImageView.class);
    target.step9 = Utils.findRequiredViewAsType(source, R.id.study_step9, "field 'step9'", ImageView.class);
    target.step10 = Utils.findRequiredViewAsType(source, R.id.study_step10, "field 'step10'", ImageView.class);
    target.step11 = Utils.findRequiredViewAsType(source, R.id.study_step11, "field 'step11'", ImageView.class);
    target.step12 = Utils.findRequiredViewAsType(source, R.id.study_step12, "field 'step12'", ImageView.class);
    target.step13 = Utils.findRequiredViewAsType(source, R.id.study_step13, "field 'step13'", ImageView.class);
    target.step14 = Utils.findRequiredViewAsType(source, R.id.study_step14, "field 'step14'", ImageView.class);
    target.step15 = Utils.findRequiredViewAsType(source, R.id.study_step15, "field 'step15'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.study_backButton, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a repeated unbind hits the null
    // check and throws instead of touching the activity again.
    StudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.step1 = null;
    target.step2 = null;
    target.step3 = null;
    target.step4 = null;
    target.step5 = null;
    target.step6 = null;
    target.step7 = null;
    target.step8 = null;
    target.step9 = null;
    target.step10 = null;
    target.step11 = null;
    target.step12 = null;
    target.step13 = null;
    target.step14 = null;
    target.step15 = null;
    target.back = null;
  }
}
