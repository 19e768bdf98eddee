/*
 * Receives Baidu route-planning results and acts only on biking results; the walking, transit,
 * mass-transit, driving and indoor callbacks do nothing. A biking result with route lines is drawn
 * as a BikingRouteOverlay on the stored map, followed by a success toast. A result without route
 * lines produces a toast telling the user to work out the route from the map. It can serve as the
 * listener for the biking searches that DrawOverlaysUtils starts, whose markers stay under the
 * drawn route.
 */
package com.weltalor.sender.util.baidumap.listener;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.weltalor.sender.util.baidumap.BikingRouteOverlay;

public class GetRouteListener implements OnGetRoutePlanResultListener {
    private Context context;

    private BaiduMap map;

    public GetRouteListener(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // A null route list is the failure case; only a toast is shown, and the markers already on
        // the map stay.
        if (bikingRouteResult.getRouteLines() == null) {
            Toast.makeText(context, "未能从系统获取到导航路径，请查看地图确定路线", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first returned route line is drawn, even when several come back.
            BikingRouteLine route = bikingRouteResult.getRouteLines().get(0);
            // The overlay is added without clearing the map, so it sits alongside the markers
            // placed before the search.
            BikingRouteOverlay bikingRouteOverlay = new BikingRouteOverlay(map);
            bikingRouteOverlay.setData(route);
            bikingRouteOverlay.addToMap();
            Toast.makeText(context, "获取导航路径成功", Toast.LENGTH_SHORT).show();
        }
    }
}
