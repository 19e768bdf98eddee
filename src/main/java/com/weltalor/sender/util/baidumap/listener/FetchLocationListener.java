/*
 * Keeps a Baidu map and a context for location fixes; its onReceiveLocation takes no action on the
 * BDLocation it is given.
 */
package com.weltalor.sender.util.baidumap.listener;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;

public class FetchLocationListener extends BDAbstractLocationListener {
    private BaiduMap map;
    private Context context;

    public FetchLocationListener(BaiduMap map, Context context){
        this.map = map;
        this.context = context;
    }
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }
}
