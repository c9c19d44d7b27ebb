/*
 * evraliaAll.c: a plain stand-in of the native library evraliaAll, which can't be had here.
 *
 * It implements every native method of QdpBigger (the remote desktop stream), EvraLiaProxy (the
 * SDN proxy) and EvraLiaRayFile (file transfer). It talks to no remote: each call prints one line,
 * "evraliaAll: method(arguments)" (with " -> answer" where it answers something of its own), and
 * answers from its input. Where the Java waits for the library to call back (connection state,
 * video parameters and frames, proxy connections, file lists, transfer progress), the stand-in
 * makes that callback itself, from a short-lived thread where the real library would answer later.
 * A connected stream is live: frames (and silence, when audio is asked for) keep coming until
 * RayStreamStop, paused between stopData and startData. Some texts sent with
 * sendUserCustomMessage play the remote's own part (see there).
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>

#define QDP(name) Java_com_module_qjdesktop_nvstream_jni_QdpBigger_##name
#define PROXY(name) Java_com_example_evralia_1sdk_1flutter_EvraLiaProxy_##name
#define RAYFILE(name) Java_com_example_evralia_1sdk_1flutter_EvraLiaRayFile_##name
#define QARGS JNIEnv *env, jclass cls   /* a static native of QdpBigger */
#define OARGS JNIEnv *env, jobject self /* an instance native */
#define TF(b) ((b) ? "true" : "false")
#define STR(s) str(env, s, (char[1024]){ 0 }, 1024)          /* a Java string, to print */
#define BYTES(a, len) bytes(env, a, len, (char[256]){ 0 }, 256) /* a byte array, to print */
#define LOOPBACK_MS 5 /* the delay answered for the loopback link */
#define LIVE_FPS 10   /* a live stream sends the asked frame rate, at most this: a modest load */
#define AUDIO_CHUNK 3840 /* 20 ms of 48 kHz stereo PCM16 */

static JavaVM *vm;
static __thread int own_thread; /* set in the threads this library starts */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

/* ---- helpers ---- */

/* Prints one line "evraliaAll: ..." at once; answers true, the answer of every input call. */
static jboolean say(const char *fmt, ...) {
    char line[2048];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(line, sizeof line, fmt, ap);
    va_end(ap);
    printf("evraliaAll: %s\n", line);
    fflush(stdout);
    return JNI_TRUE;
}

static jint answer(const char *method, jint value) {
    say("%s() -> %d", method, value);
    return value;
}

static void pause_ms(int ms) {
    struct timespec ts = { ms / 1000, (ms % 1000) * 1000000L };
    nanosleep(&ts, NULL);
}

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static jlong next_id(jlong *counter) {
    jlong id;
    pthread_mutex_lock(&lock);
    id = ++*counter;
    pthread_mutex_unlock(&lock);
    return id;
}

