package com.weltalor.sender.restapi.dto;

import com.weltalor.sender.entity.jsonentity.SenderMessage;

import java.util.List;

/**
 * One page of notifications for the sender; status 1 means data holds the rows.
 */
public class MessageResult {
    private int status;
    private String msg;
    private List<SenderMessage> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<SenderMessage> getData() {
        return data;
    }
}
