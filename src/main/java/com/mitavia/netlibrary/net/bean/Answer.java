package com.mitavia.netlibrary.net.bean;

/**
 * Common reply wrapper; HttpRequestTask reads only its code and reports it as the status.
 */
public class Answer {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
