/*
 * Static helpers that redraw a Baidu map around the sender's current location. The two preview
 * methods clear the map and mark the sender plus each order's pickup or delivery point. They join
 * those points with one polyline in list order and zoom so all of them fit. The two route methods
 * clear the map, mark the sender and one order's point, zoom to both, and start an asynchronous
 * biking route search; the route line itself is drawn by whatever result listener the
 * RoutePlanSearch holds. All four public methods read the sender's position from the static
 * YpsService.bdLocation, so it must hold a fix before any of them runs.
 */
package com.weltalor.sender.util.baidumap.drawutil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.weltalor.sender.entity.jsonentity.Order;
import com.weltalor.sender.service.YpsService;

import java.util.ArrayList;
import java.util.List;

public class DrawOverlaysUtils {
    /**
     * 取件时展示所有覆盖物
     *
     * @param map       地图控制器
     * @param fetchList 取件列表
     */
    public static void drawFetchPreview(BaiduMap map, List<Order> fetchList) {
        // The sender's position is both the first polyline vertex and the seed of the bounds, so
        // the line always starts at the sender.
        LatLng center = getSenderPosition();
        // Clearing first keeps repeated calls from stacking markers and polylines on top of the
        // previous preview.
        map.clear();
        List<LatLng> points = new ArrayList<>();
        points.add(center);
        map.addOverlay(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromAssetWithDpi("sender.png")));
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(center);
        // Marker icons are numbered by list position starting at 1: the third pickup in the list
        // gets Icon_mark3.png, so an asset is looked up for every position up to the list size.
        for (int i = 0; i < fetchList.size(); ++i) {
            LatLng point = new LatLng(fetchList.get(i).getStarter().getLatitude(),
                    fetchList.get(i).getStarter().getLongitude());
            points.add(point);
            map.addOverlay(new MarkerOptions().position(point).icon(
                    BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + (i + 1) + ".png")));
            builder.include(point);
        }
        // The line visits the sender and then each pickup in list order. The color is an ARGB int:
        // alpha 0xAA over cyan 0x00FFFF.
        map.addOverlay(new PolylineOptions().width(10).color(0xAA00FFFF).points(points));
        LatLngBounds bounds = builder.build();
        // newLatLngBounds pans and zooms so every point added to the builder is on screen.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    /**
     * 配送时展示所有覆盖物
     *
     * @param map      地图控制器
     * @param sendList 送件列表
     */
    public static void drawSendPreview(BaiduMap map, List<Order> sendList) {
        LatLng center = getSenderPosition();
        map.clear();
        List<LatLng> points = new ArrayList<>();
        points.add(center);
        map.addOverlay(new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromAssetWithDpi("sender.png")));
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(center);
        // Same layout as drawFetchPreview, but it uses the receiver coordinates of each order.
        for (int i = 0; i < sendList.size(); ++i) {
            LatLng point = new LatLng(sendList.get(i).getReceiver().getLatitude(),
                    sendList.get(i).getReceiver().getLongitude());
            points.add(point);
            // The icon number comes from the order's own getIndex() rather than its list position,
            // so with index 4 at list position 0 the marker is Icon_mark4.png.
            map.addOverlay(new MarkerOptions().position(point).icon(
                    BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + sendList.get(i).getIndex() + ".png")));
            builder.include(point);
        }
        map.addOverlay(new PolylineOptions().width(10).color(0xAA00FFFF).points(points));
        LatLngBounds bounds = builder.build();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    }

    /**
     * 取件时,画出送件人位置到指定订单发件的路径
     *
     * @param map      百度地图
     * @param order    指定订单
     * @param rpSearch 路径规划客户端
     */
    public static void drawFetchRoute(BaiduMap map, Order order, RoutePlanSearch rpSearch) {
        map.clear();
        LatLng startPos = getSenderPosition();
        // The target is the order's pickup (starter) point.
        LatLng endPos = new LatLng(order.getStarter().getLatitude(), order.getStarter().getLongitude());
        drawRoute(map, startPos, endPos, rpSearch, order);
    }

    /**
     * 送件时,画出送件人位置到指定订单收件的路径
     *
     * @param map      百度地图
     * @param order    指定订单
     * @param rpSearch 路径规划客户端
     */
    public static void drawSendRoute(BaiduMap map, Order order, RoutePlanSearch rpSearch) {
        map.clear();
        LatLng startPos = getSenderPosition();
        // The target is the order's receiver point.
        LatLng endPos = new LatLng(order.getReceiver().getLatitude(), order.getReceiver().getLongitude());
        drawRoute(map, startPos, endPos, rpSearch, order);
    }

    /**
     * Shared by both route methods. It fits the camera to the two endpoints, marks the sender with
     * sender.png and the target with the order's numbered icon, then requests a biking route.
     * bikingSearch returns at once, and the route overlay is added later by the search's listener,
     * on top of these two markers.
     */
    private static void drawRoute(BaiduMap map, LatLng startPos, LatLng endPos, RoutePlanSearch rpSearch, Order order) {
        LatLngBounds bounds = new LatLngBounds.Builder().include(startPos).include(endPos).build();
        LatLng center = bounds.getCenter();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        map.addOverlay(new MarkerOptions().position(startPos).icon(BitmapDescriptorFactory.fromAssetWithDpi("sender.png")));
        map.addOverlay(new MarkerOptions().position(endPos).icon(
                BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + order.getIndex() + ".png")));
        PlanNode stNode = PlanNode.withLocation(startPos);
        PlanNode enNode = PlanNode.withLocation(endPos);
        rpSearch.bikingSearch((new BikingRoutePlanOption())
                .from(stNode)
                .to(enNode));
    }

    /**
     * Converts the shared location fix into a LatLng; if YpsService.bdLocation is null this throws
     * a NullPointerException.
     */
    private static LatLng getSenderPosition() {
        BDLocation bdLocation = YpsService.bdLocation;
        return new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
    }
}
