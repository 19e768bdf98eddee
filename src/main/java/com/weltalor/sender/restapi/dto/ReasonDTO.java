package com.weltalor.sender.restapi.dto;

/**
 * Request body giving why a quick call ended without a deal.
 */
public class ReasonDTO {
    private String reason;

    public ReasonDTO(String reason) {
        this.reason = reason;
    }
}
