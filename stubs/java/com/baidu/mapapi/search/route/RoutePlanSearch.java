// Stand-in for the Baidu route search, which no registry serves: a remote service, so this one
// answers a biking search with a single straight route from start to end, handed to the
// listener later on the main looper as the real search answers asynchronously; destroy drops
// the listener and the answers not yet handed over.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and answers nothing, when no listener is set. */
    public boolean bikingSearch(BikingRoutePlanOption option) {
        final OnGetRoutePlanResultListener target = listener;
        if (target == null) {
            return false;
        }
        LatLng start = option.getFrom().getLocation();
        LatLng end = option.getTo().getLocation();
        BikingRouteLine line = new BikingRouteLine(Arrays.asList(start, end));
        final BikingRouteResult result = new BikingRouteResult(Collections.singletonList(line));
        handler.post(() -> target.onGetBikingRouteResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
