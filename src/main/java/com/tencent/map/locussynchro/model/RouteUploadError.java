package com.tencent.map.locussynchro.model;

/**
 * Why a route upload failed: 1001 no answer, 1002 the server refused or answered garbage.
 */
public class RouteUploadError {

    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
