// Stand-in for the Baidu place search, which no registry serves: a remote service, so this one
// answers a nearby search with a single place named after the keyword at the searched location,
// handed to the listener later on the main looper as the real search answers asynchronously.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.Locale;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Returns false, and answers nothing, when no listener is set. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (listener == null) {
            return false;
        }
        LatLng location = option.getLocation();
        PoiInfo poi = new PoiInfo();
        poi.name = option.getKeyword();
        poi.address = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
        final PoiResult result = new PoiResult(Collections.singletonList(poi));
        // Read when the answer is due, so nothing reaches a listener dropped by destroy().
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
