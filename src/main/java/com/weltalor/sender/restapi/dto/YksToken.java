/*
 * Ties a sender id to a TokenObject; both are null until set, and nothing here checks that they
 * belong together.
 */
package com.weltalor.sender.restapi.dto;

public class YksToken {
    private String senderId;
    private TokenObject tokenObject;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public TokenObject getTokenObject() {
        return tokenObject;
    }

    public void setTokenObject(TokenObject tokenObject) {
        this.tokenObject = tokenObject;
    }
}
