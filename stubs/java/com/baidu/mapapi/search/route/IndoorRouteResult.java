// Stand-in for the Baidu route search's indoor answer, which no registry serves; the app
// ignores it, so it holds nothing.
package com.baidu.mapapi.search.route;

public class IndoorRouteResult {
}