/* A Java string as C text in buf, cut to its size; "" for null. */
static char *str(JNIEnv *env, jstring s, char *buf, size_t size) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    snprintf(buf, size, "%s", c ? c : "");
    if (c)
        (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

/* A byte array (its first len bytes, if len >= 0) for printing: its length, then its text when
 * printable, else its first bytes in hex. */
static char *bytes(JNIEnv *env, jbyteArray a, jint len, char *buf, size_t size) {
    unsigned char b[64];
    jint n, shown, text = 1, k;
    if (!a)
        return strcpy(buf, "null");
    n = (*env)->GetArrayLength(env, a);
    if (len >= 0 && len < n)
        n = len;
    shown = n < (jint)sizeof b ? n : (jint)sizeof b;
    (*env)->GetByteArrayRegion(env, a, 0, shown, (jbyte *)b);
    for (k = 0; k < shown; k++)
        if (b[k] < 0x20 || b[k] == 0x7f)
            text = 0;
    if (!text && shown > 16)
        shown = 16;
    k = snprintf(buf, size, "[%d] %s", n, text ? "\"" : "");
    for (jint i = 0; i < shown && k + 8 < (jint)size; i++)
        k += snprintf(buf + k, size - k, text ? "%c" : "%02x", b[i]);
    snprintf(buf + k, size - k, "%s%s", shown < n ? "..." : "", text ? "\"" : "");
    return buf;
}

/* Calls a void method of obj, or (cls given) a static method of cls returning void, int, boolean
 * or an object, by name and signature; answers the int or boolean result. In a Java thread a Java
 * exception stays pending for the caller to see, and no further call is made; in our own threads
 * it is printed and cleared. */
static jint call(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *sig, ...) {
    char ret = strchr(sig, ')')[1];
    jint r = 0;
    jclass c;
    jmethodID m;
    va_list ap;
    if ((*env)->ExceptionCheck(env))
        return 0;
    c = cls ? cls : (*env)->GetObjectClass(env, obj);
    m = cls ? (*env)->GetStaticMethodID(env, c, name, sig) : (*env)->GetMethodID(env, c, name, sig);
    if (m) {
        va_start(ap, sig);
        if (!cls)
            (*env)->CallVoidMethodV(env, obj, m, ap);
        else if (ret == 'V')
            (*env)->CallStaticVoidMethodV(env, c, m, ap);
        else if (ret == 'I')
            r = (*env)->CallStaticIntMethodV(env, c, m, ap);
        else if (ret == 'Z')
            r = (*env)->CallStaticBooleanMethodV(env, c, m, ap);
        else
            (*env)->DeleteLocalRef(env, (*env)->CallStaticObjectMethodV(env, c, m, ap));
        va_end(ap);
    }
    if (!cls)
        (*env)->DeleteLocalRef(env, c);
    if (own_thread && (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    return r;
}

/* Attaches a thread this library started, as a daemon, and gives it the class loader of cls (or
 * of obj's class): under Robolectric the app's classes come from a sandbox class loader. */
static JNIEnv *attach(jobject obj, jclass cls) {
    JNIEnv *env;
    jclass c, klass, thread;
    jmethodID get_loader, current;
    jobject loader, self = NULL;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL) != JNI_OK)
        return NULL;
    own_thread = 1;
    c = cls ? cls : (*env)->GetObjectClass(env, obj);
    klass = (*env)->GetObjectClass(env, c);
    thread = (*env)->FindClass(env, "java/lang/Thread");
    get_loader = (*env)->GetMethodID(env, klass, "getClassLoader", "()Ljava/lang/ClassLoader;");
    current = (*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;");
    loader = (*env)->CallObjectMethod(env, c, get_loader);
    if (!(*env)->ExceptionCheck(env))
        self = (*env)->CallStaticObjectMethod(env, thread, current);
    call(env, self, NULL, "setContextClassLoader", "(Ljava/lang/ClassLoader;)V", loader);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, self);
    (*env)->DeleteLocalRef(env, thread);
    (*env)->DeleteLocalRef(env, loader);
    (*env)->DeleteLocalRef(env, klass);
    if (!cls)
        (*env)->DeleteLocalRef(env, c);
    return env;
}

static void spawn(void *(*run)(void *), void *arg) {
    pthread_t t;
    if (pthread_create(&t, NULL, run, arg) == 0)
        pthread_detach(t);
}

/* ---- QdpBigger: the remote desktop stream ---- */

/* A tiny H.264 writer: a baseline SPS and PPS for the given size, then an IDR picture whose
 * macroblocks are all Intra 16x16, DC prediction, no residual (one byte 0x27 each): a flat grey
 * frame that a real decoder accepts. */
typedef struct {
    unsigned char *p;
    size_t bit;
} bits;

static void put(bits *b, unsigned v, int n) {
    while (n--) {
        if ((v >> n) & 1)
            b->p[b->bit >> 3] |= 0x80 >> (b->bit & 7);
        b->bit++;
    }
}

static void ue(bits *b, unsigned v) {
    int n = 0;
    while ((v + 1) >> (n + 1))
        n++;
    put(b, 0, n);
    put(b, v + 1, n + 1);
}

static void se(bits *b, int v) {
    ue(b, v > 0 ? 2 * v - 1 : -2 * v);
}

/* Ends the RBSP in b, writes it at out as one Annex B NAL unit, and clears b for the next. */
static size_t nal(unsigned char *out, int header, bits *b) {
    size_t n = 0, len, zeros = 0;
    put(b, 1, 1);
    len = (b->bit + 7) / 8;
    out[n++] = 0, out[n++] = 0, out[n++] = 0, out[n++] = 1, out[n++] = header;
    for (size_t i = 0; i < len; i++) {
        if (zeros >= 2 && b->p[i] <= 3)
            out[n++] = 3, zeros = 0;
        out[n++] = b->p[i];
        zeros = b->p[i] ? 0 : zeros + 1;
    }
    memset(b->p, 0, len);
    b->bit = 0;
    return n;
}

/* One access unit at out (2 * (macroblocks + 64) bytes); rbsp is zeroed, macroblocks + 64 bytes. */
static size_t h264_frame(unsigned char *out, unsigned char *rbsp, int w, int h, int idr_id) {
    int mbw = (w + 15) / 16, mbh = (h + 15) / 16, crop = mbw * 16 != w || mbh * 16 != h;
    bits b = { rbsp, 0 };
    size_t n = 0;
    put(&b, 66, 8), put(&b, 0xc0, 8), put(&b, 51, 8);   /* SPS: constrained baseline, level 5.1 */
    ue(&b, 0), ue(&b, 0), ue(&b, 2), ue(&b, 1);          /* id, frame_num 4 bits, POC 2, 1 ref */
    put(&b, 0, 1), ue(&b, mbw - 1), ue(&b, mbh - 1);
    put(&b, 1, 1), put(&b, 1, 1), put(&b, crop, 1);      /* frames only, direct 8x8, cropping */
    if (crop)
        ue(&b, 0), ue(&b, (mbw * 16 - w) / 2), ue(&b, 0), ue(&b, (mbh * 16 - h) / 2);
    put(&b, 0, 1);                                       /* no VUI */
    n += nal(out + n, 0x67, &b);
    ue(&b, 0), ue(&b, 0), put(&b, 0, 2);                 /* PPS: ids, CAVLC */
    ue(&b, 0), ue(&b, 0), ue(&b, 0), put(&b, 0, 3);      /* 1 slice group, 1 ref, no weights */
    se(&b, 0), se(&b, 0), se(&b, 0), put(&b, 1, 1), put(&b, 0, 2); /* QP 26, deblocking control */
    n += nal(out + n, 0x68, &b);
    ue(&b, 0), ue(&b, 7), ue(&b, 0), put(&b, 0, 4);      /* slice: first MB, I, PPS, frame_num */
    ue(&b, idr_id & 0xffff), put(&b, 0, 2), se(&b, 0), ue(&b, 1); /* marking, QP, no deblocking */
    for (int i = 0; i < mbw * mbh; i++)
        put(&b, 0x27, 8);                                /* I_16x16_2_0_0, chroma DC, dQP 0, DC 0 */
    n += nal(out + n, 0x65, &b);
    return n;
}

static jclass qdp;                 /* QdpBigger, for the stream thread */
static volatile int stream_gen;    /* each start and stop bumps it: an older stream thread ends */
static volatile int stream_paused; /* between stopData and startData */
static volatile int fps = 30, bitrate, fail_reason;
static volatile int screen_w = 1280, screen_h = 720; /* the remote's screen, as reported */

typedef struct {
    int gen, width, height, fps, bitrate, audio, fail;
} stream_args;

static jintArray one_int(JNIEnv *env, jint v) {
    jintArray a = (*env)->NewIntArray(env, 1);
    (*env)->SetIntArrayRegion(env, a, 0, 1, &v);
    return a;
}

/* Reports one screen of the given size, the audio format when audio is asked for, and a cursor. */
static void report_screen(JNIEnv *env, const stream_args *a) {
    jintArray f = one_int(env, a->fps), r = one_int(env, a->bitrate);
    jintArray w = one_int(env, a->width), h = one_int(env, a->height);
    jbooleanArray hevc = (*env)->NewBooleanArray(env, 1);
    jbyteArray cursor = (*env)->NewByteArray(env, 16 * 16 * 4);
    jbyte px[16 * 16 * 4] = { 0 };
    call(env, NULL, qdp, "onQueryDevices", "(III)V", 1, 1, 0);
    call(env, NULL, qdp, "updateVideoParamses", "([I[I[I[I[I[I[ZII)I", f, r, w, h, w, h, hevc, 0, 1);
    if (a->audio > 0) {
        call(env, NULL, qdp, "bridgeArInit", "(I)I", a->audio);
        call(env, NULL, qdp, "updateAudioParamses", "(IIZI)Z", 48000, a->audio, JNI_FALSE, 1);
    }
    for (int y = 0; y < 16; y++)        /* BGRA: a white arrow with a black edge */
        for (int x = 0; x <= y && x + y < 22; x++) {
            memset(px + (y * 16 + x) * 4, x == 0 || x == y || x + y == 21 ? 0 : 0xff, 3);
            px[(y * 16 + x) * 4 + 3] = (jbyte)0xff;
        }
    (*env)->SetByteArrayRegion(env, cursor, 0, sizeof px, px);
    /* writeCursorData hands its arguments on by position to ConnectJniUtil.onCursorFrame:
     * data, length, width, height, hot x, hot y, x, y, show, png; the touch view takes that x and
     * y as the image's offset from the pointer, which is 0, 0 for an arrow whose tip is its corner */
    call(env, NULL, qdp, "writeCursorData", "([BIIIIIIIIZ)V", cursor, (jint)sizeof px, 16, 16, 0, 0,
            0, 0, 1, JNI_FALSE);
    (*env)->DeleteLocalRef(env, f);
    (*env)->DeleteLocalRef(env, r);
    (*env)->DeleteLocalRef(env, w);
    (*env)->DeleteLocalRef(env, h);
    (*env)->DeleteLocalRef(env, hevc);
    (*env)->DeleteLocalRef(env, cursor);
}

/* Connecting, then connected (or failed), the screen, then a live stream: a frame at the asked
 * frame rate (at most LIVE_FPS a second) with the audio of its time, except between stopData and
 * startData, until RayStreamStop or a new startConnection. */
static void *stream_thread(void *p) {
    stream_args a = *(stream_args *)p;
    JNIEnv *env = attach(NULL, qdp);
    size_t mbs = (size_t)((a.width + 15) / 16) * ((a.height + 15) / 16);
    unsigned char *rbsp = calloc(mbs + 64, 1), *out = malloc(2 * (mbs + 64));
    jbyteArray silence = NULL, frame;
    long long start = now_ms(), next, now;
    int seq = 0, rate;
    size_t n;
    jlong pts;
    free(p);
    if (!env || !rbsp || !out)
        goto end;
    pause_ms(50);
    if (a.gen == stream_gen)
        call(env, NULL, qdp, "connectStateCallback", "(I)V", 1);
    pause_ms(50);
    if (a.gen != stream_gen)
        goto end;
    if (a.fail) {
        fail_reason = a.fail;
        call(env, NULL, qdp, "connectStateCallback", "(I)V", 3);
        goto end;
    }
    call(env, NULL, qdp, "connectStateCallback", "(I)V", 2);
    report_screen(env, &a);
    if (a.audio > 0)
        silence = (*env)->NewByteArray(env, AUDIO_CHUNK);
    for (next = now_ms(); a.gen == stream_gen; ) {
        rate = fps < LIVE_FPS ? fps : LIVE_FPS; /* sendVideoSettings may change it */
        if (!stream_paused) {
            n = h264_frame(out, rbsp, a.width, a.height, seq);
            frame = (*env)->NewByteArray(env, (jsize)n);
            pts = (now_ms() - start) * 1000;
            (*env)->SetByteArrayRegion(env, frame, 0, (jsize)n, (jbyte *)out);
            /* flags (1: key frame), data, length, time in us, sequence number */
            call(env, NULL, qdp, "writeVideoData", "(I[BIJI)V", 1, frame, (jint)n, pts, seq++);
            for (int i = 0; silence && i < 50 / rate; i++) /* the frame's time of sound */
                call(env, NULL, qdp, "writeAudioData", "([BIJI)V", silence, AUDIO_CHUNK,
                        pts + i * 20000LL, 0);
            (*env)->DeleteLocalRef(env, frame);
        }
        next += 1000 / rate;
        now = now_ms();
        if (next < now) /* fell behind (a paused machine): no burst to catch up */
            next = now;
        pause_ms((int)(next - now));
    }
end:
    free(rbsp);
    free(out);
    if (env)
        (*vm)->DetachCurrentThread(vm);
    return NULL;
}

/* The parameters are named by what ConnectJniUtil.startConnect passes in each position. A
 * gateway without a port fails to connect, with reason 1. */
JNIEXPORT void JNICALL QDP(startConnection)(QARGS, jstring gateway, jstring auth,
        jint connectMode, jint authMode, jstring authData1, jstring authData2, jint fps1,
        jint bitrate1, jint width, jint height, jboolean on, jboolean streamMode, jint fps2,
        jint bitrate2, jint decodeMode, jboolean encodeMode, jboolean isEvraLia,
        jstring internalData, jboolean cursorMode, jboolean customDesktop, jboolean remoteCursor,
        jint audioMode, jint audioFormat, jint audioCount, jint serverType) {
    char g[256];
    const char *port = strrchr(str(env, gateway, g, sizeof g), ':');
    stream_args *s = malloc(sizeof *s);
    int gen = ++stream_gen; /* an earlier stream ends */
    say("startConnection(gateway=\"%s\", auth=\"%s\", connectMode=%d, authMode=%d, "
            "authData1=\"%s\", authData2=\"%s\", fps=%d, bitrate=%d, width=%d, height=%d, %s, "
            "streamMode=%s, fps=%d, bitrate=%d, decodeMode=%d, encodeMode=%s, isEvraLia=%s, "
            "internalData=\"%s\", cursorMode=%s, customDesktop=%s, remoteCursor=%s, audioMode=%d, "
            "audioFormat=%d, audioCount=%d, serverType=%d)", g, STR(auth), connectMode, authMode,
            STR(authData1), STR(authData2), fps1, bitrate1, width, height, TF(on), TF(streamMode),
            fps2, bitrate2, decodeMode, TF(encodeMode), TF(isEvraLia), STR(internalData),
            TF(cursorMode), TF(customDesktop), TF(remoteCursor), audioMode, audioFormat,
            audioCount, serverType);
    if (!qdp)
        qdp = (*env)->NewGlobalRef(env, cls);
    fps = fps1 > 0 && fps1 <= 120 ? fps1 : 30;
    bitrate = bitrate1;
    fail_reason = 0;
    stream_paused = 0;
    if (!s)
        return;
    s->gen = gen;
    s->width = screen_w = width > 0 ? (width < 4096 ? width : 4096) : 1280;
    s->height = screen_h = height > 0 ? (height < 4096 ? height : 4096) : 720;
    s->fps = fps;
    s->bitrate = bitrate;
    s->audio = audioCount;
    s->fail = !port || atoi(port + 1) <= 0;
    spawn(stream_thread, s);
}

JNIEXPORT void JNICALL QDP(RayStreamStop)(QARGS) {
    say("RayStreamStop()");
    stream_gen++;
}

/* stopData pauses the stream (the surface is gone); startData goes on with it. */
JNIEXPORT void JNICALL QDP(stopData)(QARGS) {
    say("stopData()");
    stream_paused = 1;
}

JNIEXPORT void JNICALL QDP(startData)(QARGS) {
    say("startData()");
    stream_paused = 0;
}

JNIEXPORT void JNICALL QDP(sendVideoSettings)(QARGS, jint frameRate, jint rate) {
    say("sendVideoSettings(%d, %d)", frameRate, rate);
    if (frameRate > 0 && frameRate <= 120)
        fps = frameRate;
    bitrate = rate;
}

static volatile int pads_by_id; /* the app last addressed its gamepads by id, not by index */

/* A Java byte array of the text t (n bytes). */
static jbyteArray byte_array(JNIEnv *env, const char *t, jint n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)t);
    return a;
}

