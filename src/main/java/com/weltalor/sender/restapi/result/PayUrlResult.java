package com.weltalor.sender.restapi.result;

/**
 * Bill for an arrival-pay order; status 1 means data holds the QR-code link to show the payer.
 */
public class PayUrlResult {
    private int status;
    private String msg;
    private PayUrl data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public PayUrl getData() {
        return data;
    }

    public static class PayUrl {
        private String payQRcodeLink;

        public String getPayQRcodeLink() {
            return payQRcodeLink;
        }
    }
}
