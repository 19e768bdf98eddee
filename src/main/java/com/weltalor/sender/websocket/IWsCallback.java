/*
 * Outcome callbacks for one WebSocket request; WSManager's heartbeat uses them to report success,
 * error or timeout.
 */
package com.weltalor.sender.websocket;

/**
 * 操作结果回调
 */
public interface IWsCallback {
    void onSuccess();

    void onError();

    void onTimeout();
}
