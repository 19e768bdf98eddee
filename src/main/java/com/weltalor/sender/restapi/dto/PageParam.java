package com.weltalor.sender.restapi.dto;

/**
 * Request body for a paged list without a time range.
 */
public class PageParam {
    private int pageIndex;
    private int pageSize;

    public PageParam(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
