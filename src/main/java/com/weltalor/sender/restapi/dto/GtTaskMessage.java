package com.weltalor.sender.restapi.dto;

/**
 * A Getui transparent message; only its payload is read.
 */
public class GtTaskMessage {
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }
}
