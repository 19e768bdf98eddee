package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.CurrentPushingView;

/**
 * What is currently pushed to the sender; status 1 means data is set.
 */
public class PushResult {
    private int status;
    private CurrentPushingView data;

    public int getStatus() {
        return status;
    }

    public CurrentPushingView getData() {
        return data;
    }
}
