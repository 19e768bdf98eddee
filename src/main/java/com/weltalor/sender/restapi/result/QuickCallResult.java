package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.PagingView;

/**
 * One page of quick calls; status 1 means data is set.
 */
public class QuickCallResult {
    private int status;
    private PagingView data;

    public int getStatus() {
        return status;
    }

    public PagingView getData() {
        return data;
    }
}
