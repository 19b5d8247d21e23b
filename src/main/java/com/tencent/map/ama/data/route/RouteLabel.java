package com.tencent.map.ama.data.route;

/********************************************************
 * 路线类型标签
 ********************************************************/

public final class RouteLabel {

    /**
     * text starts null and code 0 until filled in. Readers need a null check on text.
     */
    public String text;/*标签文字*/
    public int code;/*标签码*/

}
