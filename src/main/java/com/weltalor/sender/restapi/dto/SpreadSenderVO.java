/*
 * Wraps one page of SpreadSenderDTO entries with an overall count and a page count, in the same
 * shape as CustomerSpreadVO.
 */
package com.weltalor.sender.restapi.dto;

import java.util.List;

public class SpreadSenderVO {
    private List<SpreadSenderDTO> dataList;
    /**
     * Both counts are stored as given and are not derived from dataList.
     */
    private int numTotal;
    private int totalPages;

    public List<SpreadSenderDTO> getDataList() {
        return dataList;
    }

    public void setDataList(List<SpreadSenderDTO> dataList) {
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
