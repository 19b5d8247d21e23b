/*
 * Stand-in for the native library "txcommonlib" (com.tencent.map.commonlib.CommonLibJni), not the real
 * library. decryptEnlargeImageData and encryptEnlargeImageData code nothing: the output gets the input's
 * bytes as they are (nothing to do when both are the same array). The engine natives are empty.
 */
#include <jni.h>

static void copyBytes(JNIEnv *env, jbyteArray input, jbyteArray output) {
    if (input == NULL || output == NULL || (*env)->IsSameObject(env, input, output)) return;
    jsize n = (*env)->GetArrayLength(env, input);
    if (n > (*env)->GetArrayLength(env, output)) n = (*env)->GetArrayLength(env, output);
    jbyte *bytes = (*env)->GetByteArrayElements(env, input, NULL);
    (*env)->SetByteArrayRegion(env, output, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, input, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_encryptEnlargeImageData(JNIEnv *env, jclass type, jbyteArray input, jbyteArray output) {
    copyBytes(env, input, output);
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_decryptEnlargeImageData(JNIEnv *env, jclass type, jbyteArray input, jbyteArray output) {
    copyBytes(env, input, output);
}

JNIEXPORT jlong JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeInitEngine(JNIEnv *env, jobject self, jint type) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeDestroyEngine(JNIEnv *env, jobject self, jlong engineHandle) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeClearEngine(JNIEnv *env, jobject self, jlong engineHandle) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeSetGPSPoint(JNIEnv *env, jobject self, jlong engineHandle, jbyteArray gpsPoint, jbyteArray attachedPoint) {
}

JNIEXPORT void JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeSetMapPoints(JNIEnv *env, jobject self, jlong engineHandle, jdoubleArray xs, jdoubleArray ys, jint count) {
}

JNIEXPORT jboolean JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeCheckPointInRect(JNIEnv *env, jobject self, jlong engineHandle, jintArray xs, jintArray ys, jint count, jbyteArray point) {
    return JNI_FALSE;
}

JNIEXPORT jdouble JNICALL Java_com_tencent_map_commonlib_CommonLibJni_nativeGetVerticalDistanceFromMapPointToLine(JNIEnv *env, jobject self, jlong engineHandle,
        jbyteArray point, jbyteArray lineStart, jbyteArray lineEnd) {
    return 0;
}
