package com.weltalor.sender.util.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.List;

/**
 * Draws one biking route on a map: the line through its points, the sender marker at its start
 * and a small dot at its end, which leaves the numbered order pin already placed there readable.
 */
public class BikingRouteOverlay {
    private BaiduMap map;
    private BikingRouteLine route;

    public BikingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(BikingRouteLine route) {
        this.route = route;
    }

    public void addToMap() {
        List<LatLng> points = route.getWayPoints();
        map.addOverlay(new PolylineOptions().width(10).color(0xAA0000FF).points(points));
        map.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("sender.png")));
        map.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_end.png")));
    }
}
