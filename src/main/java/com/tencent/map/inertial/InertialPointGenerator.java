/*
 * Produces simulated location fixes on its own thread, started by the constructor, by walking
 * route points from the data source and interpolating each leg into evenly spaced fixes. run
 * refills the queue to at least five fixes, hands one to the consumer per cycle, and then sleeps
 * for the larger of one second and any pending delay. The queue is shared with clear(), which is
 * called from other threads, so adds and removals take the lock. The loop ends when destroy clears
 * running, when the source gives a null point or a non-positive speed, or when the thread is
 * interrupted.
 */
package com.tencent.map.inertial;

import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.util.MercatorUtil;

import java.util.ArrayList;

/**
 * 惯性导航时模拟定位点的生成器
 *
 */
public class InertialPointGenerator extends Thread {

    // 惯性导航数据源
    public interface InertialDataSource {
        /**
         * A null point ends generation.
         */
        GeoPoint getPoint(int index);

        int getSpeed();

        GeoPoint getStartPoint();

        long getStartTime();

        int getStartIndex();

        /**
         * Pending extra wait in milliseconds; a nonzero value is used for one cycle and then
         * cleared through resetDelay.
         */
        long getDelay();

        void resetDelay();
    }

    // GPS点消费
    public interface PointConsumer {
        void accept(LocationResult result);
    }

    private InertialDataSource source;
    private PointConsumer consumer;
    /**
     * Volatile because destroy sets it from another thread while run polls it.
     */
    private volatile boolean running;

    /**
     * Guards points between run and clear.
     */
    private final byte[] lock = new byte[0];

    private ArrayList<LocationResult> points = new ArrayList<LocationResult>();

    public InertialPointGenerator(InertialDataSource source, PointConsumer consumer) {
        this.source = source;
        this.consumer = consumer;
        this.running = true;
        start();
    }

    public void destroy() {
        running = false;
    }

    @Override
    public void run() {
        // getStartIndex() is used as the starting route point index; new points are read from the
        // next index on.
        int srcIndex = source.getStartIndex();
        // The route point at the start index must exist, or nothing is generated.
        GeoPoint p1 = source.getPoint(srcIndex);

        if (p1 == null) {
            TLog.e("navisdk", 1, "inertial navigation pre point is null!");
        } else {
            GeoPoint p0 = source.getStartPoint();
            if (p0 == null) {
                TLog.e("navisdk", 1, "inertial navigation start point is null!");
                // Without a start position, the first leg begins at the route point itself.
                p0 = p1;
            }
            int mSpeed = source.getSpeed();
            if (mSpeed <= 0) {
                TLog.e("navisdk", 1, "inertial navigation speed error!!!");
            } else {
                // 跳过自起始时间以来已经过去的点（最多5个）
                int locIndex = Math.min((int) ((System.currentTimeMillis() - source.getStartTime()) / 1000), 5);
                while (running)
                {
                    // Refills by whole legs, so one pass can push the queue past five; a failed
                    // point or speed stops the loop after this cycle's sleep.
                    while (points.size() < 5)
                    {
                        p1 = source.getPoint(++srcIndex);
                        if (p1 == null)
                        {
                            TLog.e("navisdk", 1, "inertial navigation point error!");
                            running = false;
                            break;
                        }
                        mSpeed = source.getSpeed();
                        if (mSpeed <= 0)
                        {
                            TLog.e("navisdk", 1, "inertial navigation speed error!!!");
                            running = false;
                            break;
                        }
                        interpolate(p0, p1, mSpeed);
                        p0 = p1;
                    }
                    if (running && consumer != null)
                    {
                        // Only the first cycle drops fixes, since locIndex stays at or below 1
                        // afterwards.
                        while (locIndex > 1)
                        {
                            synchronized (lock)
                            {
                                if (!points.isEmpty())
                                {
                                    points.remove(0);
                                }
                            }
                            locIndex--;
                        }
                        LocationResult p = null;
                        synchronized (lock)
                        {
                            p = points.isEmpty() ? null : points.remove(0);
                        }
                        if (p != null)
                        {
                            consumer.accept(p);
                        }
                    }
                    try
                    {
                        long delay = source.getDelay();
                        // Each cycle waits at least one second; a larger pending delay replaces
                        // that wait once, e.g. 5000 waits five seconds, and resetDelay then zeroes
                        // it.
                        long wait_time = Math.max(1000, delay);
                        if (delay != 0)
                        {
                            source.resetDelay();
                        }
                        sleep(wait_time);
                    }
                    catch (InterruptedException e)
                    {
                        TLog.e("navisdk", 1, "inertial navigation", e);
                        // Restores the interrupt flag and ends the loop.
                        currentThread().interrupt();
                        running = false;
                    }
                }
            }
        }
    }

    private void interpolate (GeoPoint p0, GeoPoint p1, int speed)
    {
        // Identical or missing endpoints add nothing, not even p1.
        if(p0 != null && p1 != null && !p0.equals(p1))
        {
            float[] ret = new float[10];
            MercatorUtil.distanceBetween(p0.getLatitudeE6() / 1E06, p0.getLongitudeE6() / 1E06, p1.getLatitudeE6() / 1E06, p1.getLongitudeE6() / 1E06, ret);
            float distance = ret[0];
            float bearing = ret[1];
            while(bearing < 0) {
                bearing += 360.0f;
            }

            // Number of steps of about speed each, e.g. distance 95 at speed 20 gives 4, so fixes
            // at 1/4, 2/4 and 3/4 of the leg are added below and then p1; a leg shorter than speed
            // adds only p1.
            int after = (int)(distance / speed);
            if(after > 0)
            {
                double lat = p1.getLatitudeE6() - p0.getLatitudeE6();
                double lon = p1.getLongitudeE6() - p0.getLongitudeE6();

                double lat_step = lat / after;
                double lon_step = lon / after;

                for(int i = 0; i < after - 1; ++i)
                {
                    // Interpolates linearly in E6 degrees, then converts to degrees.
                    double clat = p0.getLatitudeE6() + (i+1) * lat_step;
                    double clon = p0.getLongitudeE6() + (i+1) * lon_step;
                    LocationResult loc = new LocationResult();
                    loc.status = 2;
                    loc.speed = speed;
                    loc.direction = bearing;
                    loc.latitude = clat / 1E06;
                    loc.longitude = clon / 1E06;

                    synchronized (lock)
                    {
                        points.add(loc);
                    }
                }
            }

            LocationResult loc = new LocationResult();
            loc.status = 2;
            loc.speed = speed;
            loc.direction = bearing;
            loc.latitude = p1.getLatitudeE6() / 1E06;
            loc.longitude = p1.getLongitudeE6() / 1E06;
            synchronized (lock)
            {
                points.add(loc);
            }
        }
    }

    /**
     * 清空定位点集合
     */
    public void clear() {
        // Called when a real fix arrives; run refills the queue on its next pass.
        synchronized (lock) {
            points.clear();
        }
    }
}
