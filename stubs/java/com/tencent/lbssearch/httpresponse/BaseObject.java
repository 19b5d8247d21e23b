// Stand-in for the Tencent search SDK's BaseObject (not the real SDK): the base of every answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
