package com.weltalor.sender.entity.jsonentity;

import com.baidu.location.BDLocation;

/**
 * Request body of the GPS upload: longitude and latitude in BD09LL.
 */
public class LocationInfo {
    private double lng;
    private double lat;

    public LocationInfo(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public static LocationInfo fromBDLocation(BDLocation bdLocation) {
        return new LocationInfo(bdLocation.getLongitude(), bdLocation.getLatitude());
    }
}
