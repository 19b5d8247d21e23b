/*
 * Builds the electronic-eye badge bitmap for a route: each RouteAnchor becomes one square marker,
 * and the markers are laid side by side above an arrow image in one bitmap. renderEyes drives the
 * work, calling renderEyeMarker once per anchor and then composeArrows on the resulting array. All
 * sizes come from fixed dp values converted with MapUtil.dpToPx. Null or empty input gives a null
 * result.
 */
package com.tencent.map.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.tencent.map.ama.data.route.RouteAnchor;
import com.tencent.map.util.MapUtil;

import java.util.ArrayList;

public class ElectronicEyeRenderer
{
    public static Bitmap renderEyes(Context context, ArrayList<RouteAnchor> anchors, boolean defaultRes)
    {
        Bitmap eyeImage;
        // A null context or no anchors gives null without drawing anything.
        if ((context == null) || (anchors == null) || (anchors.size() == 0))
        {
            eyeImage = null;
        }
        else
        {
            // Markers keep anchor order. A marker that fails to render stays null in the array,
            // and composeArrows skips it.
            Bitmap[] markers = new Bitmap[anchors.size()];
            for (int i = 0; i < markers.length; i++)
                markers[i] = renderEyeMarker(context, anchors.get(i), defaultRes);
            eyeImage = composeArrows(context, markers, defaultRes);
        }
        return eyeImage;
    }

    private static Bitmap renderEyeMarker(Context context, RouteAnchor anchor, boolean defaultRes)
    {
        Bitmap eyeMarker;
        if ((context == null) || (anchor == null))
        {
            eyeMarker = null;
        }
        else
        {
            String value = "marker_watcher_normal.png";
            // Eye types 3 and 4 draw the speed limit as text instead of an icon. Any type not
            // listed keeps the default icon.
            switch (anchor.getEyeType())
            {
                case 1:
                case 2:
                    value = "marker_watcher_normal.png";
                    break;
                case 3:
                case 4:
                    value = String.valueOf(anchor.getSpeedLimit());
                    break;
                case 5:
                    value = "marker_watcher_bus.png";
                    break;
                case 6:
                    value = "marker_watcher_single.png";
                    break;
                case 7:
                case 8:
                    value = "marker_watcher_normal.png";
                    break;
                case 9:
                case 11:
                    value = "marker_watcher_start.png";
                    break;
                case 10:
                case 12:
                    value = "marker_watcher_end.png";
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    value = "marker_watcher_normal.png";
            }
            try
            {
                // The marker is a 38.6 dp square with the background asset scaled to fill it.
                // composeArrows later scales each marker to the same size.
                int width = MapUtil.dpToPx(context, 38.6F);
                int height = MapUtil.dpToPx(context, 38.6F);
                eyeMarker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(eyeMarker);
                Bitmap be = MapUtil.loadAssetBitmap(context, "marker_electronic_eye_bg.png", defaultRes);
                be = Bitmap.createScaledBitmap(be, width, height, true);
                canvas.drawBitmap(be, 0.0F, 0.0F, null);

                // Chooses icon or text by the suffix. Every asset name set in the switch ends in
                // "png", while the speed-limit value from types 3 and 4 is drawn as text.
                if (value.endsWith("png"))
                {
                    Bitmap bitmap = MapUtil.loadAssetBitmap(context, value, defaultRes);
                    int bitmapWidth = MapUtil.dpToPx(context, 30.0F);
                    // The height keeps the icon's aspect ratio at a 30 dp width, using integer
                    // division. For example, a 60x40 icon at a 90 px width gives 40*90/60 = 60 px,
                    // and the icon is then centered in the marker.
                    int bitmapHeight = bitmap.getHeight() * bitmapWidth / bitmap.getWidth();
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
                    Paint paint = new Paint(1);
                    // Lighting with opaque black multiplies RGB by zero and adds 1, so the icon
                    // turns nearly black while the filter leaves alpha untouched; only its shape
                    // shows.
                    paint.setColorFilter(new LightingColorFilter(-16777216, 1));
                    paint.setAntiAlias(true);
                    canvas.drawBitmap(bitmap, (width - bitmapWidth) / 2, (height - bitmapHeight) / 2, paint);
                }
                else
                {
                    // Three or more characters use 20 sp so the text fits, and shorter ones use 23
                    // sp. For example, "120" gets 20 sp and "60" gets 23 sp.
                    float size = value.length() > 2 ? MapUtil.spToPx(context, 20.0F) : MapUtil.spToPx(context, 23.0F);
                    Paint paint = new Paint(1);
                    paint.setColor(-16777216);
                    paint.setTextSize(size);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setAntiAlias(true);
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    // Centers the text vertically, since top is negative and bottom positive. With
                    // height 100, top -40 and bottom 10, the baseline is 50 + 20 - 5 = 65.
                    int baseline = (int) (height / 2.0 - fontMetrics.top / 2.0 - fontMetrics.bottom / 2.0);
                    canvas.drawText(value, width / 2, baseline, paint);
                }

                canvas.save(31);
                canvas.restore();
            }
            catch (Throwable error)
            {
                // Any Throwable while drawing drops only this marker.
                eyeMarker = null;
            }
        }
        return eyeMarker;
    }

