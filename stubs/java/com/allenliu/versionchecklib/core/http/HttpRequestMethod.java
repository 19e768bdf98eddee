// Stand-in for the version-check library's request methods, which no registry serves; only the
// one the app uses: POSTJSON sends the parameters as a JSON object.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    POSTJSON
}
