/*
 * Static helpers with no shared state: a colour lookup, Base64 and Uri image decoding, intents
 * that start the camera, gallery and cropper for a result, and regex checks of phone and QQ
 * numbers. The image intents report back through the calling activity's onActivityResult under the
 * given request code.
 */
package com.mitavia.interactive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Base64;

import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Helpers of the interactive pages: colours, Base64 images, camera/gallery/crop intents and the
 * contact checks of the feedback form.
 */
public class Utils {

    /** Mainland mobile numbers: 11 digits, 1 then 3-9. */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** QQ numbers: 5 to 11 digits, no leading 0. */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Text that is not valid Base64 throws IllegalArgumentException. Valid Base64 that is not an
     * image gives null.
     */
    public static Bitmap Base64toBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static boolean hasSdcard() {
        // A read-only mount reports a different state, so this returns true only when storage is
        // writable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void takePicture(Activity activity, Uri out, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to out, so the result Intent may carry no data and the caller reads
        // out instead. The flag lets the camera app write to a content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImageUri(Activity activity, Uri src, Uri out, int aspectX, int aspectY,
                                    int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // Lets the cropping app read src. Because return-data is false, the cropped JPEG goes to
        // out rather than back in the result Intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Try-with-resources closes the stream on every path. A failed open gives null, and so
            // does data that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isChinaPhoneLegal(String str) {
        // matches needs the whole string to fit. So "13" followed by nine digits passes, while a
        // 10-digit string or one starting "12" fails. A null argument throws.
        return CHINA_PHONE.matcher(str).matches();
    }

    public static boolean checkQQ(String str) {
        return QQ.matcher(str).matches();
    }
}
