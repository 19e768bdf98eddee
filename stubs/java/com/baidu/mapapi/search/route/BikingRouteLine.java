// Stand-in for one Baidu biking route, which no registry serves: the points it passes, in order.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteLine {
    private final List<LatLng> wayPoints;

    public BikingRouteLine(List<LatLng> wayPoints) {
        this.wayPoints = new ArrayList<>(wayPoints);
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
