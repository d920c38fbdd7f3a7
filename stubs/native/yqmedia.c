/* Stand-in for the media library's native part (libyqmedia; the real one, an FFmpeg build, is not in
 * the tree). It keeps the JNI contract of com.lornenex.nativecore.media.edit.FFmpegKit and hands each
 * argument list on to Debian's ffmpeg / ffprobe: the program's output lines come back through
 * FFmpegKit.log(sessionId, level, bytes), its exit code is the return value, and a cancel kills it. */
#include <jni.h>
#include <pthread.h>
#include <signal.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/wait.h>

#define AV_LOG_INFO 32

static jclass kit_class;
static jmethodID log_method;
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
    while (fgets(line, sizeof line, out)) send_log(env, session, line);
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
    if (!kit_class) { kit_class = (*env)->NewGlobalRef(env, c); log_method = (*env)->GetStaticMethodID(env, c, "log", "(JI[B)V"); }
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
