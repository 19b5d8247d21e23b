/*
 * Produces the enlarged intersection image for a route step by layering two downloaded images,
 * optionally over a background chosen by the step type. The image URLs come from the first detail
 * step of each alternative route item. They are fetched through the shared ImageDownloader with
 * this object as listener, and finished downloads arrive in onDownloadComplete, which hands the
 * bytes to IntersectionImageCache. createIntersectionBitmap reads only the in-memory cache, so a
 * step's images must already be prefetched, for example by the call for the previous step, which
 * prefetches the next one.
 */
package com.tencent.map.intersection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.RouteItem;
import com.tencent.map.ama.data.route.detail.RouteDetail;
import com.tencent.map.download.ImageDownloadListener;
import com.tencent.map.download.ImageDownloader;
import com.tencent.map.log.TLog;
import com.tencent.map.search.route.CarRouteResult;
import com.tencent.map.util.MapUtil;
import com.tencent.map.util.StringUtil;

import java.util.ArrayList;

/**
 * 伪路口放大图管理组件
 */
public class IntersectionEnlarger implements ImageDownloadListener
{
    /**
     * Step-type codes compared with the first detail step's type: 11 to 13 select the realistic
     * backgrounds, 14 and 15 the pattern ones, and any type above fillThreshold a solid color.
     */
    private static int realisticTypeA = 11;
    private static int realisticTypeB = 12;
    private static int realisticTypeC = 13;
    private static int patternTypeA = 14;
    private static int patternTypeB = 15;
    private static int fillThreshold = 130100;

    private Context context;
    private IntersectionImageCache intersectionCache;

    public IntersectionEnlarger(String path, Context context)
    {
        // Images are cached in a subfolder of the given path. The values 6 and 50*1024*1024
        // (52,428,800) are passed as the memory-count and disk-byte limits.
        String intersectionPath = path + "/intersection";
        intersectionCache = new IntersectionImageCache(intersectionPath, 6, 50 * 1024 * 1024);
        this.context = context;
    }

    /**
     * Prefetches only the first item at or after start that yields URLs, then stops. For example,
     * with start 3, if item 3 gives null, item 4 is tried. A null route or item list does nothing.
     */
    public void prefetchIntersections(Route route, int start)
    {
        if ((route != null) && (route.altItems != null)){
            for (int i = start; i < route.altItems.size(); i++)
            {
                String[] urls = getIntersectionUrls(route, i);
                if (urls == null)
                {
                    continue;
                }
                prefetchUrls(urls);
                break;
            }
        }
    }

