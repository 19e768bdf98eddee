// Stand-in for the Baidu map view, which no registry serves: an empty view that layouts can
// hold, owning one BaiduMap; onDestroy clears it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.clear();
    }
}
