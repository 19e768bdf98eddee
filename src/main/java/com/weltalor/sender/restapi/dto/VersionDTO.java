package com.weltalor.sender.restapi.dto;

/**
 * Request body type of SenderApi.checkUpdate, which nothing calls (the update check goes through
 * the version checker), so it has no members.
 */
public class VersionDTO {
}
