// Stand-in for the map SDK's networking package com.tencent.tencentmap.net (not the real SDK):
// thrown when the device has no network connection.
package com.tencent.tencentmap.net.exception;

public class NetUnavailableException extends Exception {

    public NetUnavailableException(String message) {
        super(message);
    }
}
