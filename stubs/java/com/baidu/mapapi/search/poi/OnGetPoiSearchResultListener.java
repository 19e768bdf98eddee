// Stand-in for the Baidu place search's answer callback, which no registry serves; only the
// place list answer the app uses.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
