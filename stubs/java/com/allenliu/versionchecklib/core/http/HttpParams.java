// Stand-in for the version-check library's request parameters, which no registry serves: an
// ordered name-to-value map.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
