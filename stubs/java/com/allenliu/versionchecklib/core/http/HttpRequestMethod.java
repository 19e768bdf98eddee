// Stand-in for the version-check library's request methods, which no registry serves: GET puts
// the parameters in the query, POST sends them as a form, POSTJSON as a JSON object.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST, POSTJSON
}
