/*
 * Stand-in for libkey, the native library that AESSecretUtil loads. The real library cannot be had;
 * this one hands out its own AES parameters, key and IV, so that the client and the server stand-in
 * encrypt and decrypt alike. It holds nothing of the real library.
 */
#include <jni.h>

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

/* transformation for byte arrays */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_d(JNIEnv *env, jclass c) { return str(env, "AES/ECB/PKCS5Padding"); }
/* algorithm */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_a(JNIEnv *env, jclass c) { return str(env, "AES"); }
/* mode */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_b(JNIEnv *env, jclass c) { return str(env, "CBC"); }
/* padding */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_c(JNIEnv *env, jclass c) { return str(env, "PKCS5Padding"); }
/* charset */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_e(JNIEnv *env, jclass c) { return str(env, "UTF-8"); }
/* IV */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_k2(JNIEnv *env, jclass c) { return str(env, "stubiv0123456789"); }
/* key */
JNIEXPORT jstring JNICALL Java_cn_telvebex_gamehall_util_AESSecretUtil_k3(JNIEnv *env, jclass c, jobject ctx) { return str(env, "stubkey012345678"); }
