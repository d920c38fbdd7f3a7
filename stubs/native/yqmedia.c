/* Stand-in for the media library's native part (libyqmedia; the real one, an FFmpeg build, is not in
 * the tree). It keeps the JNI contracts of com.lornenex.nativecore.media.edit.FFmpegKit and
 * com.lornenex.nativecore.media.metadata.YqMediaMetadataRetriever and hands the work on to Debian's
 * ffmpeg / ffprobe: FFmpegKit's argument lists run as they are (output lines come back through
 * FFmpegKit.log(sessionId, level, bytes), the exit code is the return value, a cancel kills the
 * program); the retriever's frames are grabbed as PNG and its metadata read with ffprobe. */
#include <jni.h>
#include <pthread.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/wait.h>
#include <fcntl.h>
#include <stdint.h>

#define AV_LOG_INFO 32

static jclass kit_class;
static jmethodID log_method, statistics_method;
static int log_level = AV_LOG_INFO;

#define MAX_RUNNING 32
static struct { jlong session; pid_t pid; } running[MAX_RUNNING];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void track(jlong session, pid_t pid) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_RUNNING; i++) {
        if (pid && running[i].pid == 0) { running[i].session = session; running[i].pid = pid; break; }
        if (!pid && running[i].session == session) running[i].pid = 0;
    }
    pthread_mutex_unlock(&lock);
}

static void send_log(JNIEnv *env, jlong session, const char *line) {
    jsize n = (jsize)strlen(line);
    jbyteArray bytes = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *)line);
    (*env)->CallStaticVoidMethod(env, kit_class, log_method, session, AV_LOG_INFO, bytes);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, bytes);
}

/* ffmpeg's progress line ("frame=  12 fps=0.0 q=-1.0 size=  256kB time=00:00:01.50 bitrate=..."), handed on
 * to FFmpegKit.statistics with the time in ms, as the real library reports it. */
