/*
 * Tracks progress through a tunnel stretch of the route and, once started, drives an
 * InertialPointGenerator that simulates positions there. onArriveTunnel and onLocationUpdate set
 * the remaining distance from a segment of type 7, and they buffer real fixes so that a speed can
 * be averaged. startInertial builds a data source and a consumer over this object's shared fields
 * (route, remainDistance, speed, inertialDelay) and spawns the generator thread. Resolved fixes
 * run through updateRouteProgress, which subtracts the distance walked and calls resetTunnel and
 * stopInertial once nothing remains.
 */
package com.tencent.map.inertial;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.navigation.data.codec.RouteSegment;
import com.tencent.map.navi.gps.LocationResult;
import com.tencent.map.navigation.guide.MatchedPoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.log.TLog;
import com.tencent.map.util.MercatorUtil;
import com.tencent.map.util.RouteUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 隧道内进行惯性导航的导航器
 *
 */
public class InertialNavigator {

    // 当前路线
    private Route route;
    // 隧道剩余距离
    private float remainDistance;
    // 当前路线点索引
    private int segmentIndex;
    // GPS点生成器
    private InertialPointGenerator generator;
    // GPS点消费器
    private PointResolver resolver;

    /**
     * True from a startInertial call with a non-null point until stopInertial; while it is true,
     * real fixes clear the generator's queue instead of being buffered.
     */
    private boolean inertialActive;

    /**
     * Extra wait in milliseconds set by updateDelay; the generator thread reads it each cycle and
     * zeroes it through resetDelay.
     */
    private long inertialDelay;
    // 限速
    private int speedLimit;

    /**
     * Input to computeSpeed: the average of the buffered fixes when inertial mode starts, then the
     * speed of each real fix while it runs.
     */
    private float speed;
    // 上一个点
    private GeoPoint lastPoint;

    // 最近的GPS点位
    private LinkedList<MatchedPoint> recentLocations = new LinkedList<>();
    // 进入隧道
    private boolean inTunnel;

    public void setRoute(Route route) {
        // Resetting first keeps the distance and tunnel flag of the previous route from carrying
        // over; segmentIndex and lastPoint are left as they were.
        resetTunnel();
        this.route = route;
    }

