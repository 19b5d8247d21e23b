/*
 * Stand-in for the native guidance engine "txnavengine" (com.tencent.map.ama.navigation.data.NavigationJNI),
 * not the real engine. It only lets the navigation library run: the car engine keeps the route points
 * that nativeSetNavData is given and, for each fix of nativeSetGPSPoint, fills the output records with
 * the nearest point on the route and the distance left (a fix with no position, (0, 0), is taken at the
 * point nativeSetFirstMapPoint gave). It calls back driveCallback with 1 (the text of a route step, or
 * else its road name, when the fix first enters it), 2 (off route: the fix lies more than 50 m from the
 * route) and 7 (arrived: within 10 m of the route's end). Every other native is empty.
 * Records as in the classes of ama/navigation/data/codec: little-endian, points as Mercator "pixel" ints (metres).
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* The app feeds fixes from its provider thread while the main thread starts, stops or reroutes. */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

#define OFF_ROUTE_METRES 50.0
#define ARRIVED_METRES 10.0
#define EARTH_RADIUS 6378137.0
#define PI 3.14159265358979323846

/* RouteEventInfo (40 bytes) */
#define EVENT_INFO_SIZE 40
/* GuidanceEventPoint (2996 bytes): type, name (road), distance, totalDistanceLeft, crossRoadName (the step's text), extraX (its first point) */
#define GUIDANCE_SIZE 2996
#define G_TYPE 0
#define G_DISTANCE 1056
#define G_DISTANCE_LEFT 1060
#define G_NAME 16
#define G_TEXT 1064
#define G_TEXT_SIZE 512
#define G_FIRST_POINT 2988

typedef struct {
    int count;
    double *x, *y, *left; /* route points; metres from each to the route's end */
    int steps;
    unsigned char *guidance; /* steps GuidanceEventPoint records */
    int offRoute, arrived, announced;
    int seeded;
    double seedX, seedY; /* nativeSetFirstMapPoint: where a fix with no position (0, 0) is taken to be */
} Engine;

static int32_t getInt(const unsigned char *b, int off) {
    return (int32_t) ((uint32_t) b[off] | (uint32_t) b[off + 1] << 8 | (uint32_t) b[off + 2] << 16 | (uint32_t) b[off + 3] << 24);
}

static void putInt(unsigned char *b, int off, int32_t v) {
    for (int i = 0; i < 4; i++) b[off + i] = (unsigned char) ((uint32_t) v >> (8 * i));
}

static void putFloat(unsigned char *b, int off, float f) {
    int32_t v;
    memcpy(&v, &f, 4);
    putInt(b, off, v);
}

/* Mercator metres at latitude of y to ground metres */
static double scaleAt(double y) {
    return cos(2.0 * atan(exp(y / EARTH_RADIUS)) - PI / 2.0);
}

static double metres(double x1, double y1, double x2, double y2) {
    return hypot(x2 - x1, y2 - y1) * scaleAt((y1 + y2) / 2.0);
}

static void freeRoute(Engine *e) {
    free(e->x);
    free(e->y);
    free(e->left);
    free(e->guidance);
    e->x = e->y = e->left = NULL;
    e->guidance = NULL;
    e->count = e->steps = 0;
}

/* metres from (x, y), lying on the leg that starts at point index, to the route's end */
static double leftFrom(Engine *e, int index, double x, double y) {
    if (index < 0) index = 0;
    if (index >= e->count - 1) return metres(x, y, e->x[e->count - 1], e->y[e->count - 1]);
    return metres(x, y, e->x[index + 1], e->y[index + 1]) + e->left[index + 1];
}

static int callback(JNIEnv *env, jobject self, int event, int param, jstring text, jbyteArray data) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "driveCallback", "(IILjava/lang/String;[B)I");
    if (m == NULL) return 0;
    jint r = (*env)->CallIntMethod(env, self, m, event, param, text, data);
    return (*env)->ExceptionCheck(env) ? -1 : r;
}

