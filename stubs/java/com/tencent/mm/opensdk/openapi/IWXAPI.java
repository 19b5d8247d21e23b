/* Stand-in for the WeChat Open SDK (not the real SDK): no WeChat app can be reached here. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Takes a request when it is well formed. */
    boolean sendReq(BaseReq req);
}
