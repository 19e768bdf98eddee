// Stand-in for the Baidu place search's answer, which no registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi;

    public PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi;
    }

    /** The found places, or null when none was found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
