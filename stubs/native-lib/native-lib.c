/*
 * Stand-in for the app's native-lib, whose real build hides the ad unit ids that AdConstant reads.
 * No ad service is reached here, so each getter returns an empty string: no id at all.
 */
#include <jni.h>

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_talsavel_screenshot_capture_utills_AdConstant_strADBANNER(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_talsavel_screenshot_capture_utills_AdConstant_strADAppOpen(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_talsavel_screenshot_capture_utills_AdConstant_strAdNative(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_talsavel_screenshot_capture_utills_AdConstant_strADFULL(JNIEnv *env, jclass cls) {
    return empty(env);
}

JNIEXPORT jstring JNICALL Java_com_talsavel_screenshot_capture_utills_AdConstant_strPUBLISHERID(JNIEnv *env, jclass cls) {
    return empty(env);
}