static void send_statistics(JNIEnv *env, jlong session, const char *line) {
    const char *t = strstr(line, "time=");
    if (!statistics_method || !t) return;
    int h = 0, m = 0; double sec = 0;
    if (sscanf(t + 5, "%d:%d:%lf", &h, &m, &sec) != 3) return;
    const char *f = strstr(line, "frame="), *fp = strstr(line, "fps="), *q = strstr(line, "q="), *sz = strstr(line, "size="),
               *br = strstr(line, "bitrate="), *sp = strstr(line, "speed=");
    (*env)->CallStaticVoidMethod(env, kit_class, statistics_method, session, f ? atoi(f + 6) : 0, fp ? (jfloat)atof(fp + 4) : 0.f,
                                 q ? (jfloat)atof(q + 2) : 0.f, (jlong)((h * 3600 + m * 60 + sec) * 1000), sz ? atoi(sz + 5) * 1024 : 0,
                                 br ? atof(br + 8) : 0.0, sp ? atof(sp + 6) : 0.0);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

static jint run(JNIEnv *env, const char *program, jlong session, jobjectArray args) {
    jsize n = args ? (*env)->GetArrayLength(env, args) : 0;
    char **argv = calloc(n + 2, sizeof *argv);
    argv[0] = (char *)program;
    for (jsize i = 0; i < n; i++) {
        jstring s = (*env)->GetObjectArrayElement(env, args, i);
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        argv[i + 1] = strdup(c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    int fds[2];
    if (pipe(fds) != 0) return 1;
    pid_t pid = fork();
    if (pid == 0) {
        dup2(fds[1], 1); dup2(fds[1], 2); close(fds[0]); close(fds[1]);
        execvp(program, argv);
        _exit(127);
    }
    close(fds[1]);
    track(session, pid);
    FILE *out = fdopen(fds[0], "r");
    char line[4096];
    int ch, len = 0;
    while ((ch = fgetc(out)) != EOF) {   /* progress lines end in \r, the others in \n */
        if (len < (int)sizeof line - 2) line[len++] = (char)ch;
        if (ch != '\n' && ch != '\r') continue;
        line[len] = 0;
        if (strncmp(line, "frame=", 6) == 0 || strncmp(line, "size=", 5) == 0) send_statistics(env, session, line);
        else send_log(env, session, line);
        len = 0;
    }
    fclose(out);
    int status = 0;
    waitpid(pid, &status, 0);
    track(session, 0);
    for (jsize i = 0; i < n; i++) free(argv[i + 1]);
    free(argv);
    return WIFEXITED(status) ? WEXITSTATUS(status) : 255;
}

#define FN(name) JNIEXPORT JNICALL Java_com_lornenex_nativecore_media_edit_FFmpegKit_##name

static void bind(JNIEnv *env, jclass c) {
    if (!kit_class) {
        kit_class = (*env)->NewGlobalRef(env, c);
        log_method = (*env)->GetStaticMethodID(env, c, "log", "(JI[B)V");
        statistics_method = (*env)->GetStaticMethodID(env, c, "statistics", "(JIFFJIDD)V");
    }
}

jint FN(nativeFFmpegExecute)(JNIEnv *env, jclass c, jlong session, jobjectArray args) { bind(env, c); return run(env, "ffmpeg", session, args); }
jint FN(nativeFFprobeExecute)(JNIEnv *env, jclass c, jlong session, jobjectArray args) { bind(env, c); return run(env, "ffprobe", session, args); }
jint FN(messagesInTransmit)(JNIEnv *env, jclass c, jlong session) { return 0; }

void FN(nativeFFmpegCancel)(JNIEnv *env, jclass c, jlong session) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_RUNNING; i++)
        if (running[i].pid && (session == 0 || running[i].session == session)) kill(running[i].pid, SIGTERM);
    pthread_mutex_unlock(&lock);
}

void FN(enableNativeRedirection)(JNIEnv *env, jclass c) { bind(env, c); }
void FN(disableNativeRedirection)(JNIEnv *env, jclass c) { }
void FN(setNativeLogLevel)(JNIEnv *env, jclass c, jint level) { log_level = level; }

jstring FN(getNativeFFmpegVersion)(JNIEnv *env, jclass c) {
    char line[256] = "";
    FILE *p = popen("ffmpeg -version 2>/dev/null", "r");
    if (p) { if (fgets(line, sizeof line, p)) line[strcspn(line, "\n")] = 0; pclose(p); }
    return (*env)->NewStringUTF(env, line);
}

/* ---- YqMediaMetadataRetriever ---- */
#define RFN(name) JNIEXPORT JNICALL Java_com_lornenex_nativecore_media_metadata_YqMediaMetadataRetriever_##name

typedef struct { char path[4096]; char headers[4096]; } Retriever;

static Retriever *retriever_of(JNIEnv *env, jobject thiz) {
    jclass c = (*env)->GetObjectClass(env, thiz);
    return (Retriever *)(intptr_t)(*env)->GetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"));
}

/* Runs argv and returns its standard output (NULL when it fails or prints nothing). */
static char *capture(char *const argv[], size_t *size) {
    int fds[2];
    if (pipe(fds) != 0) return NULL;
    pid_t pid = fork();
    if (pid == 0) {
        dup2(fds[1], 1); close(fds[0]); close(fds[1]);
        int devnull = open("/dev/null", O_WRONLY); dup2(devnull, 2);
        execvp(argv[0], argv);
        _exit(127);
    }
    close(fds[1]);
    size_t cap = 1 << 16, n = 0;
    char *buf = malloc(cap);
    ssize_t r;
    while ((r = read(fds[0], buf + n, cap - n - 1)) > 0) { n += r; if (cap - n < 2) buf = realloc(buf, cap *= 2); }
    close(fds[0]);
    int status = 0;
    waitpid(pid, &status, 0);
    if (!WIFEXITED(status) || WEXITSTATUS(status) != 0 || n == 0) { free(buf); return NULL; }
    buf[n] = 0;
    *size = n;
    return buf;
}

void RFN(native_1setup)(JNIEnv *env, jobject thiz) {
    Retriever *r = calloc(1, sizeof *r);
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"), (jlong)(intptr_t)r);
}

void RFN(_1setDataSource)(JNIEnv *env, jobject thiz, jstring path, jobjectArray keys, jobjectArray values) {
    Retriever *r = retriever_of(env, thiz);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(r->path, sizeof r->path, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    r->headers[0] = 0;
    jsize n = keys ? (*env)->GetArrayLength(env, keys) : 0;
    for (jsize i = 0; i < n; i++) {
        jstring k = (*env)->GetObjectArrayElement(env, keys, i), v = (*env)->GetObjectArrayElement(env, values, i);
        const char *ks = (*env)->GetStringUTFChars(env, k, NULL), *vs = (*env)->GetStringUTFChars(env, v, NULL);
        size_t used = strlen(r->headers);
        snprintf(r->headers + used, sizeof r->headers - used, "%s: %s\r\n", ks, vs);
        (*env)->ReleaseStringUTFChars(env, k, ks);
        (*env)->ReleaseStringUTFChars(env, v, vs);
    }
}

jbyteArray RFN(_1getFrameAtTime)(JNIEnv *env, jobject thiz, jlong timeUs, jint width, jint height) {
    Retriever *r = retriever_of(env, thiz);
    char at[32], scale[64];
    snprintf(at, sizeof at, "%.3f", timeUs < 0 ? 0.0 : timeUs / 1e6);
    snprintf(scale, sizeof scale, "scale=%d:%d", width, height);
    char *argv[24]; int a = 0;
    argv[a++] = "ffmpeg"; argv[a++] = "-v"; argv[a++] = "error";
    if (r->headers[0]) { argv[a++] = "-headers"; argv[a++] = r->headers; }
    argv[a++] = "-ss"; argv[a++] = at; argv[a++] = "-i"; argv[a++] = r->path; int frames = a; argv[a++] = "-frames:v"; argv[a++] = "1";
    if (width > 0 && height > 0) { argv[a++] = "-vf"; argv[a++] = scale; }
    argv[a++] = "-f"; argv[a++] = "image2pipe"; argv[a++] = "-vcodec"; argv[a++] = "png"; argv[a++] = "-"; argv[a] = NULL;
    size_t n = 0;
    char *png = capture(argv, &n);
    if (!png && timeUs > 0) { /* a time after the last frame's start: that last frame, as a retriever gives it */
        snprintf(at, sizeof at, "%.3f", timeUs > 1000000 ? timeUs / 1e6 - 1 : 0.0);
        argv[frames] = "-an"; argv[frames + 1] = "-sn"; /* every frame of the last second: the last PNG is kept */
        png = capture(argv, &n);
        for (size_t i = n >= 8 ? n - 8 : 0; png && i > 0; i--)
            if (memcmp(png + i, "\x89PNG\r\n\x1a\n", 8) == 0) { memmove(png, png + i, n - i); n -= i; break; }
    }
    if (!png) return NULL;
    jbyteArray out = (*env)->NewByteArray(env, (jsize)n);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize)n, (const jbyte *)png);
    free(png);
    return out;
}

