package com.weltalor.sender.restapi.result;

import com.weltalor.sender.restapi.dto.AgentDTO;

import java.util.List;

/**
 * Agents offered for an application; status 1 means data holds the list.
 */
public class AgentResult {
    private int status;
    private List<AgentDTO> data;

    public int getStatus() {
        return status;
    }

    public List<AgentDTO> getData() {
        return data;
    }
}