/* These texts play the remote's own part, through the callbacks QdpBigger declares for it:
 * - startRecordAudio, stopRecordAudio, "openCamera TYPE W H", closeCamera: it asks for the
 *   microphone or a camera;
 * - "clip TEXT": it copied TEXT (setClipData, kind 0: text);
 * - "url URL": it opens a link on the phone (recUrlMessage);
 * - "cursor X Y": its pointer moved to X, Y of its screen, in pixels (onCursorPosition, with the
 *   position scaled to 0..65535 across the screen as the library reports it, and device 0);
 * - "rumble ID LOW HIGH": a game rumbles gamepad ID with the low- and high-frequency motors at
 *   LOW and HIGH (0-255): onGamepadRumbleEx when the app addresses its pads by id, else
 *   onGamepadRumble with ID as the pad's index.
 * Anything else is only printed. */
JNIEXPORT void JNICALL QDP(sendUserCustomMessage)(QARGS, jbyteArray data, jint len) {
    char text[4096] = "";
    jint n = data ? (*env)->GetArrayLength(env, data) : 0;
    int type, w, h, x, y, low, high;
    long long id;
    jbyteArray a;
    say("sendUserCustomMessage(%s, %d)", BYTES(data, len), len);
    if (len >= 0 && len < n)
        n = len;
    if (n > (jint)sizeof text - 1)
        n = sizeof text - 1;
    if (n > 0)
        (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *)text);
    if (!strcmp(text, "startRecordAudio"))
        call(env, NULL, cls, "startRecordAudio", "()Z");
    else if (!strcmp(text, "stopRecordAudio"))
        call(env, NULL, cls, "stopRecordAudio", "()Z");
    else if (sscanf(text, "openCamera %d %d %d", &type, &w, &h) == 3)
        call(env, NULL, cls, "openCamera", "(III)Z", type, w, h);
    else if (!strcmp(text, "closeCamera"))
        call(env, NULL, cls, "closeCamera", "()Z");
    else if (!strncmp(text, "clip ", 5) || !strncmp(text, "url ", 4)) {
        int url = text[0] == 'u', skip = url ? 4 : 5;
        a = byte_array(env, text + skip, n - skip);
        if (url)
            call(env, NULL, cls, "recUrlMessage", "([BI)V", a, n - skip);
        else
            call(env, NULL, cls, "setClipData", "([BII)V", a, n - skip, 0);
        (*env)->DeleteLocalRef(env, a);
    } else if (sscanf(text, "cursor %d %d", &x, &y) == 2) {
        x = x < 0 ? 0 : x >= screen_w ? screen_w - 1 : x;
        y = y < 0 ? 0 : y >= screen_h ? screen_h - 1 : y;
        call(env, NULL, cls, "onCursorPosition", "(III)V",
                (jint)(x * 65535LL / (screen_w > 1 ? screen_w - 1 : 1)),
                (jint)(y * 65535LL / (screen_h > 1 ? screen_h - 1 : 1)), 0);
    } else if (sscanf(text, "rumble %lld %d %d", &id, &low, &high) == 3) {
        if (pads_by_id) {
            jint levels[2] = { low, high };
            jintArray l = (*env)->NewIntArray(env, 2);
            (*env)->SetIntArrayRegion(env, l, 0, 2, levels);
            call(env, NULL, cls, "onGamepadRumbleEx", "(J[I)V", (jlong)id, l);
            (*env)->DeleteLocalRef(env, l);
        } else {
            char levels[2] = { (char)low, (char)high };
            a = byte_array(env, levels, 2);
            call(env, NULL, cls, "onGamepadRumble", "(I[B)V", (jint)id, a);
            (*env)->DeleteLocalRef(env, a);
        }
    }
}

