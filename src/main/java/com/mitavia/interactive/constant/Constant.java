/*
 * Holds APP_ID, a public static string that is non-final and therefore reassignable.
 */
package com.mitavia.interactive.constant;

public class Constant {
    /**
     * 微信 AppID
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
}
