/*
 * The native library "threshold" behind com.cysatix.utils.ImageUtils. Pixels are read and written
 * through Bitmap.getPixels and setPixels (ARGB ints), so the library runs wherever those work.
 */
#include <jni.h>

/* Returns the bitmap's pixels, row by row, and its size in *w and *h. */
static jintArray read_pixels(JNIEnv *env, jobject bitmap, jint *w, jint *h) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    *w = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    jintArray pixels = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
            pixels, 0, *w, 0, 0, *w, *h);
    return pixels;
}

static void write_pixels(JNIEnv *env, jobject bitmap, jintArray pixels, jint w, jint h) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
            pixels, 0, w, 0, 0, w, h);
}

/*
 * Copies into dst the pixels of src that lie left of the split line. count 0: the line is
 * vertical at x = position; count 1: the diagonal from top left to bottom right, count 2: the one
 * from top right to bottom left, each shifted right by position.
 */
JNIEXPORT void JNICALL Java_com_cysatix_utils_ImageUtils_merge(JNIEnv *env, jclass clazz,
        jobject dst, jobject src, jint position, jint count) {
    jint w, h, sw, sh;
    jintArray dstArray = read_pixels(env, dst, &w, &h);
    if ((*env)->ExceptionCheck(env)) return;
    jintArray srcArray = read_pixels(env, src, &sw, &sh);
    if ((*env)->ExceptionCheck(env)) return;
    jint *d = (*env)->GetIntArrayElements(env, dstArray, NULL);
    jint *s = (*env)->GetIntArrayElements(env, srcArray, NULL);
    for (jint y = 0; y < h && y < sh; y++) {
        jint line = position;
        if (count == 1) line += (jint) ((jlong) y * w / h);
        if (count == 2) line += w - (jint) ((jlong) y * w / h);
        for (jint x = 0; x < line && x < w && x < sw; x++) d[y * w + x] = s[y * sw + x];
    }
    (*env)->ReleaseIntArrayElements(env, srcArray, s, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, dstArray, d, 0);
    write_pixels(env, dst, dstArray, w, h);
}

/* Every pixel equal to fromColor becomes toColor. */
JNIEXPORT void JNICALL Java_com_cysatix_utils_ImageUtils_changeColor(JNIEnv *env, jclass clazz,
        jobject bitmap, jint fromColor, jint toColor) {
    jint w, h;
    jintArray array = read_pixels(env, bitmap, &w, &h);
    if ((*env)->ExceptionCheck(env)) return;
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    for (jint i = 0; i < w * h; i++) if (p[i] == fromColor) p[i] = toColor;
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
    write_pixels(env, bitmap, array, w, h);
}

/* Every pixel equal to fromColor[i], i < size, becomes toColor[i]; the first match wins. */
JNIEXPORT void JNICALL Java_com_cysatix_utils_ImageUtils_changeColors(JNIEnv *env, jclass clazz,
        jobject bitmap, jintArray fromColor, jintArray toColor, jint size) {
    jint w, h;
    jintArray array = read_pixels(env, bitmap, &w, &h);
    if ((*env)->ExceptionCheck(env)) return;
    jint *p = (*env)->GetIntArrayElements(env, array, NULL);
    jint *from = (*env)->GetIntArrayElements(env, fromColor, NULL);
    jint *to = (*env)->GetIntArrayElements(env, toColor, NULL);
    for (jint i = 0; i < w * h; i++) {
        for (jint c = 0; c < size; c++) {
            if (p[i] == from[c]) {
                p[i] = to[c];
                break;
            }
        }
    }
    (*env)->ReleaseIntArrayElements(env, toColor, to, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, fromColor, from, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, array, p, 0);
    write_pixels(env, bitmap, array, w, h);
}
