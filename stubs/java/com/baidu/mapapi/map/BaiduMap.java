// Stand-in for the Baidu map controller, which no registry serves: the map is a renderer, so
// this one only keeps the overlays added to it, to be read back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlayOptions = new ArrayList<>();

    public void clear() {
        overlayOptions.clear();
    }

    public void addOverlay(OverlayOptions options) {
        overlayOptions.add(options);
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    /** The overlays added since the last clear(), oldest first. */
    public List<OverlayOptions> getOverlayOptions() {
        return overlayOptions;
    }
}
