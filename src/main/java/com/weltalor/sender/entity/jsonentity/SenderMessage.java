package com.weltalor.sender.entity.jsonentity;

/**
 * One notification to the sender; time is epoch millis and may be null.
 */
public class SenderMessage {
    private Long time;
    private String content;

    public Long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
