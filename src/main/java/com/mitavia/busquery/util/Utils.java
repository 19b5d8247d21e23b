package com.mitavia.busquery.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.DecimalFormat;

/**
 * Helpers of the bus query pages: banner images sent as base64 text, and distances for display.
 */
public class Utils {

    /**
     * Decodes base64 image data (PNG or JPEG). Gives null when the data is no image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Keeps one or two decimals: 1.0 gives "1.0", 1.25 gives "1.25", 1.234 gives "1.23".
     */
    public static String double2Keep1TwoDecimals(float value) {
        return new DecimalFormat("0.0#").format(value);
    }

    /**
     * Keeps one decimal: 1.234 gives "1.2".
     */
    public static String double2Keep1Decimals(double value) {
        return new DecimalFormat("0.0").format(value);
    }
}
