// Stand-in for the Baidu map controller, which no registry serves: the map is a renderer, so
// this one only keeps the overlays added to it and the last status set, to be read back.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlayOptions = new ArrayList<>();
    private MapStatusUpdate mapStatusUpdate;

    public void clear() {
        overlayOptions.clear();
    }

    public void addOverlay(OverlayOptions options) {
        overlayOptions.add(options);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatusUpdate = update;
    }

    /** The overlays added since the last clear(), oldest first. */
    public List<OverlayOptions> getOverlayOptions() {
        return overlayOptions;
    }

    /** The last status given to setMapStatus, or null. */
    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatusUpdate;
    }
}
