// Stand-in for the Baidu map SDK's camera change, which no registry serves; nothing is
// rendered, so it holds nothing.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
