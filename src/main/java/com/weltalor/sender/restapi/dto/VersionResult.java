package com.weltalor.sender.restapi.dto;

/**
 * Reply to the update check: status 1 means an update exists, -1 means the app is up to date.
 */
public class VersionResult {
    private int status;
    private VersionInfo data;

    public int getStatus() {
        return status;
    }

    public VersionInfo getData() {
        return data;
    }

    public static class VersionInfo {
        /**
         * "YES" when the update is forced.
         */
        private String isForceUpdate;

        public String getIsForceUpdate() {
            return isForceUpdate;
        }
    }
}
