/*
 * Encodes a string as a QR code bitmap with zxing and can paint a logo over its centre.
 */
package com.mitavia.baselibrary.ui.function.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes drawn with zxing.
 */
public class QRCode {

    /**
     * A width x height QR code of content with the logo over its middle fifth. The highest error
     * correction keeps the code readable under the logo.
     */
    public static Bitmap createQRCodeWithLogo(String content, int width, int height, Bitmap logo) throws WriterException {
        // UTF-8 lets non-ASCII text encode, level H is set for error correction, and the margin is
        // a one-module quiet zone.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        // QRCodeWriter scales the modules up to the requested size, so the matrix is width x
        // height and each cell maps to one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row. For width 300, the cell at x 5, y 2 lands at index
                // 2*300+5 = 605.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // For a 500 x 500 code the logo is 100 x 100 and spans 200 to 300 on each axis, a
            // twenty-fifth of the area. A null source rect scales the whole logo into that space.
            float logoW = width / 5f;
            float logoH = height / 5f;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new RectF((width - logoW) / 2, (height - logoH) / 2, (width + logoW) / 2, (height + logoH) / 2), null);
        }
        return bitmap;
    }
}
