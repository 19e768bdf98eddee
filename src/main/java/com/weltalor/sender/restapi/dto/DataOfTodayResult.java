package com.weltalor.sender.restapi.dto;

import java.util.List;

/**
 * Today's tasks of the sender; status 1 means data holds the list.
 */
public class DataOfTodayResult {
    private int status;
    private List<PushTaskDTO> data;

    public int getStatus() {
        return status;
    }

    public List<PushTaskDTO> getData() {
        return data;
    }
}
