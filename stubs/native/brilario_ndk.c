/*
 * Stand-in for the native engine (libBrilaRioNDK and the libraries it loads with it: c++_shared,
 * sqlcipher_android, odb-2.4, odb-sqlite-2.4), which is not in the tree. The build compiles this file
 * with gcc for the machine it runs on, so the legacy generation's code can run under Robolectric.
 *
 * It is a plain stand-in, not the engine: the Brain (com.brilario.simulation.JNIHandler) answers every
 * message, update and touch with a new context that JNI_tsBrainFreeContext frees and no data: a message
 * for {"target":"x", ...} gets {"x":{},"brainGuid":N} (the specialties summary gets its two lists, empty),
 * anything else {"brainGuid":N}. It renders, runs and loads nothing. The tsdata store
 * (com.brilario.tsdata.*Native) holds nothing: reads give null or an empty list and writes report failure.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int lastContext = 0;

/* A new context, with body under target when one is given (length > 0). */
static jstring newContext(JNIEnv *env, const char *target, int length, const char *body) {
    char reply[224];
    int guid = __sync_add_and_fetch(&lastContext, 1);
    if (length > 0)
        snprintf(reply, sizeof reply, "{\"%.*s\":%s,\"brainGuid\":%d}", length, target, body, guid);
    else
        snprintf(reply, sizeof reply, "{\"brainGuid\":%d}", guid);
    return (*env)->NewStringUTF(env, reply);
}

/* The answer to a message: a new context under the message's target, if it names one: an empty object,
 * or for the specialties summary the two lists its callers read, empty. */
static jstring answer(JNIEnv *env, jstring json) {
    const char *message = (*env)->GetStringUTFChars(env, json, NULL);
    const char *target = strstr(message, "\"target\"");
    int length = 0;
    jstring reply;
    if (target != NULL) {
        target += strlen("\"target\"");
        target += strspn(target, " :");
        if (*target == '"') {
            target++;
            length = strcspn(target, "\"");
        }
    }
    reply = newContext(env, target, length <= 100 ? length : 0, strstr(message, "\"getSpecialtiesSummary\"") != NULL
            ? "{\"activeSpecialties\":[],\"inactiveSpecialties\":[]}" : "{}");
    (*env)->ReleaseStringUTFChars(env, json, message);
    return reply;
}

static jobject emptyList(JNIEnv *env) {
    jclass list = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, list, (*env)->GetMethodID(env, list, "<init>", "()V"));
}

#define BRAIN(name) JNIEXPORT JNICALL Java_com_brilario_simulation_JNIHandler_JNI_1##name
#define STORE(cls, name) JNIEXPORT JNICALL Java_com_brilario_tsdata_##cls##_##name

/* Brain */
jstring BRAIN(tsBrainProcessMessage)(JNIEnv *env, jclass c, jstring json, jint rcvUuid, jstring usage) { return answer(env, json); }
void BRAIN(tsBrainFreeContext)(JNIEnv *env, jclass c, jint rcvUuid) {}
jstring BRAIN(tsBrainTouchEvent)(JNIEnv *env, jclass c, jint x, jint y, jint pressed, jint touchId) { return newContext(env, NULL, 0, NULL); }
jstring BRAIN(brilaRioUpdate)(JNIEnv *env, jclass c, jfloat dt) { return newContext(env, NULL, 0, NULL); }
void BRAIN(brilaRioRender)(JNIEnv *env, jclass c) {}
void BRAIN(brilaRioShutDown)(JNIEnv *env, jclass c) {}
void BRAIN(GLSetupSimulation)(JNIEnv *env, jclass c, jboolean sendState) {}
void BRAIN(brilaRioSetUp)(JNIEnv *env, jclass c, jstring shaderPath, jint screenHeight) {}
void BRAIN(approachSetTimelineVisible)(JNIEnv *env, jclass c, jboolean visible) {}
jstring BRAIN(approachFileManagerLoadTexture)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
void BRAIN(approachFileManagerReset)(JNIEnv *env, jclass c) {}
jstring BRAIN(approachFileManagerUnloadTexture)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
void BRAIN(approachCallLuaFn)(JNIEnv *env, jclass c, jstring fn) {}
void BRAIN(approachCallLuaFnWithString)(JNIEnv *env, jclass c, jstring fn, jstring arg) {}
void BRAIN(approachCallLuaFnWithDouble)(JNIEnv *env, jclass c, jstring fn, jdouble value) {}

/* tsdata */
void STORE(BundledDataInitializerNative, deserializeJson)(JNIEnv *env, jclass c, jstring entity, jstring json) {}
jobject STORE(ManagedObjectContextNative, createManagedObject)(JNIEnv *env, jclass c, jstring entity) { return NULL; }
jobject STORE(ManagedObjectContextNative, getManagedObject)(JNIEnv *env, jclass c, jstring uid) { return NULL; }
jobject STORE(ManagedObjectContextNative, getManagedObjects)(JNIEnv *env, jclass c, jstring predicate) { return emptyList(env); }
jobject STORE(ManagedObjectNative, getBoolProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return NULL; }
jobject STORE(ManagedObjectNative, getIntProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return NULL; }
jobject STORE(ManagedObjectNative, getFloatProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return NULL; }
jstring STORE(ManagedObjectNative, getStringProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return NULL; }
jobject STORE(ManagedObjectNative, getManagedObjectProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return NULL; }
jobject STORE(ManagedObjectNative, getArrayProperty)(JNIEnv *env, jclass c, jstring e, jstring uid, jstring p) { return emptyList(env); }
jboolean STORE(ManagedObjectNative, setBoolProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jboolean v) { return JNI_FALSE; }
jboolean STORE(ManagedObjectNative, setIntProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jint v) { return JNI_FALSE; }
jboolean STORE(ManagedObjectNative, setFloatProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jfloat v) { return JNI_FALSE; }
jboolean STORE(ManagedObjectNative, setStringProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jstring v) { return JNI_FALSE; }
jboolean STORE(ManagedObjectNative, setManagedObjectProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jstring v) { return JNI_FALSE; }
jboolean STORE(ManagedObjectNative, setArrayProperty)(JNIEnv *env, jclass c, jstring uid, jstring p, jobject v) { return JNI_FALSE; }
