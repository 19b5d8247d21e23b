package com.mitavia.busbaselibrary.net.constant;

/**
 * 公交状态：比如：认证、未查询到结果
 */
public class BusStatus {
    /**
     * 返回成功状态
     */
    public final static int SUCCESS = 0;
    /**
     * API_KEY错误
     */
    public final static int APIKEY_ERR = 1;
    /**
     * 签名错误
     */
    public final static int SIG_ERR = 2;
    /**
     * 无法获取TOKEN
     */
    public final static int UNABLE_TOKEN = 3;
    /**
     * 数据错误
     */
    public final static int DATA_ERR = 4;
}
