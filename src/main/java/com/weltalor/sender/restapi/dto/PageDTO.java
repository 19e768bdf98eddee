package com.weltalor.sender.restapi.dto;

/**
 * Request body for a paged list. start and end are epoch millis bounding the time range; null
 * means no bound.
 */
public class PageDTO {
    private int pageIndex;
    private int pageSize;
    private Long start;
    private Long end;

    public PageDTO(int pageIndex, int pageSize, Long start, Long end) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.start = start;
        this.end = end;
    }
}
