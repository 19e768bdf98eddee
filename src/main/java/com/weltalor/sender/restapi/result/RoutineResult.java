package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.RoutineView;

import java.util.List;

/**
 * The sender's current routines; data may be null or empty.
 */
public class RoutineResult {
    private int status;
    private List<RoutineView> data;

    public int getStatus() {
        return status;
    }

    public List<RoutineView> getData() {
        return data;
    }
}
