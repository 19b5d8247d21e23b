/* Stand-in for the WeChat Open SDK (not the real SDK): no WeChat app can be reached here. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract boolean checkArgs();
}
