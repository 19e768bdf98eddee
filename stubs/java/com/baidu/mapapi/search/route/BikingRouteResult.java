// Stand-in for the Baidu route search's biking answer, which no registry serves.
package com.baidu.mapapi.search.route;

import java.util.List;

public class BikingRouteResult {
    private final List<BikingRouteLine> routeLines;

    public BikingRouteResult(List<BikingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }

    /** The found routes, or null when none was found. */
    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
