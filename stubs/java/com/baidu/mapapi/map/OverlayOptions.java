// Stand-in for the Baidu map SDK's overlay description base class, which no registry serves.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
