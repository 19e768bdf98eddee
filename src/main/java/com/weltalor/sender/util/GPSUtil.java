/*
 * Holds a Baidu location object in one static field shared app-wide.
 */
package com.weltalor.sender.util;

import com.baidu.location.BDLocation;

public class GPSUtil {

    //百度地图的定位信息
    public static BDLocation bdLocation;

}