/* The remote accepts each pad at once: the ack goes back through QdpBigger's callback. */
JNIEXPORT void JNICALL QDP(sendGamePadAddByGamepadId)(QARGS, jlong id) {
    say("sendGamePadAddByGamepadId(%lld)", (long long)id);
    pads_by_id = 1;
    call(env, NULL, cls, "sendGamePadAddByGamepadIdCallback", "(JZ)Ljava/lang/Long;", id, JNI_TRUE);
}

JNIEXPORT void JNICALL QDP(sendGamePadRemoveByGamepadId)(QARGS, jlong id) {
    say("sendGamePadRemoveByGamepadId(%lld)", (long long)id);
    call(env, NULL, cls, "sendGamePadRemoveByGamepadIdCallback", "(JZ)Ljava/lang/Long;", id,
            JNI_TRUE);
}

/* Prints up to 10 points as {action id x y pressure size}. */
JNIEXPORT void JNICALL QDP(winTouch)(QARGS, jboolean debug, jintArray actions, jint len,
        jlongArray ids, jshortArray xs, jshortArray ys, jshortArray pressures, jshortArray sizes) {
    jarray all[] = { actions, ids, xs, ys, pressures, sizes };
    jint n = len < 10 ? len : 10, a[10];
    jlong id[10];
    jshort x[10], y[10], p[10], s[10];
    char line[1024];
    int k = snprintf(line, sizeof line, "winTouch(%s, %d", TF(debug), len);
    for (int j = 0; j < 6; j++)
        if (!all[j] || (*env)->GetArrayLength(env, all[j]) < n)
            n = 0;
    if (n > 0) {
        (*env)->GetIntArrayRegion(env, actions, 0, n, a);
        (*env)->GetLongArrayRegion(env, ids, 0, n, id);
        (*env)->GetShortArrayRegion(env, xs, 0, n, x);
        (*env)->GetShortArrayRegion(env, ys, 0, n, y);
        (*env)->GetShortArrayRegion(env, pressures, 0, n, p);
        (*env)->GetShortArrayRegion(env, sizes, 0, n, s);
    }
    for (jint i = 0; i < n; i++)
        k += snprintf(line + k, sizeof line - k, ", {%d %lld %d %d %d %d}", a[i],
                (long long)id[i], x[i], y[i], p[i], s[i]);
    say("%s)", line);
}

