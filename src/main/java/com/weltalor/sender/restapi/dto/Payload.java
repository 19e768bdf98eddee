package com.weltalor.sender.restapi.dto;

/**
 * Common part of a pushed message: type tells which message it is (1 new task, 5 quick call, ...).
 */
public class Payload {
    private int type;

    public int getType() {
        return type;
    }
}
