/*
 * Connects each view field of TaskActivity to the view with its matching layout ID, and
 * disconnects them again. The constructor looks up every view in the source tree by ID,
 * type-checks it and assigns it into the activity's field. unbind sets every field back to null
 * and may be called only once.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class TaskActivity_ViewBinding implements Unbinder {
    private TaskActivity target;

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target) {
        // With no source given, the lookup runs over the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskActivity_ViewBinding(TaskActivity target, View source) {
        this.target = target;

        // The lookup is required: a missing view or a view of the wrong class fails with an
        // exception, and the quoted text names the field for that message.
        target.taskType = Utils.findRequiredViewAsType(source, R.id.task_taskType, "field 'taskType'", TextView.class);
        target.taskIncome = Utils.findRequiredViewAsType(source, R.id.task_income, "field 'taskIncome'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.task_count, "field 'count'", TextView.class);
        target.reject = Utils.findRequiredViewAsType(source, R.id.task_reject, "field 'reject'", BootstrapButton.class);
        target.accept = Utils.findRequiredViewAsType(source, R.id.task_accept, "field 'accept'", BootstrapButton.class);
        target.fetchTime = Utils.findRequiredViewAsType(source, R.id.task_fetchTime, "field 'fetchTime'", TextView.class);
        target.sendTime = Utils.findRequiredViewAsType(source, R.id.task_sendTime, "field 'sendTime'", TextView.class);
        target.orders = Utils.findRequiredViewAsType(source, R.id.task_orderList, "field 'orders'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskActivity target = this.target;
        // The target is cleared on the first call, so a second unbind fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views once it is unbound.
        target.taskType = null;
        target.taskIncome = null;
        target.count = null;
        target.reject = null;
        target.accept = null;
        target.fetchTime = null;
        target.sendTime = null;
        target.orders = null;
    }
}
