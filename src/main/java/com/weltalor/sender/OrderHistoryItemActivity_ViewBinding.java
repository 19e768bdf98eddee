/*
 * ButterKnife binding for OrderHistoryItemActivity. It assigns the back image and the order list
 * from a root view, by default the window's decor view, and unbind nulls both fields.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderHistoryItemActivity_ViewBinding implements Unbinder {
    private OrderHistoryItemActivity target;

    @UiThread
    public OrderHistoryItemActivity_ViewBinding(OrderHistoryItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistoryItemActivity_ViewBinding(OrderHistoryItemActivity target, View source) {
        this.target = target;

        // Either lookup throws if its id is missing from the layout or has a different view type.
        target.back = Utils.findRequiredViewAsType(source, R.id.orderHistoryItem_backButton, "field 'back'", ImageView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.orderHistoryItem_listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryItemActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.listView = null;
    }
}
