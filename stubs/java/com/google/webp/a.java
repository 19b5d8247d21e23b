// Stand-in for the bundled WebP decoder com.google.webp.a (not the real library): hands on to
// Android's BitmapFactory, which decodes WebP, and returns the pixels as A,R,G,B bytes.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public final class a {

    private a() {
    }

    /** Decodes len bytes of data; fills width[0] and height[0]; null if they aren't an image. */
    public static byte[] a(byte[] data, int len, int[] width, int[] height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, len);
        if (bitmap == null) {
            return null;
        }
        width[0] = bitmap.getWidth();
        height[0] = bitmap.getHeight();
        int[] pixels = new int[width[0] * height[0]];
        bitmap.getPixels(pixels, 0, width[0], 0, 0, width[0], height[0]);
        ByteBuffer argb = ByteBuffer.allocate(pixels.length * 4);
        argb.asIntBuffer().put(pixels);
        return argb.array();
    }
}
