package com.weltalor.sender.restapi.dto;

/**
 * OAuth tokens from the login. access_token comes without the "Bearer " prefix.
 */
public class TokenObject {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
