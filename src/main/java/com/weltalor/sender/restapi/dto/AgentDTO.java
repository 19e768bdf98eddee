package com.weltalor.sender.restapi.dto;

/**
 * One agent in the public agent list.
 */
public class AgentDTO {
    private String agentId;
    private String agentName;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }
}
