/*
 * Stand-in for the native library MakSekure that LoadMakSekure loads. MitAdsService gives the ad
 * service's base URL, ending in '/', from the Java system property maksekure.url, which points at
 * this machine; it defaults to http://localhost:8080/. The real library's values stay hidden.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_comida_clock_wallpaper_color_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "maksekure.url"),
            (*env)->NewStringUTF(env, "http://localhost:8080/"));
}
