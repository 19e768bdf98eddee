package com.weltalor.sender.restapi.dto;

/**
 * Request body binding a sender to its push client id.
 */
public class ClientId {
    private String senderId;
    private String clientId;

    public ClientId(String senderId, String clientId) {
        this.senderId = senderId;
        this.clientId = clientId;
    }
}
