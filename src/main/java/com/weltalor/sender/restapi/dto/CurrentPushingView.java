package com.weltalor.sender.restapi.dto;

/**
 * Pairs a preview of a pushed task with a preview of a quick call; both stay null until set, and
 * nothing requires both to be present.
 */
public class CurrentPushingView {
    private PushTaskDTO taskPreview;
    private QuickCallSE quickcallPreview;

    public PushTaskDTO getTaskPreview() {
        return taskPreview;
    }

    public void setTaskPreview(PushTaskDTO taskPreview) {
        this.taskPreview = taskPreview;
    }

    public QuickCallSE getQuickcallPreview() {
        return quickcallPreview;
    }

    public void setQuickcallPreview(QuickCallSE quickcallPreview) {
        this.quickcallPreview = quickcallPreview;
    }
}
