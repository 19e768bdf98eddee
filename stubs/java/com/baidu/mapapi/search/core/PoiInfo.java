// Stand-in for the Baidu search SDK's point of interest, which no registry serves.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
