/* Stand-in for the live player's native library (libyqliveplayer; the real one is not in the tree).
 * It keeps the Java side's contract of com.lornenex.nativecore.media.live.YqLivePlayer: native_setup,
 * _setDataSource, _setOption, _requireConvert, _start, _stop, _release; events through the static
 * postEventFromNative (1 prepared, 2 failed, 3 started, 4 stopped, 6 video size) and frames through
 * onCallRenderYUV. It decodes no video: "opening" the source is a TCP connect to its host and port
 * (a file path must exist), and a source that can't be opened reports the failure as a player would;
 * an opened one yields grey YUV420 frames of the size it reports, about 15 a second. */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <errno.h>
#include <netdb.h>
#include <fcntl.h>
#include <poll.h>
#include <sys/socket.h>

enum { EV_PREPARED = 1, EV_FAILED = 2, EV_STARTED = 3, EV_STOPPED = 4, EV_SIZE = 6 };
enum { WIDTH = 640, HEIGHT = 360 };

typedef struct {
    jobject weak;            /* global ref to the WeakReference given to native_setup */
    char url[1024];
    int timeout_ms;
    volatile int running;
    int has_thread;
    pthread_t thread;
} Player;

static JavaVM *vm;
static jclass player_class;   /* kept from native_setup: worker threads can't see the app's class loader */
static jmethodID post_event;

static Player *player_of(JNIEnv *env, jobject thiz) {
    jclass c = (*env)->GetObjectClass(env, thiz);
    return (Player *)(intptr_t)(*env)->GetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"));
}

static void post(JNIEnv *env, Player *p, int what, int a1, int a2) {
    (*env)->CallStaticVoidMethod(env, player_class, post_event, p->weak, what, a1, a2, NULL);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

/* Connects to host:port of the URL (rtsp 554, http 80 by default); 0 when it can be opened. */
static int open_source(const char *url, int timeout_ms) {
    const char *s = strstr(url, "://");
    if (!s) return access(url, R_OK) == 0 ? 0 : -1;
    if (strncmp(url, "file://", 7) == 0) return access(url + 7, R_OK) == 0 ? 0 : -1;
    char host[256] = {0}, port[16] = {0};
    const char *h = s + 3, *at = strchr(h, '@'), *slash = strchr(h, '/');
    if (at && (!slash || at < slash)) h = at + 1;
    size_t n = slash ? (size_t)(slash - h) : strlen(h);
    if (n >= sizeof host) return -1;
    memcpy(host, h, n);
    char *colon = strrchr(host, ':');
    if (colon) { *colon = 0; snprintf(port, sizeof port, "%s", colon + 1); }
    else snprintf(port, sizeof port, "%s", strncmp(url, "rtsp", 4) == 0 ? "554" : "80");
    struct addrinfo hints = {0}, *res;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) return -1;
    int fd = socket(res->ai_family, SOCK_STREAM, 0), rc = -1;
    if (fd >= 0) {
        fcntl(fd, F_SETFL, O_NONBLOCK);
        if (connect(fd, res->ai_addr, res->ai_addrlen) == 0) rc = 0;
        else if (errno == EINPROGRESS) {
            struct pollfd pf = {fd, POLLOUT, 0};
            int err = 0; socklen_t len = sizeof err;
            if (poll(&pf, 1, timeout_ms) == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0) rc = 0;
        }
        close(fd);
    }
    freeaddrinfo(res);
    return rc;
}

