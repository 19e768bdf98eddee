/*
 * Connects MainFragment's twenty view fields to the views with matching ids inside the view passed
 * in, and nulls them all on unbind. Only the constructor taking a source view exists, so the
 * fragment's inflated root must be supplied. Each lookup checks both the id and the expected
 * class. A missing id or a wrong type fails at once with an exception that names the field.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Holds the fragment until unbind nulls it; a second unbind then throws.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The work toggle is expected to be a SwitchButton, not a platform switch.
    target.workButton = Utils.findRequiredViewAsType(source, R.id.main_workButton, "field 'workButton'", SwitchButton.class);
    target.workStatus = Utils.findRequiredViewAsType(source, R.id.main_workStatus, "field 'workStatus'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.main_incomeToday, "field 'income'", TextView.class);
    target.bonusYesterday = Utils.findRequiredViewAsType(source, R.id.main_bonusYesterday, "field 'bonusYesterday'", TextView.class);
    target.bonusToday = Utils.findRequiredViewAsType(source, R.id.main_bonusToday, "field 'bonusToday'", TextView.class);
    // goQC is looked up as a plain Button, unlike the BootstrapButton fields below.
    target.goQC = Utils.findRequiredViewAsType(source, R.id.main_qc, "field 'goQC'", Button.class);
    // zhipai, taskPush, refreshDiv and clause are looked up as LinearLayout containers, not as
    // controls.
    target.zhipai = Utils.findRequiredViewAsType(source, R.id.main_zhipai, "field 'zhipai'", LinearLayout.class);
    target.taskPush = Utils.findRequiredViewAsType(source, R.id.main_taskPush, "field 'taskPush'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.main_listView, "field 'listView'", ListView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.main_detail, "field 'detail'", TextView.class);
    // The accept, reject, refresh and toRoute buttons are all looked up as BootstrapButton; a
    // layout that uses another button class fails here.
    target.acceptPushTask = Utils.findRequiredViewAsType(source, R.id.main_acceptPush, "field 'acceptPushTask'", BootstrapButton.class);
    target.rejectPushTask = Utils.findRequiredViewAsType(source, R.id.main_rejectPush, "field 'rejectPushTask'", BootstrapButton.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'refresh'", BootstrapButton.class);
    target.refreshDiv = Utils.findRequiredViewAsType(source, R.id.main_refreshDiv, "field 'refreshDiv'", LinearLayout.class);
    target.clause = Utils.findRequiredViewAsType(source, R.id.main_clause, "field 'clause'", LinearLayout.class);
    // The task fields below all come from views with ids under the main_task_ prefix in the same
    // layout.
    target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.main_task_orderQuantity, "field 'orderQuantity'", TextView.class);
    target.taskType = Utils.findRequiredViewAsType(source, R.id.main_task_type, "field 'taskType'", TextView.class);
    target.expectedIncome = Utils.findRequiredViewAsType(source, R.id.main_task_expectedIncome, "field 'expectedIncome'", TextView.class);
    target.mergeExtra = Utils.findRequiredViewAsType(source, R.id.main_merge_extra, "field 'mergeExtra'", TextView.class);
    target.toRoute = Utils.findRequiredViewAsType(source, R.id.main_toRoute, "field 'toRoute'", BootstrapButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    // Every field set in the constructor is nulled here, in the same order.
    target.workButton = null;
    target.workStatus = null;
    target.income = null;
    target.bonusYesterday = null;
    target.bonusToday = null;
    target.goQC = null;
    target.zhipai = null;
    target.taskPush = null;
    target.listView = null;
    target.detail = null;
    target.acceptPushTask = null;
    target.rejectPushTask = null;
    target.refresh = null;
    target.refreshDiv = null;
    target.clause = null;
    target.orderQuantity = null;
    target.taskType = null;
    target.expectedIncome = null;
    target.mergeExtra = null;
    target.toRoute = null;
  }
}
