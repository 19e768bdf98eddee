package com.weltalor.sender.restapi.dto;

/**
 * Request body of the update check: the client type ("sender") and its version.
 */
public class VersionDTO {
    private String type;
    private String version;
}
