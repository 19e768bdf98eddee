/*
 * Gson target for a type-5 WebSocket message; its object field is the QuickCallSE passed to
 * QuickCallActivity.
 */
package com.weltalor.sender.websocket;

import com.weltalor.sender.restapi.dto.QuickCallSE;

public class QuickCallPayload {

    private QuickCallSE object;

    public QuickCallSE getObject() {
        return object;
    }

    public void setObject(QuickCallSE object) {
        this.object = object;
    }
}
