// Stand-in for the map SDK's networking package com.tencent.tencentmap.net (not the real SDK): the body of a reply.
package com.tencent.tencentmap.net;

public class NetResponse {
    public byte[] data;
}