    public void setResolver(PointResolver resolver) {
        this.resolver = resolver;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public void updateDelay(int distance)
    {
        float curSpeed = computeSpeed();
        // Converts a distance into milliseconds at the adjusted speed, e.g. 100 at speed 20 gives
        // 100*1000/20 = 5000.
        inertialDelay = (long) (distance * 1000 / curSpeed);

        TLog.d("navisdk", 4, "inertial delay time: " + inertialDelay + ", distance: " + distance + ", speed: " + curSpeed + ", limitSpeed: " + speedLimit);
    }

    public boolean isInTunnel() {
        return inTunnel;
    }

    // 是否正在惯性导航中
    public  boolean isInertialActive() {
        return inertialActive;
    }

    // 到达隧道入口
    public void onArriveTunnel(MatchedPoint matchedPoint, RouteSegment segment) {
        TLog.d("navisdk", 4, "Arrived Tunnel Segment " + segment);
        // Set even when the segment or point is rejected below, so later fixes are still buffered.
        inTunnel = true;
        if (segment != null && segment.type == 7
                && matchedPoint != null && matchedPoint.valid) {
            // The remaining distance is the segment distance plus the tunnel length plus a margin
            // of 10, measured from the matched attached position.
            remainDistance = segment.distance + segment.tunnelLen + 10;
            segmentIndex = matchedPoint.prePointIndex;
            lastPoint = matchedPoint.attached;
        }
    }

    public void onLocationUpdate(MatchedPoint matchedPoint, RouteSegment segment) {
        if (inTunnel && matchedPoint != null && matchedPoint.valid) {
            if (!inertialActive) {
                TLog.d("navisdk", 4, "handleRealLocation attached" + matchedPoint);
                // 记录最近的GPS点
                if (!recentLocations.contains(matchedPoint)) {
                    int i = recentLocations.size();
                    // Caps the buffer at three distinct fixes (compared by equals): the loop polls
                    // until two remain, e.g. size 3 polls once, and then the new fix is appended.
                    while (i-- >= 3) {
                        recentLocations.poll();
                    }
                    recentLocations.offer(new MatchedPoint(matchedPoint));
                }
            } else {
                // 清除模拟的临时点
                generator.clear();
                speed = matchedPoint.speed;
            }
        }

        // A type 7 segment re-anchors the remaining distance on every valid fix; otherwise
        // progress is measured from the last anchor.
        if (segment != null && segment.type == 7) {
            if (matchedPoint != null && matchedPoint.valid) {
                remainDistance = segment.distance + segment.tunnelLen + 10;
                segmentIndex = matchedPoint.prePointIndex;
                lastPoint = matchedPoint.attached;
            }
        } else if (inTunnel) {
            updateRouteProgress(matchedPoint);
        }
    }

    /**
     * 开始惯性导航
     */
    public void startInertial(MatchedPoint matchedPoint) {
        TLog.d("navisdk", 4, "start inertial navigation");
        if (matchedPoint == null) {
            TLog.e("navisdk", 1, "start inertial navigation, error params!!!");
            return;
        }
        inertialActive = true;
        // 计算GPS点模拟信号中使用的速度
        float sum = 0f;
        for (int i = 0; i < recentLocations.size(); i++) {
            MatchedPoint p = recentLocations.get(i);
            sum += p.speed;
            TLog.d("navisdk", 4, "index: " + i + ", point: " + p);
        }
        // Averages the buffered speeds, e.g. 10, 12 and 14 give 12; with nothing buffered, the
        // start point's own speed is used.
        speed = recentLocations.isEmpty() ? matchedPoint.speed : sum / recentLocations.size();
        recentLocations.clear();

        TLog.d("navisdk", 4, "start inertial navigation speed: " + speed);

        InertialPointGenerator.InertialDataSource dataSource = new InertialPointGenerator.InertialDataSource() {
            @Override
            public int getSpeed() {
                return computeSpeed();
            }

            @Override
            public GeoPoint getPoint(int index) {
                GeoPoint p = null;
                // Returning null ends the generator loop, so simulation stops once the tunnel is
                // left, its distance is used up or no route is set.
                if (!inTunnel || remainDistance <= 0 || route == null) {
                    return p;
                } else {
                    ArrayList<GeoPoint> pInts = route.points;
                    // Scans forward from index past null entries and returns the first non-null
                    // route point, or null once index leaves the list.
                    for (; p == null && pInts != null && pInts.size() > 0
                            && index >= 0 && index < pInts.size(); index++) {
                        p = pInts.get(index);
                    }
                }
                return p;
            }

            @Override
            public GeoPoint getStartPoint() {
                return matchedPoint.attached;
            }

            @Override
            public int getStartIndex() {
                // A negative pre-point index is clamped to the first route point.
                return matchedPoint.prePointIndex < 0 ? 0 : matchedPoint.prePointIndex;
            }

            @Override
            public long getStartTime() {
                return matchedPoint.timestamp;
            }

            @Override
            public long getDelay() {
                return inertialDelay;
            }

            @Override
            public void resetDelay() {
                inertialDelay = 0;
            }
        };

        InertialPointGenerator.PointConsumer consumer = new InertialPointGenerator.PointConsumer() {
            @Override
            public void accept(LocationResult locationResult) {
                // Runs on the generator thread: each simulated fix is stamped with the current
                // time and provider 2, matched by the resolver, and its result advances tunnel
                // progress.
                if (resolver != null) {
                    locationResult.timestamp = System.currentTimeMillis();
                    locationResult.provider = 2;
                    MatchedPoint attached = resolver.resolvePoint(locationResult);
                    if (inTunnel) {
                        updateRouteProgress(attached);
                    }
                }
            }
        };
        generator = new InertialPointGenerator(dataSource, consumer);
    }

    /**
     * 停止惯性导航
     */
    public void stopInertial() {
        TLog.d("navisdk", 4, "stop inertial navigation");
        inertialActive = false;
        // destroy only clears the running flag; the thread exits after its current sleep.
        if (generator != null) {
            generator.destroy();
            generator = null;
        }
    }

    /**
     * Only distance, speed and the tunnel flag are cleared; segmentIndex, lastPoint and
     * recentLocations stay.
     */
    private void resetTunnel() {
        remainDistance = 0.0f;
        speed = 0.0f;
        inTunnel = false;
    }

    private int computeSpeed() {
        // Works in scaled units with a floor of 5: above the limit the speed becomes 93% of the
        // limit, from half the limit up it becomes 93% of itself, and below half it is unchanged;
        // e.g. limit 80 maps 90 to 74.4, 60 to 55.8 and 30 to 30, before scaling back and
        // rounding.
        float curSpeed = Math.max(5.0f, speed * RouteUtil.getDefaultScale());
        // 根据限速调整速度
        if (speedLimit > 0) {
            if (curSpeed > speedLimit) {
                curSpeed = speedLimit * 0.93f;
            } else if (curSpeed >= speedLimit * 0.5f) {
                curSpeed = curSpeed * 0.93f;
            }
        }
        return Math.round(curSpeed / RouteUtil.getDefaultScale());
    }



    /**
     * 更新隧道路段的进度
     * @param matchedPoint 当前位置
     */
    private void updateRouteProgress(MatchedPoint matchedPoint) {

        // Fixes matched behind the current route point are ignored, so no distance is counted
        // twice.
        if (matchedPoint == null || matchedPoint.prePointIndex < segmentIndex || route == null) {
            return;
        }

        ArrayList<GeoPoint> pInts = route.points;
        // 处理当前位置点匹配到的索引之前的点
        while (segmentIndex < matchedPoint.prePointIndex) {
            segmentIndex++;
            if (pInts == null || segmentIndex < 0 || segmentIndex >= pInts.size()) {
                break;
            }
            GeoPoint p = pInts.get(segmentIndex);
            if (lastPoint != null) {
                remainDistance -= MercatorUtil.distance(lastPoint, p);
            }
            if (remainDistance > 0) {
                lastPoint = p;
            } else {
                // The tunnel distance was used up mid-walk, so tunnel state and simulation end at
                // once.
                resetTunnel();
                stopInertial();
                return;
            }
        }
        if (lastPoint != null) {
            remainDistance -= MercatorUtil.distance(lastPoint, matchedPoint.attached);
        }
        if (remainDistance > 0) {
            lastPoint = matchedPoint.attached;
        } else {
            resetTunnel();
            stopInertial();
        }
    }

    /**
     * 将生成的定位点解析为匹配点
     *
     */
    public interface PointResolver {
        /**
         * Called on the generator thread with each simulated fix; a null result is ignored by
         * updateRouteProgress.
         */
        MatchedPoint resolvePoint(LocationResult locationResult);
    }
}