jobject RFN(_1getMetadata)(JNIEnv *env, jobject thiz) {
    Retriever *r = retriever_of(env, thiz);
    char *argv[] = {"ffprobe", "-v", "error", "-show_entries", "format=duration,bit_rate:stream=width,height",
                    "-of", "default=noprint_wrappers=1", r->path, NULL};
    size_t n = 0;
    char *text = capture(argv, &n);
    if (!text) return NULL;
    jclass mc = (*env)->FindClass(env, "java/util/HashMap");
    jobject map = (*env)->NewObject(env, mc, (*env)->GetMethodID(env, mc, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, mc, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    for (char *line = strtok(text, "\n"); line; line = strtok(NULL, "\n")) {
        char *eq = strchr(line, '=');
        if (!eq || strcmp(eq + 1, "N/A") == 0) continue;
        *eq = 0;
        const char *key = strcmp(line, "width") == 0 ? "video_width" : strcmp(line, "height") == 0 ? "video_height"
                        : strcmp(line, "bit_rate") == 0 ? "bitrate" : strcmp(line, "duration") == 0 ? "duration" : NULL;
        if (!key) continue;
        char value[64];
        if (strcmp(key, "duration") == 0) snprintf(value, sizeof value, "%lld", (long long)(atof(eq + 1) * 1000));
        else snprintf(value, sizeof value, "%s", eq + 1);
        jstring k = (*env)->NewStringUTF(env, key), v = (*env)->NewStringUTF(env, value);
        if (!(*env)->CallObjectMethod(env, map, put, k, v)) { }
        (*env)->DeleteLocalRef(env, k);
        (*env)->DeleteLocalRef(env, v);
    }
    free(text);
    return map;
}

void RFN(_1release)(JNIEnv *env, jobject thiz) {
    free(retriever_of(env, thiz));
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, c, "mNativeContext", "J"), 0);
}
