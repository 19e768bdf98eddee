/*
 * ButterKnife binding for OrderHistoryActivity. The constructor looks up the four bound views by
 * id inside a root view and stores them in the activity's package-visible fields; unbind nulls
 * those fields again.
 */
package com.weltalor.sender;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.weltalor.sender.view.LoadMoreListView;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
    private OrderHistoryActivity target;

    @UiThread
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target) {
        // With no explicit root, the window's decor view is searched, so it covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class. The quoted field name appears in that error.
        target.cards = Utils.findRequiredViewAsType(source, R.id.orderHistoryCards, "field 'cards'", LoadMoreListView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.historyBackButton, "field 'back'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.orderHistoryCards_search, "field 'search'", BootstrapButton.class);
        target.searchByDate = Utils.findRequiredViewAsType(source, R.id.orderHistoryCards_searchByDate, "field 'searchByDate'", BootstrapButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryActivity target = this.target;
        // Clearing this.target makes unbind one-shot; a second call throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cards = null;
        target.back = null;
        target.search = null;
        target.searchByDate = null;
    }
}
