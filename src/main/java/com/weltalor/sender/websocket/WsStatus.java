/*
 * States recorded by WSManager's setStatus; reconnect posts no new attempt while the state is
 * CONNECTING.
 */
package com.weltalor.sender.websocket;

/**
 * 连接状态
 */
public enum WsStatus {
    CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING
}