/* The rest print only: the state the Java reads back, and what went to the remote. */
JNIEXPORT void JNICALL QDP(init)(QARGS) { say("init()"); }
JNIEXPORT void JNICALL QDP(initLog)(QARGS, jstring path) { say("initLog(\"%s\")", STR(path)); }
JNIEXPORT void JNICALL QDP(initUserInfo)(QARGS, jstring user, jstring token, jstring cpu,
        jstring version) {
    say("initUserInfo(\"%s\", \"%s\", \"%s\", \"%s\")", STR(user), STR(token), STR(cpu),
            STR(version));
}
JNIEXPORT jint JNICALL QDP(getFailReason)(QARGS) { return answer("getFailReason", fail_reason); }
JNIEXPORT jint JNICALL QDP(RayStreamGetLastErr)(QARGS) {
    return answer("RayStreamGetLastErr", fail_reason);
}
JNIEXPORT jint JNICALL QDP(getNetworkDelay)(QARGS) { return answer("getNetworkDelay", LOOPBACK_MS); }
JNIEXPORT jint JNICALL QDP(getNetworkSpeed)(QARGS) { /* bytes/s: the bitrate (kbit/s) * 128 */
    return answer("getNetworkSpeed", bitrate * 128);
}
JNIEXPORT jint JNICALL QDP(getVideoBitrate)(QARGS) { return answer("getVideoBitrate", bitrate); }
JNIEXPORT jint JNICALL QDP(getVideoFramerate)(QARGS) { return answer("getVideoFramerate", fps); }
JNIEXPORT void JNICALL QDP(setVedioBitrateRange)(QARGS, jint min, jint max) {
    say("setVedioBitrateRange(%d, %d)", min, max);
}
JNIEXPORT void JNICALL QDP(setCaptureRate)(QARGS, jint rate) { say("setCaptureRate(%d)", rate); }
JNIEXPORT void JNICALL QDP(setPcScreenVedioSize)(QARGS, jint w, jint h) {
    say("setPcScreenVedioSize(%d, %d)", w, h);
}
JNIEXPORT void JNICALL QDP(setVedioSize)(QARGS, jint w, jint h) {
    say("setVedioSize(%d, %d)", w, h);
}
JNIEXPORT void JNICALL QDP(screenShot)(QARGS, jlong millis, jint index, jint len) {
    say("screenShot(%lld, %d, %d)", (long long)millis, index, len);
}
JNIEXPORT void JNICALL QDP(RayStreamResetGateway)(QARGS, jstring gateway) {
    say("RayStreamResetGateway(\"%s\")", STR(gateway));
}
JNIEXPORT void JNICALL QDP(rayStreamStatisticReport)(QARGS, jstring json, jlong time) {
    say("rayStreamStatisticReport(\"%s\", %lld)", STR(json), (long long)time);
}
JNIEXPORT void JNICALL QDP(setVideoDataSwitch)(QARGS, jbyteArray data, jint len) {
    say("setVideoDataSwitch(%s, %d)", BYTES(data, len), len);
}
JNIEXPORT void JNICALL QDP(setControlDataSwitch)(QARGS, jbyteArray b1, jbyteArray b2,
        jbyteArray b3, jbyteArray b4) {
    say("setControlDataSwitch(%s, %s, %s, %s)", BYTES(b1, -1), BYTES(b2, -1), BYTES(b3, -1),
            BYTES(b4, -1));
}
JNIEXPORT void JNICALL QDP(sendVedioData)(QARGS, jint flag, jbyteArray data, jint len) {
    say("sendVedioData(%d, %s, %d)", flag, BYTES(data, -1), len);
}
JNIEXPORT void JNICALL QDP(sendAudioData)(QARGS, jint flag, jbyteArray data) {
    say("sendAudioData(%d, %s)", flag, BYTES(data, -1));
}
JNIEXPORT void JNICALL QDP(sendTextData)(QARGS, jbyteArray data, jint len) {
    say("sendTextData(%s, %d)", BYTES(data, len), len);
}
JNIEXPORT void JNICALL QDP(sendClipText)(QARGS, jbyteArray data, jint len) {
    say("sendClipText(%s, %d)", BYTES(data, len), len);
}
JNIEXPORT void JNICALL QDP(mobileSendKeyboard)(QARGS, jint a, jbyte b, jint c) {
    say("mobileSendKeyboard(%d, %d, %d)", a, b, c);
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendMouseMove)(QARGS, jint x, jint y, jint x0, jint y0,
        jint mode, jbyte absolute) {
    return say("RayStreamSendMouseMove(%d, %d, %d, %d, %d, %d)", x, y, x0, y0, mode, absolute);
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendNormalizationMouseMove)(QARGS, jint x, jint y,
        jint x0, jint y0, jint mode, jbyte absolute) {
    return say("RayStreamSendNormalizationMouseMove(%d, %d, %d, %d, %d, %d)", x, y, x0, y0, mode,
            absolute);
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendMouseButton)(QARGS, jboolean press, jbyte button) {
    return say("RayStreamSendMouseButton(%s, %d)", TF(press), button);
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendMouseWheel)(QARGS, jint amount) {
    return say("RayStreamSendMouseWheel(%d)", amount);
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendKeyboard)(QARGS, jboolean b1, jboolean b2,
        jboolean b3, jboolean b4, jboolean b5, jshort vk, jboolean b6, jboolean b7, jboolean b8) {
    return say("RayStreamSendKeyboard(%s, %s, %s, %s, %s, %d, %s, %s, %s)", TF(b1), TF(b2),
            TF(b3), TF(b4), TF(b5), vk, TF(b6), TF(b7), TF(b8));
}
JNIEXPORT jboolean JNICALL QDP(RayStreamSendMacKeyboard)(QARGS, jboolean b1, jboolean b2,
        jboolean b3, jboolean b4, jboolean b5, jboolean b6, jboolean b7, jboolean b8, jboolean b9,
        jshort vk) {
    return say("RayStreamSendMacKeyboard(%s, %s, %s, %s, %s, %s, %s, %s, %s, %d)", TF(b1),
            TF(b2), TF(b3), TF(b4), TF(b5), TF(b6), TF(b7), TF(b8), TF(b9), vk);
}
JNIEXPORT void JNICALL QDP(sendTouchEvent)(QARGS, jint t, jint a, jint b, jint c) {
    say("sendTouchEvent(%d, %d, %d, %d)", t, a, b, c);
}
JNIEXPORT void JNICALL QDP(sendMobileScroll)(QARGS, jint a, jint b, jint c) {
    say("sendMobileScroll(%d, %d, %d)", a, b, c);
}
JNIEXPORT void JNICALL QDP(sendLocation)(QARGS, jfloat lon, jfloat lat) {
    say("sendLocation(%g, %g)", lon, lat);
}
JNIEXPORT void JNICALL QDP(sendGyroscope)(QARGS, jfloat x, jfloat y, jfloat z) {
    say("sendGyroscope(%g, %g, %g)", x, y, z);
}
JNIEXPORT void JNICALL QDP(sendAccelerometer)(QARGS, jfloat x, jfloat y, jfloat z) {
    say("sendAccelerometer(%g, %g, %g)", x, y, z);
}
JNIEXPORT void JNICALL QDP(sendOrientation)(QARGS, jfloat x, jfloat y, jfloat z) {
    say("sendOrientation(%g, %g, %g)", x, y, z);
}
JNIEXPORT void JNICALL QDP(sendGamePadEvent)(QARGS, jint index, jint buttons, jbyte lt, jbyte rt,
        jshort lx, jshort ly, jshort rx, jshort ry) {
    say("sendGamePadEvent(%d, %d, %d, %d, %d, %d, %d, %d)", index, buttons, (unsigned char)lt,
            (unsigned char)rt, lx, ly, rx, ry);
    pads_by_id = 0;
}
JNIEXPORT void JNICALL QDP(sendGamePadEventByGamepadId)(QARGS, jlong id, jint buttons, jbyte lt,
        jbyte rt, jshort lx, jshort ly, jshort rx, jshort ry) {
    say("sendGamePadEventByGamepadId(%lld, %d, %d, %d, %d, %d, %d, %d)", (long long)id, buttons,
            (unsigned char)lt, (unsigned char)rt, lx, ly, rx, ry);
    pads_by_id = 1;
}
JNIEXPORT void JNICALL QDP(sendGamePadUpdate)(QARGS, jint count) {
    say("sendGamePadUpdate(%d)", count);
}