/* car engine */

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitEngine(JNIEnv *env, jobject self, jstring crossPoiBinaryPath) {
    return (jlong) (intptr_t) calloc(1, sizeof(Engine));
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyEngine(JNIEnv *env, jobject self, jlong engine) {
    Engine *e = (Engine *) (intptr_t) engine;
    if (e == NULL) return;
    pthread_mutex_lock(&lock);
    freeRoute(e);
    free(e);
    pthread_mutex_unlock(&lock);
}

/* gps is the route id; segmentInfo and segmentInfoNum are the points' x and y; section holds the steps */
static jint setNavData(JNIEnv *env, jobject self, jlong engine,
        jbyteArray gps, jintArray segmentInfo, jintArray segmentInfoNum, jint segmentCount, jobjectArray section, jint sectionCount,
        jobjectArray leg, jint legCount, jobjectArray trafficSegment, jint trafficSegmentCount, jobjectArray step, jint stepCount,
        jobjectArray link, jint linkCount, jobjectArray realLink, jint realLinkCount, jobjectArray realLinkCrossing, jint realLinkCrossingCount,
        jbyteArray ttsLabelText, jint ttsLabelTextCount, jbyteArray directionText, jint directionTextCount,
        jbyteArray locationText, jint locationTextCount, jint endLat, jint endLon, jint useCrossPoi, jbyteArray crossPois,
        jbyteArray infos, jbyteArray jams, jint trafficType) {
    Engine *e = (Engine *) (intptr_t) engine;
    if (e == NULL) return 0;
    freeRoute(e);
    e->offRoute = e->arrived = e->announced = e->seeded = 0;
    int n = segmentCount;
    if (n > (*env)->GetArrayLength(env, segmentInfo)) n = (*env)->GetArrayLength(env, segmentInfo);
    if (n > (*env)->GetArrayLength(env, segmentInfoNum)) n = (*env)->GetArrayLength(env, segmentInfoNum);
    if (n <= 0) return 0;
    jint *xs = (*env)->GetIntArrayElements(env, segmentInfo, NULL);
    jint *ys = (*env)->GetIntArrayElements(env, segmentInfoNum, NULL);
    e->x = malloc(n * sizeof(double));
    e->y = malloc(n * sizeof(double));
    e->left = malloc(n * sizeof(double));
    for (int i = 0; i < n; i++) {
        e->x[i] = xs[i];
        e->y[i] = ys[i];
    }
    (*env)->ReleaseIntArrayElements(env, segmentInfo, xs, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, segmentInfoNum, ys, JNI_ABORT);
    e->count = n;
    e->left[n - 1] = 0;
    for (int i = n - 2; i >= 0; i--) e->left[i] = e->left[i + 1] + metres(e->x[i], e->y[i], e->x[i + 1], e->y[i + 1]);

    int steps = section == NULL ? 0 : (*env)->GetArrayLength(env, section);
    if (steps > sectionCount) steps = sectionCount;
    e->guidance = calloc(steps > 0 ? steps : 1, GUIDANCE_SIZE);
    for (int i = 0; i < steps; i++) {
        jbyteArray record = (*env)->GetObjectArrayElement(env, section, i);
        if (record != NULL && (*env)->GetArrayLength(env, record) >= GUIDANCE_SIZE) {
            (*env)->GetByteArrayRegion(env, record, 0, GUIDANCE_SIZE, (jbyte *) (e->guidance + i * GUIDANCE_SIZE));
            e->steps++;
        }
        (*env)->DeleteLocalRef(env, record);
    }
    return n;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetNavData(JNIEnv *env, jobject self, jlong engine,
        jbyteArray gps, jintArray segmentInfo, jintArray segmentInfoNum, jint segmentCount, jobjectArray section, jint sectionCount,
        jobjectArray leg, jint legCount, jobjectArray trafficSegment, jint trafficSegmentCount, jobjectArray step, jint stepCount,
        jobjectArray link, jint linkCount, jobjectArray realLink, jint realLinkCount, jobjectArray realLinkCrossing, jint realLinkCrossingCount,
        jbyteArray ttsLabelText, jint ttsLabelTextCount, jbyteArray directionText, jint directionTextCount,
        jbyteArray locationText, jint locationTextCount, jint endLat, jint endLon, jint useCrossPoi, jbyteArray crossPois,
        jbyteArray infos, jbyteArray jams, jint trafficType) {
    pthread_mutex_lock(&lock);
    jint n = setNavData(env, self, engine, gps, segmentInfo, segmentInfoNum, segmentCount, section, sectionCount, leg, legCount, trafficSegment, trafficSegmentCount, step, stepCount, link, linkCount, realLink, realLinkCount, realLinkCrossing, realLinkCrossingCount, ttsLabelText, ttsLabelTextCount, directionText, directionTextCount, locationText, locationTextCount, endLat, endLon, useCrossPoi, crossPois, infos, jams, trafficType);
    pthread_mutex_unlock(&lock);
    return n;
}

/*
 * gps: the fix (RouteEventInfo). Output records filled here: gpsAngle, the matched point (RouteEventInfo:
 * index of the leg's first point, -1 off route; point; direction of the leg), gpsTime, the current step
 * (GuidanceEventPoint with the distance to the next step and to the end), navParam, the next step.
 */
JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetGPSPoint(JNIEnv *env, jobject self, jlong engine,
        jbyteArray gps, jbyteArray gpsAngle, jbyteArray gpsTime, jbyteArray gpsType, jbyteArray gpsSpeed, jint roadNum,
        jbyteArray userPoint, jbyteArray gpsRange, jbyteArray gpsAccuracy, jbyteArray navParam) {
    Engine *e = (Engine *) (intptr_t) engine;
    if (e == NULL || e->count == 0 || (*env)->GetArrayLength(env, gps) < EVENT_INFO_SIZE
            || (*env)->GetArrayLength(env, gpsAngle) < EVENT_INFO_SIZE || (*env)->GetArrayLength(env, gpsTime) < GUIDANCE_SIZE) {
        return;
    }
    pthread_mutex_lock(&lock);
    unsigned char fix[EVENT_INFO_SIZE];
    (*env)->GetByteArrayRegion(env, gps, 0, EVENT_INFO_SIZE, (jbyte *) fix);
    double fx = getInt(fix, 4), fy = getInt(fix, 8);
    if (fx == 0 && fy == 0 && e->seeded) {
        fx = e->seedX;
        fy = e->seedY;
    }

    /* nearest point on the route */
    int leg = 0;
    double px = e->x[0], py = e->y[0], best = -1;
    for (int i = 0; i + 1 < e->count; i++) {
        double dx = e->x[i + 1] - e->x[i], dy = e->y[i + 1] - e->y[i], len2 = dx * dx + dy * dy;
        double t = len2 > 0 ? ((fx - e->x[i]) * dx + (fy - e->y[i]) * dy) / len2 : 0;
        t = t < 0 ? 0 : t > 1 ? 1 : t;
        double qx = e->x[i] + t * dx, qy = e->y[i] + t * dy, d2 = (fx - qx) * (fx - qx) + (fy - qy) * (fy - qy);
        if (best < 0 || d2 < best) {
            best = d2;
            leg = i;
            px = qx;
            py = qy;
        }
    }
    double away = metres(fx, fy, px, py);
    double left = leftFrom(e, leg, px, py);
    int onRoute = away <= OFF_ROUTE_METRES;
    int next = e->count > 1 ? leg + 1 : 0;
    double direction = atan2(e->x[next] - e->x[leg], e->y[next] - e->y[leg]) * 180.0 / PI;

    unsigned char matched[EVENT_INFO_SIZE];
    memcpy(matched, fix, EVENT_INFO_SIZE);
    putInt(matched, 0, onRoute ? leg : -1);
    putInt(matched, 4, (int32_t) lround(px));
    putInt(matched, 8, (int32_t) lround(py));
    putFloat(matched, 12, (float) (direction < 0 ? direction + 360.0 : direction));
    putInt(matched, 36, 0);
    (*env)->SetByteArrayRegion(env, gpsAngle, 0, EVENT_INFO_SIZE, (jbyte *) matched);

    /* current step: the last one starting at or before the matched leg */
    int current = -1;
    for (int k = 0; k < e->steps; k++) {
        if (getInt(e->guidance + k * GUIDANCE_SIZE, G_FIRST_POINT) <= leg) current = k;
    }
    jstring text = NULL;
    unsigned char header[12] = {0};
    if (onRoute) {
        unsigned char guidance[GUIDANCE_SIZE] = {0};
        double toNext = left;
        if (current >= 0) memcpy(guidance, e->guidance + current * GUIDANCE_SIZE, GUIDANCE_SIZE);
        if (current + 1 < e->steps) {
            unsigned char *following = e->guidance + (current + 1) * GUIDANCE_SIZE;
            int start = getInt(following, G_FIRST_POINT);
            if (start > leg && start < e->count) toNext = left - e->left[start];
            if (navParam != NULL && (*env)->GetArrayLength(env, navParam) >= GUIDANCE_SIZE) {
                (*env)->SetByteArrayRegion(env, navParam, 0, GUIDANCE_SIZE, (jbyte *) following);
            }
        }
        if (getInt(guidance, G_TYPE) == 0) putInt(guidance, G_TYPE, 1);
        putInt(guidance, G_DISTANCE, (int32_t) lround(toNext));
        putInt(guidance, G_DISTANCE_LEFT, (int32_t) lround(left));
        (*env)->SetByteArrayRegion(env, gpsTime, 0, GUIDANCE_SIZE, (jbyte *) guidance);

        if (current >= 0 && current >= e->announced) {
            jchar chars[G_TEXT_SIZE / 2];
            int length = 0, from = guidance[G_TEXT] | guidance[G_TEXT + 1] ? G_TEXT : G_NAME;
            while (length < G_TEXT_SIZE / 2 && (chars[length] = (jchar) (guidance[from + 2 * length] | guidance[from + 2 * length + 1] << 8)) != 0) length++;
            if (length > 0) {
                text = (*env)->NewString(env, chars, length);
                putInt(header, 4, e->announced == 0); /* the first text also plays the start sound */
                putInt(header, 8, current);
            }
            e->announced = current + 1;
        }
    }

    /* decide every callback first: a listener may destroy the engine */
    int sayOffRoute = !onRoute && !e->offRoute;
    int sayArrived = onRoute && left <= ARRIVED_METRES && !e->arrived;
    e->offRoute = !onRoute;
    if (sayArrived) e->arrived = 1;
    pthread_mutex_unlock(&lock);
    if (text != NULL) {
        jbyteArray data = (*env)->NewByteArray(env, sizeof header);
        (*env)->SetByteArrayRegion(env, data, 0, sizeof header, (jbyte *) header);
        if (callback(env, self, 1, 0, text, data) < 0) return;
    }
    if (sayOffRoute && callback(env, self, 2, 0, NULL, NULL) < 0) return;
    if (sayArrived) callback(env, self, 7, 0, NULL, NULL);
}

/* routeLinkNum: index of the first point of the leg that holds (index, dist) = pixel x, y */
JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetDistanceToRouteEnd(JNIEnv *env, jobject self, jlong engine,
        jint routeLinkNum, jint index, jint dist) {
    Engine *e = (Engine *) (intptr_t) engine;
    if (e == NULL || e->count == 0) return 0;
    return (jint) lround(leftFrom(e, routeLinkNum, index, dist));
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetFirstMapPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray firstPoint) {
    Engine *e = (Engine *) (intptr_t) engine;
    if (e == NULL || (*env)->GetArrayLength(env, firstPoint) < EVENT_INFO_SIZE) return;
    unsigned char point[EVENT_INFO_SIZE];
    (*env)->GetByteArrayRegion(env, firstPoint, 0, EVENT_INFO_SIZE, (jbyte *) point);
    pthread_mutex_lock(&lock);
    e->seedX = getInt(point, 4);
    e->seedY = getInt(point, 8);
    e->seeded = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetFencePoints(JNIEnv *env, jobject self, jlong engine, jintArray startLat, jintArray startLon, jint count) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetZeroNetwork(JNIEnv *env, jobject self, jlong engine, jint isZeroNet) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetEstrella(JNIEnv *env, jobject self, jlong engine, jint type) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeForceReflux(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetForbiddenActions(JNIEnv *env, jobject self, jlong engine, jint forbidden) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetGPSPointNoGpsAngle(JNIEnv *env, jobject self, jlong engine,
        jbyteArray gps, jbyteArray gpsTime, jbyteArray gpsType, jbyteArray gpsSpeed, jbyteArray gpsAccuracy, jint roadNum,
        jbyteArray userPoint, jbyteArray gpsRange, jbyteArray gpsRoadDistance, jbyteArray navParam) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetTrafficStatus(JNIEnv *env, jobject self, jlong engine, jobjectArray status, jint length) {
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetDistanceToBegin(JNIEnv *env, jobject self, jlong engine) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetForcelyPlayingTTSOnce(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetCuttingPlayingTTS(JNIEnv *env, jobject self, jlong engine, jint cuttingPlayingTTS) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLimitText(JNIEnv *env, jobject self, jlong engine, jbyteArray text) {
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetTrafficBroadcastTime(JNIEnv *env, jobject self, jlong engine) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetNaviModel(JNIEnv *env, jobject self, jlong engine, jint navModel) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDeleteRoute(JNIEnv *env, jobject self, jlong engine, jbyteArray param) {
}

/* walk engine: empty */

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitWalkEngine(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkGPSPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray gps, jbyteArray direction, jbyteArray time, jint accuracy) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkGPSTolerantRadius(JNIEnv *env, jobject self, jlong engine, jint radius) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyWalkEngine(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkUsingHeading(JNIEnv *env, jobject self, jlong engine, jboolean usingHeading) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkFencePoints(JNIEnv *env, jobject self, jlong engine, jintArray startLat, jintArray startLon, jint count) {
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetWalkData(JNIEnv *env, jobject self, jlong engine, jintArray lat, jintArray lon, jint length,
        jobjectArray roadName, jint roadNameLength, jobjectArray roadType, jint roadTypeLength, jint mode, jint routeID, jint preference, jint format) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetWalkDistanceToBegin(JNIEnv *env, jobject self, jlong engine) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetWalkDistanceToPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray pos, jint index, jint inner1, jint inner2) {
    return 0;
}

/* light engine: empty */

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitLightEngine(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyLightEngine(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLightGPSTolerantRadius(JNIEnv *env, jobject self, jlong engine, jint radius) {
}

JNIEXPORT jboolean JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLightGPSPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray gps, jbyteArray time) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLightUsingHeading(JNIEnv *env, jobject self, jlong engine, jboolean usingHeading) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLightFencePoints(JNIEnv *env, jobject self, jlong engine, jintArray startLat, jintArray startLon, jint count) {
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetLightData(JNIEnv *env, jobject self, jlong engine, jintArray lat, jintArray lon, jint length) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetLightDistanceToPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray pos, jint index, jint inner1, jint inner2) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetLightDistanceOfA2BInRoute(JNIEnv *env, jobject self, jlong engine,
        jint startSeg, jint startIndex, jint startDistance, jint endSeg, jint endIndex, jint endDistance) {
    return 0;
}

/* bicycle engine: empty */

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBicycleData(JNIEnv *env, jobject self, jlong engine, jintArray lat, jintArray lon, jint length,
        jobjectArray roadName, jint roadNameLength, jobjectArray roadType, jint roadTypeLength, jint heading, jint mode, jint routeID, jint preference) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitBicycleEngine(JNIEnv *env, jobject self, jbyteArray activationKey) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBicycleUsingHeading(JNIEnv *env, jobject self, jlong engine, jboolean usingHeading) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBicycleGPSTolerantRadius(JNIEnv *env, jobject self, jlong engine, jint radius) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyBicycleEngine(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetBicycleDistanceToBegin(JNIEnv *env, jobject self, jlong engine) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeGetBicycleDistanceToPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray pos, jint index, jint inner1, jint inner2) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBicycleGPSPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray gps, jbyteArray direction, jbyteArray time, jint accuracy) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBicycleFencePoints(JNIEnv *env, jobject self, jlong engine, jintArray startLat, jintArray startLon, jint count) {
}

/* bus engine: empty */

JNIEXPORT jlong JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeInitBusEngine(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeDestroyBusEngine(JNIEnv *env, jobject self, jlong engine) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBusGPSTolerantRadius(JNIEnv *env, jobject self, jlong engine, jint radius) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBusGPSPoint(JNIEnv *env, jobject self, jlong engine, jbyteArray gps, jbyteArray time, jint accuracy) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_ama_navigation_data_NavigationJNI_nativeSetBusData(JNIEnv *env, jobject self, jlong engine, jintArray startLat, jintArray startLon, jint mapCount,
        jobjectArray roadNameList, jint roadCount, jobjectArray travelPosName, jint travelCount, jobjectArray travelPos, jint travelPosCount) {
}
