/*
 * Gson parses a type-1 message into this class, and WSManager passes it to the service callback
 * through showData(1, ...).
 */
package com.weltalor.sender.websocket;

import com.weltalor.sender.restapi.dto.PushTaskDTO;

/**
 * WebSocket推送新任务时的消息体
 */
public class TaskPayload {
    private PushTaskDTO object;

    public PushTaskDTO getObject() {
        return object;
    }

    public void setObject(PushTaskDTO object) {
        this.object = object;
    }
}
