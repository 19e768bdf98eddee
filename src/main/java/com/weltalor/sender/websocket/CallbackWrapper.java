package com.weltalor.sender.websocket;

import java.util.concurrent.ScheduledFuture;

/**
 * A pending heartbeat: the callback to run and the timeout task to cancel when the reply comes.
 */
public class CallbackWrapper {
    private final IWsCallback callback;
    private final ScheduledFuture<?> timeoutTask;

    public CallbackWrapper(IWsCallback callback, ScheduledFuture<?> timeoutTask) {
        this.callback = callback;
        this.timeoutTask = timeoutTask;
    }

    public IWsCallback getCallback() {
        return callback;
    }

    public ScheduledFuture<?> getTimeoutTask() {
        return timeoutTask;
    }
}