/* ---- EvraLiaProxy: the SDN proxy ---- */

static jlong last_connection;
static jlong services[64]; /* handles with an open HTTP service; 0 = free slot */

static const char *nat_names[] = {
    "Open Internet", "Full Cone", "Restricted Cone", "Port Restricted Cone", "Symmetric",
    "UDP Blocked"
};

/* The NAT type seen through a server: loopback is open, a private LAN address a full cone, any
 * other host one of the restricted kinds by its port; no host or port is UDP blocked. */
static int nat_type(const char *host, int port) {
    int b;
    if (!*host || port <= 0 || port > 65535)
        return 5;
    if (!strncmp(host, "127.", 4) || !strcmp(host, "localhost") || !strcmp(host, "::1"))
        return 0;
    if (!strncmp(host, "10.", 3) || !strncmp(host, "192.168.", 8)
            || (sscanf(host, "172.%d.", &b) == 1 && b >= 16 && b <= 31))
        return 1;
    return 2 + port % 3;
}

/* The companion's initProxy (no @JvmStatic: an instance method of EvraLiaProxy$Companion). The
 * proxy id is a hash of the configuration, the key and the platform. */
JNIEXPORT jstring JNICALL PROXY(00024Companion_initProxy)(OARGS, jstring config, jbyteArray key,
        jint keyLength, jstring platform, jint logging) {
    char c[1024], p[256], id[32];
    unsigned h = 2166136261u;
    jint n = key ? (*env)->GetArrayLength(env, key) : 0;
    jbyte *b = key ? (*env)->GetByteArrayElements(env, key, NULL) : NULL;
    str(env, config, c, sizeof c), str(env, platform, p, sizeof p);
    for (const char *s = c; *s; s++)
        h = (h ^ (unsigned char)*s) * 16777619u;
    for (jint i = 0; b && i < n && i < keyLength; i++)
        h = (h ^ (unsigned char)b[i]) * 16777619u;
    for (const char *s = p; *s; s++)
        h = (h ^ (unsigned char)*s) * 16777619u;
    if (b)
        (*env)->ReleaseByteArrayElements(env, key, b, JNI_ABORT);
    snprintf(id, sizeof id, "evralia-%08x", h);
    say("initProxy(\"%s\", %s, %d, \"%s\", %d) -> %s", c, BYTES(key, keyLength), keyLength, p,
            logging, id);
    return (*env)->NewStringUTF(env, id);
}

JNIEXPORT jobject JNICALL PROXY(getNatType)(OARGS, jstring host, jint port) {
    char h[256];
    int t = nat_type(str(env, host, h, sizeof h), port);
    jclass c = (*env)->FindClass(env, "com/example/evralia_sdk_flutter/NetTypeResult");
    jmethodID make = c ? (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/String;)V") : NULL;
    say("getNatType(\"%s\", %d) -> %d \"%s\"", h, port, t, nat_names[t]);
    return make ? (*env)->NewObject(env, c, make, t, (*env)->NewStringUTF(env, nat_names[t])) : NULL;
}

/* The same class number as getNatType. */
JNIEXPORT jint JNICALL PROXY(getNatBehavior)(OARGS, jstring host, jint port) {
    char h[256];
    int t = nat_type(str(env, host, h, sizeof h), port);
    say("getNatBehavior(\"%s\", %d) -> %d", h, port, t);
    return t;
}

typedef struct {
    jobject self;
    jstring room;
    jlong id;
    jboolean client;
} connection;

static void *connection_thread(void *p) {
    connection *c = p;
    JNIEnv *env = attach(c->self, NULL);
    if (env) {
        pause_ms(50);
        call(env, c->self, NULL, "onConnectedCallback", "(JIZLjava/lang/String;)V", c->id, 0,
                c->client, c->room);
        call(env, c->self, NULL, "onTcpConnectedCallback", "(JLjava/lang/String;)V", c->id, c->room);
        (*env)->DeleteGlobalRef(env, c->self);
        (*env)->DeleteGlobalRef(env, c->room);
        (*vm)->DetachCurrentThread(vm);
    }
    free(c);
    return NULL;
}

