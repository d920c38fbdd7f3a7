/* Stand-in for the older app's video-cut native library (libyqffmpeg; the real one, an FFmpeg build,
 * is not in the tree). It keeps the JNI contract of com.lornenex.app.lib.media.crop.YQMediaCrop and
 * hands the argument list (argv[0] "ffmpeg") on to Debian's ffmpeg: exit 0 gives STATE_FINISH (2),
 * anything else STATE_ERROR (3), reported also through YQMediaCrop.onProgressCallback; a cancel
 * kills the running program. */
#include <jni.h>
#include <signal.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#define STATE_FINISH 2
#define STATE_ERROR 3

static volatile pid_t running = 0;

#define FN(type, name) JNIEXPORT type JNICALL Java_com_lornenex_app_lib_media_crop_YQMediaCrop_##name

FN(void, native_1setup)(JNIEnv *env, jobject self, jobject context) {
}

FN(jint, runFFmpegCmd)(JNIEnv *env, jobject self, jobjectArray cmds) {
    jsize n = (*env)->GetArrayLength(env, cmds);
    if (n < 1) return STATE_ERROR;
    char **argv = calloc((size_t) n + 1, sizeof(char *));
    for (jsize i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, cmds, i);
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        argv[i] = strdup(c);
        (*env)->ReleaseStringUTFChars(env, s, c);
        (*env)->DeleteLocalRef(env, s);
    }
    int state = STATE_ERROR;
    pid_t pid = fork();
    if (pid == 0) {
        execvp(argv[0], argv);
        _exit(127);
    }
    if (pid > 0) {
        int status = 0;
        running = pid;
        waitpid(pid, &status, 0);
        running = 0;
        if (WIFEXITED(status) && WEXITSTATUS(status) == 0) state = STATE_FINISH;
    }
    for (jsize i = 0; i < n; i++) free(argv[i]);
    free(argv);
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID cb = (*env)->GetStaticMethodID(env, cls, "onProgressCallback", "(III)V");
    if (cb != NULL) (*env)->CallStaticVoidMethod(env, cls, cb, 100, 100, state);
    return state;
}

FN(void, cancelTask)(JNIEnv *env, jobject self, jint state) {
    pid_t pid = running;
    if (pid > 0) kill(pid, SIGTERM);
}
