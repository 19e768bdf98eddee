// Stand-in for the Baidu place search's nearby request, which no registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    private LatLng location;
    private String keyword;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getKeyword() {
        return keyword;
    }
}
