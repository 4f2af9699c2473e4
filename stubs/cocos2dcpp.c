/*
 * Stand-in for the game's native side (libcocos2dcpp.so, the cocos2d-x C++ game, which is not in
 * this repository). It logs what the game receives from Java and holds no billing key.
 */
#include <jni.h>
#include <stdio.h>

static void logGame(JNIEnv *env, const char *call, jstring sku)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	const char *s = (*env)->GetStringUTFChars(env, sku, NULL);
	char msg[256];
	snprintf(msg, sizeof msg, "%s(%s)", call, s);
	(*env)->ReleaseStringUTFChars(env, sku, s);
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_synorex_lib_BillingPlugin_J2COnConsume(JNIEnv *env, jclass cls, jstring sku)
{
	logGame(env, "J2COnConsume", sku);
}

JNIEXPORT void JNICALL Java_com_synorex_lib_BillingPlugin_J2COnUnConsume(JNIEnv *env, jclass cls, jstring sku)
{
	logGame(env, "J2COnUnConsume", sku);
}

JNIEXPORT jstring JNICALL Java_com_synorex_lib_PhucHN_J2CGetALK(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "");
}
