package com.tencent.map.ama.data.route;

import com.tencent.map.ama.data.base.RouteBase;

/********************************************************
 * 路线说明，路线提示文字
 ********************************************************/

public class RouteNote extends RouteBase {

    /**
     * note starts null. The point and name come from RouteBase.
     */
    public String note;

    /** kind of the place (service area type of the route response) */
    public int type;

    public String alias;

}
