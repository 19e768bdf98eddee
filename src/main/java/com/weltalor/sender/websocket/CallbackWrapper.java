package com.weltalor.sender.websocket;

import java.util.concurrent.ScheduledFuture;

/**
 * A pending heartbeat: the callback to run and the timeout task to cancel when the reply comes.
 */
public class CallbackWrapper {
    private final IWsCallback tempCallback;
    private final ScheduledFuture<?> timeoutTask;

    public CallbackWrapper(IWsCallback tempCallback, ScheduledFuture<?> timeoutTask) {
        this.tempCallback = tempCallback;
        this.timeoutTask = timeoutTask;
    }

    public IWsCallback getTempCallback() {
        return tempCallback;
    }

    public ScheduledFuture<?> getTimeoutTask() {
        return timeoutTask;
    }
}
