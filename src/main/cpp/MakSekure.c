/* libMakSekure: gives the base URL of the app maker's ads service, set by the build (ADS_SERVICE_URL). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_cas_photo_frame_chhathpooja_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, ADS_SERVICE_URL);
}
