package com.weltalor.sender.restapi.dto;

/**
 * Request body naming the chosen agent.
 */
public class AgentId {
    private String agentId;

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }
}
