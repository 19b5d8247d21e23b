/*
 * Draws the lane-guidance strip: one image per lane, scaled to a fixed lane size, joined left to
 * right with a divider image between lanes. loadResources sets the static sizes and divider bitmap
 * that renderLaneImage reads, so it must run first; before that the sizes are 0 and the divider is
 * null. releaseResources drops only the divider until the next load. Each lane's image name comes
 * from three same-length strings on the RouteMarker, read position by position.
 */
package com.tencent.map.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.map.ama.data.route.RouteMarker;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.StringUtil;

public class LaneImageRenderer
{
    /**
     * Pixel sizes of one lane (32 x 44 dp) and of the divider (2 dp wide), set by loadResources
     * and shared by every render.
     */
    private static int laneWidth = 0;
    private static int laneHeight = 0;
    private static int dividerWidth = 0;
    private static Bitmap dividerBitmap = null;

    public static void loadResources(Context context, boolean defaultRes)
    {
        // Runs only once until releaseResources. A later call with another defaultRes
        // flag keeps the divider already loaded.
        if (dividerBitmap == null)
        {
            laneWidth = MapUtil.dpToPx(context, 32.0F);
            laneHeight = MapUtil.dpToPx(context, 44.0F);
            dividerWidth = MapUtil.dpToPx(context, 2.0F);
            // The divider is stretched to 2 dp by the full lane height so it spans the strip.
            Bitmap temp = MapUtil.loadAssetBitmap(context, "lane_dividingline.png", defaultRes);
            dividerBitmap = scaleBitmap(temp, dividerWidth, laneHeight);
        }
    }

    public static void releaseResources()
    {
        if (dividerBitmap != null)
        {
            // A recycled bitmap can no longer be drawn. Setting the field to null lets the next
            // loadResources reload it.
            dividerBitmap.recycle();
            dividerBitmap = null;
        }
    }

    public static Bitmap renderLaneImage(Context context, RouteMarker routeMarker, boolean presentation)
    {
        Bitmap novReactiveImage;
        // Subtitle holds the lane type characters, title the lane states and address the bus
        // flags, one character per lane. A blank value gives null.
        if ((routeMarker == null) || (StringUtil.isBlank(routeMarker.getSubtitle())) || (StringUtil.isBlank(routeMarker.getTitle())) || (StringUtil.isBlank(routeMarker.getAddress())))
        {
            novReactiveImage = null;
        }
        else if ((routeMarker.getTitle().length() != routeMarker.getSubtitle().length()) || (routeMarker.getAddress().length() != routeMarker.getSubtitle().length()))
        {
            novReactiveImage = null;
        }
        else
        {
            Bitmap[] im = renderLaneBitmaps(context, routeMarker.getSubtitle().toCharArray(), routeMarker.getTitle().toCharArray(), routeMarker.getAddress().toCharArray(), laneWidth, laneHeight, presentation);
            if ((im == null) || (im.length <= 0))
                novReactiveImage = null;
            else
                novReactiveImage = combineLanes(im, laneWidth, laneHeight, dividerWidth, dividerBitmap);
        }
        return novReactiveImage;
    }

    private static Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight)
    {
        Bitmap result;
        if (source == null)
        {
            result = null;
        }
        else
        {
            int width = source.getWidth();
            int height = source.getHeight();
            Matrix matrix = new Matrix();
            // Separate x and y factors stretch the source exactly to the target size. For example,
            // 64x88 to 32x44 scales by 0.5 on both axes.
            matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
            result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        }
        return result;
    }

    private static Bitmap combineLanes(Bitmap[] lanes, int itemWidth, int itemHeight, int dividerSize, Bitmap divider)
    {
        Bitmap combined;
        if ((lanes == null) || (lanes.length < 1))
        {
            combined = null;
        }
        else
        {
            int count = lanes.length;
            // The width assumes every lane is drawn. Three lanes at 32 dp with 2 dp dividers give
            // 3*32 + 2*2 = 100 dp.
            int width = count * itemWidth + (count - 1) * dividerSize;

            try
            {
                int x = 0;
                combined = Bitmap.createBitmap(width, itemHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combined);
                for (int k = 0; k < count; k++)
                {
                    // A divider goes before every lane but the first and always advances x. A null
                    // lane is skipped without advancing, so the leftover width stays blank at the
                    // right.
                    if (k != 0)
                    {
                        canvas.drawBitmap(divider, x, 0.0F, null);
                        x += dividerSize;
                    }
                    if (lanes[k] != null)
                    {
                        canvas.drawBitmap(lanes[k], x, 0.0F, null);
                        x += itemWidth;
                    }
                }
                canvas.save(31);
                canvas.restore();
            }
            catch (OutOfMemoryError err)
            {
                combined = null;
            }
        }
        return combined;
    }

    private static Bitmap[] renderLaneBitmaps(Context context, char[] laneTypes, char[] laneStates, char[] busFlags, int itemWidth, int itemHeight, boolean presentation)
    {
        Bitmap[] bitmaps = null;
        // Returns null unless all three arrays exist and have equal length.
        if ((laneTypes == null) || (laneStates == null) || (busFlags == null))
            return bitmaps;
        int count = laneTypes.length;
        if ((laneStates.length != count) || (busFlags.length != count))
            return bitmaps;
        bitmaps = new Bitmap[count];
        for (int j = 0; j < count; j++)
        {
            // Only the flag character '1' marks a bus lane.
            String imageName = laneImageName(laneTypes[j], laneStates[j], busFlags[j] == '1');
            Bitmap laneBitmap = MapUtil.loadAssetBitmap(context, imageName, presentation);
            // If the loaded asset is null it stays null after scaleBitmap, and combineLanes skips
            // it.
            laneBitmap = scaleBitmap(laneBitmap, itemWidth, itemHeight);
            bitmaps[j] = laneBitmap;
        }
        return bitmaps;
    }

    private static String laneImageName(char laneType, char laneState, boolean bus)
    {
        // Lowercasing lets upper and lower case letters share a code. Letters not in the switch,
        // and digits, pass through unchanged.
        laneType = Character.toLowerCase(laneType);
        switch (laneType)
        {
            case 'g':
            case 'r':
                laneType = '0';
                break;
            case 'h':
            case 'z':
                laneType = '1';
                break;
            case 'j':
                laneType = '2';
                break;
            case 'o':
            case 's':
                laneType = '3';
                break;
            case 'u':
                laneType = '4';
                break;
            case 'i':
                laneType = '5';
                break;
            case 'l':
            case 'w':
                laneType = '6';
                break;
            case 'n':
            case 'y':
                laneType = '7';
                break;
            case 't':
                laneType = '8';
                break;
            case 'k':
                laneType = '9';
                break;
            case 'q':
            case 'v':
                laneType = 'a';
                break;
            case 'm':
                laneType = 'b';
                break;
            case 'x':
                laneType = 'c';
                break;
        }
        StringBuilder builder = new StringBuilder("lane_" + laneType);
        // The bus suffix replaces the state suffix, and state '0' adds none. For example, type 'H'
        // with state '2' and no bus gives "lane_1_2.png", and type 'g' with bus gives
        // "lane_0_bus.png".
        if (bus)
            builder.append("_bus");
        else if (laneState != '0')
            builder.append("_").append(laneState);
        builder.append(".png");
        return builder.toString();
    }
}