static void *play(void *arg) {
    Player *p = arg;
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **)&env, NULL);
    if (open_source(p->url, p->timeout_ms) != 0) {
        post(env, p, EV_FAILED, -1, 0);
        p->running = 0;
        (*vm)->DetachCurrentThread(vm);
        return NULL;
    }
    post(env, p, EV_PREPARED, 0, 0);
    post(env, p, EV_SIZE, WIDTH, HEIGHT);
    post(env, p, EV_STARTED, 0, 0);
    jbyteArray y = (*env)->NewByteArray(env, WIDTH * HEIGHT);
    jbyteArray u = (*env)->NewByteArray(env, WIDTH * HEIGHT / 4), v = (*env)->NewByteArray(env, WIDTH * HEIGHT / 4);
    jbyte *buf = malloc(WIDTH * HEIGHT);
    for (int frame = 0; p->running; frame++) {
        memset(buf, 16 + frame % 200, WIDTH * HEIGHT);
        (*env)->SetByteArrayRegion(env, y, 0, WIDTH * HEIGHT, buf);
        memset(buf, 128, WIDTH * HEIGHT / 4);
        (*env)->SetByteArrayRegion(env, u, 0, WIDTH * HEIGHT / 4, buf);
        (*env)->SetByteArrayRegion(env, v, 0, WIDTH * HEIGHT / 4, buf);
        jobject weak = p->weak;
        jclass wc = (*env)->FindClass(env, "java/lang/ref/WeakReference");
        jobject self = (*env)->CallObjectMethod(env, weak, (*env)->GetMethodID(env, wc, "get", "()Ljava/lang/Object;"));
        if (self) {
            jclass c = (*env)->GetObjectClass(env, self);
            jmethodID m = (*env)->GetMethodID(env, c, "onCallRenderYUV", "(II[B[B[BI)V");
            (*env)->CallVoidMethod(env, self, m, WIDTH, HEIGHT, y, u, v, 0);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, self);
            (*env)->DeleteLocalRef(env, c);
        }
        (*env)->DeleteLocalRef(env, wc);
        usleep(66000);
    }
    free(buf);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_thread(Player *p) {
    p->running = 0;
    if (p->has_thread) { pthread_join(p->thread, NULL); p->has_thread = 0; }
}

#define FN(name) JNIEXPORT JNICALL Java_com_lornenex_nativecore_media_live_YqLivePlayer_##name

void FN(native_1setup)(JNIEnv *env, jobject thiz, jobject weak, jobject context) {
    if (!player_class) {
        player_class = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
        post_event = (*env)->GetStaticMethodID(env, player_class, "postEventFromNative", "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    }
    Player *p = calloc(1, sizeof *p);
    p->weak = (*env)->NewGlobalRef(env, weak);
    p->timeout_ms = 3000;
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"), (jlong)(intptr_t)p);
}

void FN(_1setDataSource)(JNIEnv *env, jobject thiz, jstring url) {
    Player *p = player_of(env, thiz);
    const char *s = (*env)->GetStringUTFChars(env, url, NULL);
    snprintf(p->url, sizeof p->url, "%s", s);
    (*env)->ReleaseStringUTFChars(env, url, s);
}

void FN(_1setOption)(JNIEnv *env, jobject thiz, jint category, jstring key, jstring value) {
    Player *p = player_of(env, thiz);
    if (!p || !key || !value) return;
    const char *k = (*env)->GetStringUTFChars(env, key, NULL), *v = (*env)->GetStringUTFChars(env, value, NULL);
    if (strcmp(k, "stimeout") == 0 || strcmp(k, "rw_timeout") == 0) p->timeout_ms = atoi(v) / 1000;
    (*env)->ReleaseStringUTFChars(env, key, k);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

void FN(_1requireConvert)(JNIEnv *env, jobject thiz) { }

void FN(_1start)(JNIEnv *env, jobject thiz) {
    Player *p = player_of(env, thiz);
    stop_thread(p);
    p->running = 1;
    p->has_thread = pthread_create(&p->thread, NULL, play, p) == 0;
}

void FN(_1stop)(JNIEnv *env, jobject thiz) {
    Player *p = player_of(env, thiz);
    if (!p) return;
    int was = p->has_thread;
    stop_thread(p);
    if (was) post(env, p, EV_STOPPED, 0, 0);
}

void FN(_1release)(JNIEnv *env, jobject thiz) {
    Player *p = player_of(env, thiz);
    if (!p) return;
    stop_thread(p);
    (*env)->DeleteGlobalRef(env, p->weak);
    free(p);
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"), 0);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}
