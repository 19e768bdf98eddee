package com.weltalor.sender.restapi.result;

/**
 * Reply with no fixed data type. Where data is a JSON string Gson gives a String, which callers cast to.
 */
public class GenericResult {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
