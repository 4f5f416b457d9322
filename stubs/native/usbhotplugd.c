/*
 * Stand-in for the native USB hot-plug helper "usbhotplugd" that com.cyvolio.udisk.UsbMonitor
 * loads (not the helper's own code). A folder under the mount prefix counts as a mounted USB disk:
 * the prefix is the system property usbhotplug.prefix (read on every call), default /mnt/usb.
 *   getUsbMountPath()        the first such folder (by name), or "" when there is none.
 *   runUsbMonitor(usb, mnt)  polls once a second and calls UsbMonitor.onUsbDeviceMount(path) for
 *                            each folder that appears and onUsbDeviceUnMount(path) for each that
 *                            goes; it returns 0 once the calling thread is interrupted.
 * Built by build.sh into libusbhotplugd.so; java.library.path points at this folder.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define MAX_DISKS 32
#define PATH_LEN 1024

typedef struct { int count; char path[MAX_DISKS][PATH_LEN]; } Disks;

static void prefix(JNIEnv *env, char *out) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "usbhotplug.prefix"), (*env)->NewStringUTF(env, "/mnt/usb"));
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(out, chars, PATH_LEN - 1);
    out[PATH_LEN - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

static int by_name(const void *a, const void *b) { return strcmp((const char *) a, (const char *) b); }

/* The folders under the prefix, sorted. */
static void scan(JNIEnv *env, Disks *disks) {
    char dir[PATH_LEN];
    prefix(env, dir);
    disks->count = 0;
    DIR *d = opendir(dir);
    if (d == NULL) return;
    struct dirent *e;
    struct stat st;
    while ((e = readdir(d)) != NULL && disks->count < MAX_DISKS) {
        if (e->d_name[0] == '.') continue;
        char *path = disks->path[disks->count];
        snprintf(path, PATH_LEN, "%s/%s", dir, e->d_name);
        if (stat(path, &st) == 0 && S_ISDIR(st.st_mode)) disks->count++;
    }
    closedir(d);
    qsort(disks->path, disks->count, PATH_LEN, by_name);
}

static int contains(const Disks *disks, const char *path) {
    for (int i = 0; i < disks->count; i++)
        if (strcmp(disks->path[i], path) == 0) return 1;
    return 0;
}

/* Calls method(path) on the monitor for each folder of a that b lacks. */
static void report(JNIEnv *env, jobject monitor, const char *method, const Disks *a, const Disks *b) {
    jmethodID callback = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, monitor), method,
            "(Ljava/lang/String;)V");
    for (int i = 0; i < a->count; i++) {
        if (contains(b, a->path[i])) continue;
        jstring path = (*env)->NewStringUTF(env, a->path[i]);
        (*env)->CallVoidMethod(env, monitor, callback, path);
        (*env)->DeleteLocalRef(env, path);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
    }
}

static int interrupted(JNIEnv *env) {
    jclass thread = (*env)->FindClass(env, "java/lang/Thread");
    jobject current = (*env)->CallStaticObjectMethod(env, thread,
            (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;"));
    return (*env)->CallBooleanMethod(env, current,
            (*env)->GetMethodID(env, thread, "isInterrupted", "()Z"));
}

JNIEXPORT jstring JNICALL Java_com_cyvolio_udisk_UsbMonitor_getUsbMountPath(JNIEnv *env, jobject monitor) {
    static Disks disks;
    scan(env, &disks);
    return (*env)->NewStringUTF(env, disks.count > 0 ? disks.path[0] : "");
}

JNIEXPORT jint JNICALL Java_com_cyvolio_udisk_UsbMonitor_runUsbMonitor(JNIEnv *env, jobject monitor,
        jstring usb, jstring mount) {
    Disks *before = calloc(1, sizeof(Disks)), *now = calloc(1, sizeof(Disks));
    while (!interrupted(env)) {
        (*env)->PushLocalFrame(env, 16);
        scan(env, now);
        report(env, monitor, "onUsbDeviceUnMount", before, now);
        report(env, monitor, "onUsbDeviceMount", now, before);
        (*env)->PopLocalFrame(env, NULL);
        Disks *swap = before;
        before = now;
        now = swap;
        sleep(1);
    }
    free(before);
    free(now);
    return 0;
}