/* A new connection id; a moment later the connection reports itself up, with status 0. */
JNIEXPORT jlong JNICALL PROXY(createNewConnection)(OARGS, jstring room, jboolean isClient) {
    connection *c = malloc(sizeof *c);
    jlong id = next_id(&last_connection);
    say("createNewConnection(\"%s\", %s) -> %lld", STR(room), TF(isClient), (long long)id);
    if (c) {
        c->self = (*env)->NewGlobalRef(env, self);
        c->room = (*env)->NewGlobalRef(env, room ? room : (*env)->NewStringUTF(env, ""));
        c->id = id;
        c->client = isClient;
        spawn(connection_thread, c);
    }
    return id;
}

JNIEXPORT jint JNICALL PROXY(createHttpService)(OARGS, jlong handle, jboolean daemon) {
    int port = 20000 + (int)((handle < 0 ? -handle : handle) % 40000), i, free_slot = -1;
    pthread_mutex_lock(&lock);
    for (i = 0; i < 64 && services[i] != handle; i++)
        if (services[i] == 0 && free_slot < 0)
            free_slot = i;
    if (i == 64 && free_slot >= 0)
        services[free_slot] = handle;
    pthread_mutex_unlock(&lock);
    say("createHttpService(%lld, %s) -> %d", (long long)handle, TF(daemon), port);
    return port;
}

/* Closing an open service reports the link down; closing one that isn't open only prints, which
 * also ends the loop where the Java's disconnect handler closes the service again. */
JNIEXPORT void JNICALL PROXY(closeHttpService)(OARGS, jlong handle) {
    int i, open;
    pthread_mutex_lock(&lock);
    for (i = 0; i < 64 && services[i] != handle; i++)
        ;
    open = i < 64 && handle != 0;
    if (open)
        services[i] = 0;
    pthread_mutex_unlock(&lock);
    say("closeHttpService(%lld)%s", (long long)handle, open ? "" : " (not open)");
    if (open) {
        call(env, self, NULL, "onTcpDisConnectedCallback", "(J)V", handle);
        call(env, self, NULL, "onDisConnectedCallback", "(J)V", handle);
    }
}

/* The route becomes 2 (relay) when focused on the relay, else 1 (direct). */
JNIEXPORT void JNICALL PROXY(setFocusRelay)(OARGS, jlong handle, jboolean on) {
    say("setFocusRelay(%lld, %s)", (long long)handle, TF(on));
    call(env, self, NULL, "onSDNRouteChangeCallback", "(JI)V", handle, on ? 2 : 1);
}

JNIEXPORT jstring JNICALL PROXY(getSDNRelayRootAddress)(OARGS) {
    say("getSDNRelayRootAddress() -> 127.0.0.1:20000");
    return (*env)->NewStringUTF(env, "127.0.0.1:20000");
}

JNIEXPORT jint JNICALL PROXY(getConnectionDropRate)(OARGS, jlong id) {
    int rate = (int)((id < 0 ? -id : id) % 101);
    say("getConnectionDropRate(%lld) -> %d", (long long)id, rate);
    return rate;
}

JNIEXPORT jint JNICALL PROXY(fetchSDNLatency)(OARGS) { return answer("fetchSDNLatency", LOOPBACK_MS); }
JNIEXPORT void JNICALL PROXY(addSdnId)(OARGS, jlong handle, jint port) {
    say("addSdnId(%lld, %d)", (long long)handle, port);
}

/* ---- EvraLiaRayFile: file transfer ---- */

static jlong last_transfer;
static volatile jlong cancelled[64]; /* by handle % 64: the handles given to destroy() */

JNIEXPORT void JNICALL RAYFILE(connect)(OARGS, jint port, jint filePort, jint remotePort) {
    say("connect(%d, %d, %d)", port, filePort, remotePort);
    call(env, self, NULL, "onConnectedCallback", "(Z)V", JNI_TRUE);
}

JNIEXPORT void JNICALL RAYFILE(reconnect)(OARGS) {
    say("reconnect()");
    call(env, self, NULL, "onConnectedCallback", "(Z)V", JNI_TRUE);
}

JNIEXPORT void JNICALL RAYFILE(disconnect)(OARGS) {
    say("disconnect()");
    call(env, self, NULL, "onUserDisconnectCallback", "()V");
}

JNIEXPORT void JNICALL RAYFILE(destroy)(OARGS, jlong handle) {
    say("destroy(%lld)", (long long)handle);
    cancelled[handle & 63] = handle;
}

static int not_dots(const struct dirent *d) {
    return strcmp(d->d_name, ".") && strcmp(d->d_name, "..");
}

/* Lists the local folder path, sorted by name, to onListCallback; an error code (errno) and no
 * entries when it can't be read. */
JNIEXPORT void JNICALL RAYFILE(list)(OARGS, jstring path) {
    char dir[1024], full[2048];
    struct dirent **names = NULL;
    int n = scandir(str(env, path, dir, sizeof dir), &names, not_dots, alphasort), ok;
    int err = n < 0 ? errno : 0;
    jclass bean = (*env)->FindClass(env, "com/example/evralia_sdk_flutter/EvraLiaRayFileBean");
    jmethodID make = bean ? (*env)->GetMethodID(env, bean, "<init>", "(Ljava/lang/String;JZJ)V") : NULL;
    jobjectArray list = make ? (*env)->NewObjectArray(env, n > 0 ? n : 0, bean, NULL) : NULL;
    struct stat st;
    jstring name;
    jobject o;
    if (err)
        say("list(\"%s\") -> error %d", dir, err);
    else
        say("list(\"%s\") -> %d entries", dir, n);
    for (int i = 0; i < n; i++) {
        snprintf(full, sizeof full, "%s/%s", dir, names[i]->d_name);
        ok = stat(full, &st) == 0;
        if (list) {
            name = (*env)->NewStringUTF(env, names[i]->d_name);
            o = (*env)->NewObject(env, bean, make, name, (jlong)(ok ? st.st_size : 0),
                    (jboolean)(ok && S_ISDIR(st.st_mode)), (jlong)(ok ? st.st_mtime * 1000LL : 0));
            (*env)->SetObjectArrayElement(env, list, i, o);
            (*env)->DeleteLocalRef(env, o);
            (*env)->DeleteLocalRef(env, name);
        }
        free(names[i]);
    }
    free(names);
    if (list)
        call(env, self, NULL, "onListCallback",
                "(Ljava/lang/String;I[Lcom/example/evralia_sdk_flutter/EvraLiaRayFileBean;)V",
                path, err, list);
}

typedef struct {
    jobject self;
    jlong handle;
    jint id;
    jboolean download;
    char name[256], from[1024], to[1024];
} transfer;

