package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.QuickCallView;

import java.util.List;

/**
 * Wraps a list of QuickCallView entries; unlike CustomerSpreadVO it carries no total or page
 * counts.
 */
public class PagingView {

    private List<QuickCallView> dataList;

    public List<QuickCallView> getDataList() {
        return dataList;
    }

    public void setDataList(List<QuickCallView> dataList) {
        this.dataList = dataList;
    }
}
