/*
 * Declares Java bindings to the native txcommonlib library: two static calls that transform image
 * byte arrays, and instance methods that take a long engine handle. The static block loads the
 * library once when the class initializes. A load failure is only logged, so the class still loads
 * and any native call then throws UnsatisfiedLinkError.
 */
package com.tencent.map.commonlib;

import com.tencent.map.log.TLog;

public class CommonLibJni
{
    static
    {
        try
        {
            System.loadLibrary("txcommonlib");
        }
        catch (UnsatisfiedLinkError e)
        {
            TLog.e("jni", 1, e, new Object[0]);
        }

    }

    public final static native void encryptEnlargeImageData(byte[] input, byte[] output);

    public final static native void decryptEnlargeImageData(byte[] input, byte[] output);

    /**
     * The returned long is the value the other instance methods take as engineHandle. These
     * methods are synchronized on the instance, so calls on one object run one at a time.
     */
    public synchronized native long nativeInitEngine(int type);

    public synchronized native void nativeDestroyEngine(long engineHandle);

    public synchronized native void nativeClearEngine(long engineHandle);

    public synchronized native void nativeSetGPSPoint(long engineHandle, byte[] gpsPoint, byte[] attachedPoint);

    public synchronized native void nativeSetMapPoints(long engineHandle, double[] xs, double[] ys, int count);

    public synchronized native boolean nativeCheckPointInRect(long engineHandle, int[] xs, int[] ys, int count, byte[] point);

    public synchronized native double nativeGetVerticalDistanceFromMapPointToLine(long engineHandle, byte[] point, byte[] lineStart, byte[] lineEnd);
}
