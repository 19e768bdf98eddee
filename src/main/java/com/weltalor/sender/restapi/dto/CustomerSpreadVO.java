/*
 * Wraps one page of CustomerSpreadDTO entries together with an overall count and a page count for
 * a paged response.
 */
package com.weltalor.sender.restapi.dto;

import java.util.List;

public class CustomerSpreadVO {
    private List<CustomerSpreadDTO> dataList;
    /**
     * Both counts are stored as given; nothing here derives them from dataList or checks them
     * against its size.
     */
    private int numTotal;
    private int totalPages;

    public List<CustomerSpreadDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<CustomerSpreadDTO> dataList) {
        this.dataList = dataList;
    }

    public int getNumTotal() {
        return numTotal;
    }

    public void setNumTotal(int numTotal) {
        this.numTotal = numTotal;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