/* The file at path, or name inside it when path is a folder: true if that is a regular file. */
static int find_file(const char *path, const char *name, char *out, size_t size) {
    struct stat st;
    if (stat(path, &st) == 0 && S_ISDIR(st.st_mode) && *name)
        snprintf(out, size, "%s/%s", path, name);
    else
        snprintf(out, size, "%s", path);
    return stat(out, &st) == 0 && S_ISREG(st.st_mode);
}

/* Where a copy of src goes: path, or src's file name inside it when path is a folder. */
static void target(const char *path, const char *src, char *out, size_t size) {
    struct stat st;
    const char *base = strrchr(src, '/');
    if (stat(path, &st) == 0 && S_ISDIR(st.st_mode))
        snprintf(out, size, "%s/%s", path, base ? base + 1 : src);
    else
        snprintf(out, size, "%s", path);
}

/* Copies the file from whichever path holds it to the other in four steps, reporting progress
 * after each and the result (0 or an errno) at the end; a destroyed transfer stops silently. */
static void *transfer_thread(void *p) {
    transfer *t = p;
    JNIEnv *env = attach(t->self, NULL);
    char src[2048] = "", dst[2048], buf[65536];
    const char *base;
    FILE *in = NULL, *out = NULL;
    struct stat s, d;
    long long size = 0, pos = 0, step, end, start = now_ms();
    int err = 0, stopped = 0;
    size_t n;
    jstring name;
    if (!env) {
        free(t);
        return NULL;
    }
    if (find_file(t->from, t->name, src, sizeof src))
        target(t->to, src, dst, sizeof dst);
    else if (find_file(t->to, t->name, src, sizeof src))
        target(t->from, src, dst, sizeof dst);
    else
        err = ENOENT;
    if (!err && stat(src, &s) == 0 && stat(dst, &d) == 0 && s.st_dev == d.st_dev
            && s.st_ino == d.st_ino)
        err = EEXIST; /* the same file */
    if (!err && !(in = fopen(src, "rb")))
        err = errno;
    if (!err && !(out = fopen(dst, "wb")))
        err = errno;
    base = strrchr(src, '/');
    name = (*env)->NewStringUTF(env, *t->name ? t->name : base ? base + 1 : src);
    if (!err && fstat(fileno(in), &s) == 0) {
        size = s.st_size;
        step = size / 4 + 1;
        do {
            for (end = pos + step < size ? pos + step : size; pos < end && !err; pos += n) {
                n = fread(buf, 1, end - pos < (long long)sizeof buf ? (size_t)(end - pos) : sizeof buf, in);
                if (n == 0 || fwrite(buf, 1, n, out) != n)
                    err = EIO;
            }
            stopped = cancelled[t->handle & 63] == t->handle;
            if (err || stopped)
                break;
            call(env, t->self, NULL, "onLoadProgressChangedCallback", "(JILjava/lang/String;ZJJJJJZJ)V",
                    t->handle, t->id, name, t->download, (jlong)(pos == size), (jlong)0, (jlong)1,
                    (jlong)pos, (jlong)size, JNI_TRUE, (jlong)(pos * 1000 / (now_ms() - start + 1)));
            pause_ms(50);
        } while (pos < size);
    }
    if (in)
        fclose(in);
    if (out && fclose(out) != 0 && !err)
        err = errno;
    if (out && (err || stopped))
        remove(dst); /* no partial copy */
    if (!stopped)
        call(env, t->self, NULL, "onLoadResultCallback", "(JILjava/lang/String;ZI)V", t->handle,
                t->id, name, t->download, err);
    (*env)->DeleteGlobalRef(env, t->self);
    (*vm)->DetachCurrentThread(vm);
    free(t);
    return NULL;
}

/* EvraLiaFlutterBridge passes (id, file name, local path, remote path) into (id, remotePath,
 * localPath, sdnId), so the second argument is taken as the file name and the fourth as the
 * remote path. An upload copies local to remote, a download remote to local. */
static jlong start_transfer(JNIEnv *env, jobject self, const char *method, jint id, jstring name,
        jstring local, jstring remote, jboolean download) {
    transfer *t = calloc(1, sizeof *t);
    jlong handle = next_id(&last_transfer);
    if (!t)
        return handle;
    t->self = (*env)->NewGlobalRef(env, self);
    t->handle = handle;
    t->id = id;
    t->download = download;
    str(env, name, t->name, sizeof t->name);
    str(env, download ? remote : local, t->from, sizeof t->from);
    str(env, download ? local : remote, t->to, sizeof t->to);
    say("%s(%d, \"%s\", \"%s\", \"%s\") -> %lld", method, id, t->name, download ? t->to : t->from,
            download ? t->from : t->to, (long long)handle);
    spawn(transfer_thread, t);
    return handle;
}

JNIEXPORT jlong JNICALL RAYFILE(upload)(OARGS, jint id, jstring name, jstring local, jstring remote) {
    return start_transfer(env, self, "upload", id, name, local, remote, JNI_FALSE);
}

JNIEXPORT jlong JNICALL RAYFILE(download)(OARGS, jint id, jstring name, jstring local,
        jstring remote) {
    return start_transfer(env, self, "download", id, name, local, remote, JNI_TRUE);
}

/* The rest print only. */
JNIEXPORT void JNICALL RAYFILE(init)(OARGS, jstring host, jboolean isGoogle) {
    say("init(\"%s\", %s)", STR(host), TF(isGoogle));
}
JNIEXPORT void JNICALL RAYFILE(initLocalInfo)(OARGS, jstring a, jstring b, jstring c) {
    say("initLocalInfo(\"%s\", \"%s\", \"%s\")", STR(a), STR(b), STR(c));
}
JNIEXPORT void JNICALL RAYFILE(intLocalProxyPort)(OARGS, jint tcp, jint udp, jint server) {
    say("intLocalProxyPort(%d, %d, %d)", tcp, udp, server);
}
JNIEXPORT jint JNICALL RAYFILE(initServer)(OARGS) { return answer("initServer", 0); }
JNIEXPORT void JNICALL RAYFILE(destroyServer)(OARGS) { say("destroyServer()"); }
JNIEXPORT void JNICALL RAYFILE(setMaxSpeed)(OARGS, jint speed) { say("setMaxSpeed(%d)", speed); }
JNIEXPORT void JNICALL RAYFILE(setClientMaxSpeed)(OARGS, jlong handle, jint speed) {
    say("setClientMaxSpeed(%lld, %d)", (long long)handle, speed);
}
