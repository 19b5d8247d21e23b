/*
 * Request envelope holding the common parameters beside data, which is typed Object so any request
 * bean, such as GetAd or Notices, can be the payload. It has setters only, so its fields are read
 * reflectively, as a JSON writer does.
 */
package com.mitavia.busbaselibrary.net.bean;

/**
 * 请求信封：公共参数与 data 业务数据
 */
public class BusConstruction {
    private String api_key;
    private String api_secret;
    private String sign;
    private String timestamp;
    private String nonce;
    private String token;
    private Object data;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
