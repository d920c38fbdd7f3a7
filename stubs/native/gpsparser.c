/* Stand-in for the GPS track parser's native library (libgpsparser; the real one is not in the tree).
 * Keeps the JNI contract of com.lornenex.nativecore.gps.GpsVideoParser. It reads the track from the
 * file it is given: the NMEA RMC sentences ($GPRMC / $GNRMC, checksum verified) that a dashcam video
 * carries as text in its subtitle or data stream, in file order. A file without them yields none. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static volatile int cancelled;

typedef struct { double lat, lon, speed, angle; int h, m, s; } Point;

static double degrees(const char *v, const char *hemi) {
    double raw = atof(v);
    int deg = (int)(raw / 100);
    double d = deg + (raw - deg * 100) / 60.0;
    return (*hemi == 'S' || *hemi == 'W') ? -d : d;
}

/* Parses one sentence ("$GPRMC,...*hh"); 1 when it is a valid fix. */
static int parse_rmc(char *s, Point *p) {
    char *star = strchr(s, '*');
    if (!star || strlen(star) < 3) return 0;
    unsigned sum = 0;
    for (char *c = s + 1; c < star; c++) sum ^= (unsigned char)*c;
    if (strtoul(star + 1, NULL, 16) != sum || (star[1] == 0)) return 0;
    *star = 0;
    char *f[13] = {0};
    int n = 0;
    for (char *c = s; n < 13; ) { f[n++] = c; c = strchr(c, ','); if (!c) break; *c++ = 0; }
    if (n < 9 || strcmp(f[2], "A") != 0 || strlen(f[1]) < 6) return 0;
    p->h = (f[1][0] - '0') * 10 + f[1][1] - '0';
    p->m = (f[1][2] - '0') * 10 + f[1][3] - '0';
    p->s = (f[1][4] - '0') * 10 + f[1][5] - '0';
    p->lat = degrees(f[3], f[4]);
    p->lon = degrees(f[5], f[6]);
    p->speed = atof(f[7]) * 1.852;   /* knots to km/h */
    p->angle = atof(f[8]);
    return 1;
}

JNIEXPORT jobjectArray JNICALL Java_com_lornenex_nativecore_gps_GpsVideoParser_nativeGetTrackInfoByPath(JNIEnv *env, jclass c, jstring path) {
    cancelled = 0;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!f) return NULL;
    size_t cap = 64, count = 0;
    Point *points = malloc(cap * sizeof *points);
    char window[128];
    int ch, len = -1;
    while (!cancelled && (ch = fgetc(f)) != EOF) {
        if (ch == '$') { len = 0; }
        if (len < 0) continue;
        if (ch == '\r' || ch == '\n' || ch == 0 || len == (int)sizeof window - 1) {
            window[len] = 0;
            Point pt;
            if ((strncmp(window, "$GPRMC,", 7) == 0 || strncmp(window, "$GNRMC,", 7) == 0) && parse_rmc(window, &pt)) {
                if (count == cap) points = realloc(points, (cap *= 2) * sizeof *points);
                points[count++] = pt;
            }
            len = -1;
            continue;
        }
        window[len++] = (char)ch;
    }
    fclose(f);
    jclass pc = (*env)->FindClass(env, "com/lornenex/nativecore/gps/GpsNativeTrackPoint");
    jmethodID ctor = (*env)->GetMethodID(env, pc, "<init>", "(DDDDIII)V");
    jobjectArray out = (*env)->NewObjectArray(env, (jsize)count, pc, NULL);
    for (size_t i = 0; i < count; i++) {
        jobject o = (*env)->NewObject(env, pc, ctor, points[i].lat, points[i].lon, points[i].speed, points[i].angle, points[i].h, points[i].m, points[i].s);
        (*env)->SetObjectArrayElement(env, out, (jsize)i, o);
        (*env)->DeleteLocalRef(env, o);
    }
    free(points);
    return out;
}

JNIEXPORT void JNICALL Java_com_lornenex_nativecore_gps_GpsVideoParser_nativeCancelParsing(JNIEnv *env, jclass c) { cancelled = 1; }
