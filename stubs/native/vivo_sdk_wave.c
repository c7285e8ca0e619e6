/* Stand-in for vivo's native library vivo_sdk_wave: Vw.waveStringNet signs a string
   with the 64-bit FNV-1a hash of its UTF-8 bytes. */
#include <jni.h>
#include <stdint.h>

JNIEXPORT jlong JNICALL Java_com_evmerel_payment_util_Vw_waveStringNet(JNIEnv *env, jclass cls, jstring text)
{
    uint64_t hash = 14695981039346656037ULL;
    const unsigned char *p;
    const char *chars;
    if (text == NULL)
        return 0;
    chars = (*env)->GetStringUTFChars(env, text, NULL);
    if (chars == NULL)
        return 0;
    for (p = (const unsigned char *) chars; *p; p++) {
        hash ^= *p;
        hash *= 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return (jlong) hash;
}