    public Bitmap createIntersectionBitmap(Route route, int step, boolean isNight)
    {
        Bitmap bitmap;
        Log.e("devuser", "夜间：" + isNight);
        if (step < 0){
            bitmap = null;
        }else{
            // Starts downloads for the next steps before looking up this one, so their images can
            // be ready when step + 1 is requested.
            prefetchIntersections(route, step + 1);
            String[] urls = getIntersectionUrls(route, step);

            if (urls == null){
                bitmap = null;
            }else{
                // Both lookups use memory only, and no download is started for this step here. If
                // either image is not cached yet, the result is null.
                Bitmap bitmapPic1 = getCachedBitmap(urls[0]);
                Bitmap bitmapPic2 = getCachedBitmap(urls[1]);

                if ((bitmapPic1 != null) && (bitmapPic2 != null)){
                    // Items must be CarRouteResult or the cast throws. The step list is non-empty
                    // here because getIntersectionUrls returned URLs.
                    ArrayList<RouteDetail.RouteDetailStep> details = ((CarRouteResult)route.altItems.get(step)).getMetaInfo().steps;
                    // The output size follows the first image. Every layer is drawn at the origin
                    // on a canvas of that size, so larger layers are clipped.
                    int width = bitmapPic1.getWidth();
                    int height = bitmapPic1.getHeight();
                    Bitmap background = null;

                    int type = details.get(0).type;
                    if ((type == realisticTypeA) || (type == realisticTypeB) || (type == realisticTypeC)){
                        if (isNight){
                            background = MapUtil.loadAssetBitmap(this.context, "evo_realistic_night.png", true);
                        }else{
                            background = MapUtil.loadAssetBitmap(this.context, "evo_realistic_day.png", true);
                        }
                    }else if ((type == patternTypeA) || (type == patternTypeB)){
                        if (isNight){
                            background = MapUtil.loadAssetBitmap(this.context, "evo_pattern_night.png", true);
                        }else{
                            background = MapUtil.loadAssetBitmap(this.context, "evo_pattern_day.png", true);
                        }
                    }else if (type > fillThreshold){
                        if (isNight){
                            background = createSolidBitmap("#666e81", width, height);
                        }else{
                            background = createSolidBitmap("#dddddd", width, height);
                        }
                    }

                    // Layers go background, then the first image, then the second. If the
                    // intermediate merge runs out of memory it is null, and the second merge then
                    // also returns null.
                    if (background == null){
                        bitmap = mergeBitmaps(bitmapPic1, bitmapPic2, width, height);
                    }else{
                        Bitmap mergeBitmapCache = mergeBitmaps(background, bitmapPic1, width, height);
                        bitmap = mergeBitmaps(mergeBitmapCache, bitmapPic2, width, height);
                    }
                }else{
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * Fills a new bitmap with one color. colorString must be a format Color.parseColor accepts, or
     * it throws IllegalArgumentException.
     */
    private Bitmap createSolidBitmap(String colorString, int width, int height)
    {
        Bitmap colorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int color = Color.parseColor(colorString);
        colorBitmap.eraseColor(color);
        return colorBitmap;
    }

    public void release()
    {
        // Only the memory cache is cleared; files in the disk cache remain for later loads.
        ImageDownloader.getInstance().cancel(null, this);
        intersectionCache.clearCache();
    }

    /**
     * Returns null when the route, its item list, the item at index, its meta info or its step
     * list is missing or empty, or when index is outside 0 to size-1. The returned URLs may still
     * be blank.
     */
    private String[] getIntersectionUrls(Route route, int index){
        String[] urls;
        if ((route == null) || (route.altItems == null)){
            urls = null;
        }else{
            ArrayList<RouteItem> altItems = route.altItems;
            if ((index < 0) || (index >= altItems.size())){
                urls = null;
            }else{
                CarRouteResult result = (CarRouteResult)altItems.get(index);
                if (result == null){
                    urls = null;
                }else{
                    RouteDetail detail = result.getMetaInfo();
                    if (detail == null)
                    {
                        urls = null;
                    }
                    else
                    {
                        ArrayList<RouteDetail.RouteDetailStep> steps = detail.steps;
                        if (steps.isEmpty())
                        {
                            urls = null;
                        }
                        else
                        {
                            RouteDetail.RouteDetailStep step = steps.get(0);
                            // The first step's patternUrl and arrowUrl fields are the two
                            // image URLs.
                            urls = new String[] { step.patternUrl, step.arrowUrl };
                        }
                    }
                }
            }
        }
        return urls;
    }

    @Override
    public void onDownloadStart(String url){
    }

    @Override
    public void onDownloadComplete(String url, byte[] result){
        // A null payload is ignored, so that image stays uncached.
        if (result != null){
            // Strips ?type=hwebp and everything after it, so the cache key is the URL without that
            // query. For example, ".../x.png?type=hwebp&s=1" becomes ".../x.png".
            if (url.contains("?type=hwebp")){
                int indexCode = url.indexOf("?type=hwebp");
                url = url.substring(0, indexCode);
            }
            intersectionCache.decodeAndCache(url, result);
        }
    }

    @Override
    public void onDownloadFailed(String url){
        // Failures are only logged. Since nothing was cached, a later prefetch of the same URL
        // requests it again.
        TLog.e("navisdk_intersectionenlarger", 2, "download fail: " + url);
    }

    /**
     * Blank URLs and URLs already in memory or on disk are skipped. loadBitmap also pulls a disk
     * hit into memory, which is what getCachedBitmap later reads.
     */
    private synchronized void prefetchUrls(String[] urls){
        for (String url : urls)
        {
            if ((StringUtil.isBlank(url)) || (intersectionCache.loadBitmap(url) != null)){
                continue;
            }
            ImageDownloader.getInstance().download(url, this);
        }
    }

    /**
     * Blank URLs give null, and disk files are not consulted here.
     */
    private synchronized Bitmap getCachedBitmap(String url){
        Bitmap cachedBitmap;
        if (StringUtil.isBlank(url)){
            cachedBitmap = null;
        }else{
            cachedBitmap = intersectionCache.getMemoryBitmap(url);
        }
        return cachedBitmap;
    }

    /**
     * Draws bitmap2 over bitmap1, both at the origin, on a new width x height bitmap. It returns
     * null if either input is null or the allocation runs out of memory.
     */
    private static Bitmap mergeBitmaps(Bitmap bitmap1, Bitmap bitmap2, int width, int height)
    {
        Bitmap mergeBitmap = null;

        if ((bitmap1 != null) && (bitmap2 != null))
        {
            try
            {
                mergeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mergeBitmap);

                canvas.drawBitmap(bitmap1, 0.0F, 0.0F, null);
                canvas.drawBitmap(bitmap2, 0.0F, 0.0F, null);
                canvas.save(31);
                canvas.restore();
            }
            catch (OutOfMemoryError OOMError)
            {
                mergeBitmap = null;
                TLog.e("navisdk", 2, "mergePics Exception", OOMError);
            }
        }
        return mergeBitmap;
    }
}