    private static Bitmap composeArrows(Context context, Bitmap[] markers, boolean defaultRes)
    {
        Bitmap eyeImage = null;

        if ((context == null) || (markers == null) || (markers.length < 1))
        {
            eyeImage = null;
        }
        else
        {
            // Converted from dp: 2.2 dp between markers, 5.2 dp left margin beside the arrow, and
            // 7.3 dp of extra height below the markers.
            int spacing = MapUtil.dpToPx(context, 2.2F);
            int markerWidth = MapUtil.dpToPx(context, 38.6F);
            int markerHeight = MapUtil.dpToPx(context, 38.6F);

            final int markSize = markers.length;

            int offsetX = MapUtil.dpToPx(context, 5.2F);
            int arrowOffset = MapUtil.dpToPx(context, 7.3F);
            // The width assumes every marker is drawn. Two markers give 5.2 + 2*38.6 + 1*2.2 =
            // 84.6 dp, and the height is 38.6 + 7.3 = 45.9 dp.
            int imageWidth = offsetX + markSize * markerWidth + (markSize - 1) * spacing;
            int imageHeight = markerHeight + arrowOffset;

            try
            {

                eyeImage = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(eyeImage);

                int bgWidth = MapUtil.dpToPx(context, 17.5F);
                int bgHeight = MapUtil.dpToPx(context, 16.6F);

                Bitmap bg = MapUtil.loadAssetBitmap(context, "marker_electronic_eye_arrow.png", defaultRes);
                bg = Bitmap.createScaledBitmap(bg, bgWidth, bgHeight, true);
                // The arrow sits in the bottom-left corner with its bottom edge on the image's
                // bottom edge, while markers start at the top.
                canvas.drawBitmap(bg, 0.0f, (float)(imageHeight - bgHeight), null);

                for (int i = 0; i < markSize; i++)
                {
                    // Skipped null markers leave their reserved width empty at the right end of
                    // the image.
                    if (markers[i] == null)
                        continue;
                    Bitmap markerImage = Bitmap.createScaledBitmap(markers[i], markerWidth, markerHeight, true);
                    int offsetY = 0;
                    canvas.drawBitmap(markerImage, offsetX, offsetY, null);
                    // only drawn markers advance the position
                    offsetX += markerWidth + spacing;
                }

                canvas.save(31);
                canvas.restore();
            }
            catch (OutOfMemoryError err)
            {
                // Only OutOfMemoryError is caught here; other errors reach the caller of
                // renderEyes.
                eyeImage = null;
            }


        }
        return eyeImage;
    }
}
