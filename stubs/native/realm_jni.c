/*
 * Stand-in for Realm's native core (librealm-jni, which realm-android-library ships only for Android's
 * ABIs). The build compiles this file with gcc for the machine it runs on, so the app's Realm stores run
 * under Robolectric.
 *
 * It keeps each Realm file as an in-memory store for the life of the process, keyed by the file's path:
 * the tables of the configured schema (a reopened file gains the columns a schema adds), objects with
 * their values, links and lists of links, transactions (a cancelled one is not rolled back), primary-key
 * lookups, queries of a table's (or a list's) fields against values (=, !=, <, >, BEGINSWITH, ENDSWITH, CONTAINS,
 * joined by AND, OR or NOT; groups are not kept apart) sorted by fields, and deletes that clear the
 * links to the deleted objects. It implements the JNI functions of io.realm.internal that opening a
 * Realm, writing, reading, querying and deleting objects call; the others are left out, and calling
 * one fails with UnsatisfiedLinkError. Nothing is written to disk and no notification is ever sent.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define H(p) ((jlong) (intptr_t) (p))
#define PTR(type, h) ((type *) (intptr_t) (h))
#define FN(cls, name) JNICALL Java_io_realm_internal_##cls##_##name

/* io.realm.internal.Property type codes */
enum { T_INT = 0, T_BOOL = 1, T_STRING = 2, T_DATA = 3, T_DATE = 4, T_FLOAT = 5, T_DOUBLE = 6, T_OBJECT = 7,
       T_LINKING = 8, T_NULLABLE = 64, T_ARRAY = 128 };

typedef struct Prop { char *name, *link; int type, primary, indexed; jlong col; } Prop;
typedef struct ObjSchema { char *name; int embedded, n; Prop **props; } ObjSchema;
typedef struct Schema { int n; ObjSchema **classes; } Schema;
typedef struct Config { char *path; Schema *schema; jlong version; } Config;

/* A value: null flag, number (int, bool, date, float, double, link key), string or bytes, list items. */
typedef struct Value { int null; jlong i; double d; char *s; jsize len; struct Value *items; int n; } Value;
typedef struct Col { char *name, *link; int type, primary; } Col;
typedef struct Obj { jlong key; int alive; struct Table *table; Value *v; } Obj;
typedef struct Table { char *name; int ncol; Col *cols; int n; Obj **objs; jlong next; struct Store *store; } Table;
typedef struct Store { char *path; int n; Table **tables; jlong version, schema_version; struct Store *next; } Store;
typedef struct Realm { Store *store; Schema *schema; int closed, autorefresh, in_tx; } Realm;
typedef struct Entry { jlong col; Value v; } Entry;
typedef struct Builder { int n; Entry *e; } Builder;
typedef struct List { Obj *owner; int col; } List;
typedef struct Results { Table *table; int n; Obj **objs; } Results;

static Store *stores;
/* Realm's threads each read the last committed version. Here one lock stands for that: each call that reaches the
 * stores (GUARD) runs alone, and a write transaction holds the lock from its begin to its commit or cancel, so another
 * thread waits for the write to end and never sees it half done (a user store's delete-all then save, say), nor its
 * open transaction. */
static pthread_mutex_t lock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static void unlock(pthread_mutex_t **held) { pthread_mutex_unlock(*held); }
#define GUARD pthread_mutex_t *held __attribute__((cleanup(unlock))) = (pthread_mutex_lock(&lock), &lock)
static int log_level = 4;

static void finalize(jlong ptr) { (void) ptr; }

static char *dup_str(const char *s) { return s ? strcpy(malloc(strlen(s) + 1), s) : NULL; }

static char *jstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *out = dup_str(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return out;
}

static jstring mkstr(JNIEnv *env, const char *s) { return s ? (*env)->NewStringUTF(env, s) : NULL; }

static void throw_(JNIEnv *env, const char *cls, const char *msg) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
}

static int base_type(int type) { return type & ~T_NULLABLE & ~T_ARRAY; }
static int is_list(int type) { return (type & T_ARRAY) != 0; }
static int is_link(int type) { return base_type(type) == T_OBJECT; }

/* The io.realm.RealmFieldType native value of a property type. */
static jint field_type(int type) {
    static const int scalar[] = {0, 1, 2, 4, 8, 9, 10, 12, 14, 6, 15, 11, 17};
    int base = base_type(type);
    if (base == T_OBJECT) return is_list(type) ? 13 : 12;
    if (base == T_LINKING) return 14;
    return (base < 13 ? scalar[base] : 0) + (is_list(type) ? 128 : 0);
}

static void value_clear(Value *v) {
    free(v->s);
    for (int k = 0; k < v->n; k++) value_clear(&v->items[k]);
    free(v->items);
    memset(v, 0, sizeof *v);
}

static void value_copy(Value *to, const Value *from) {
    value_clear(to);
    *to = *from;
    if (from->s) {
        to->s = malloc(from->len + 1);
        memcpy(to->s, from->s, from->len + 1);
    }
    if (from->n) {
        to->items = calloc(from->n, sizeof(Value));
        for (int k = 0; k < from->n; k++) value_copy(&to->items[k], &from->items[k]);
    }
}

static void value_default(Value *v, const Col *c) {
    memset(v, 0, sizeof *v);
    v->null = !is_list(c->type) && (is_link(c->type) || (c->type & T_NULLABLE));
    if (!v->null && !is_list(c->type) && (base_type(c->type) == T_STRING || base_type(c->type) == T_DATA)) {
        v->s = calloc(1, 1);
    }
}

static void value_set_string(JNIEnv *env, Value *v, jstring s) {
    value_clear(v);
    v->null = s == NULL;
    if (s) {
        v->s = jstr(env, s);
        v->len = (jsize) strlen(v->s);
    }
}

static void value_set_bytes(JNIEnv *env, Value *v, jbyteArray b) {
    value_clear(v);
    v->null = b == NULL;
    if (b) {
        v->len = (*env)->GetArrayLength(env, b);
        v->s = malloc(v->len + 1);
        (*env)->GetByteArrayRegion(env, b, 0, v->len, (jbyte *) v->s);
        v->s[v->len] = 0;
    }
}

static void list_add(Value *list, const Value *item, int at) {
    list->items = realloc(list->items, (list->n + 1) * sizeof(Value));
    if (at < 0 || at > list->n) at = list->n;
    memmove(&list->items[at + 1], &list->items[at], (list->n - at) * sizeof(Value));
    memset(&list->items[at], 0, sizeof(Value));
    value_copy(&list->items[at], item);
    list->n++;
}

static void list_remove(Value *list, int at) {
    value_clear(&list->items[at]);
    memmove(&list->items[at], &list->items[at + 1], (list->n - at - 1) * sizeof(Value));
    list->n--;
}

/* ---- tables and objects ---- */

static Table *table_get(Store *store, const char *name) {
    for (int k = 0; k < store->n; k++) {
        if (!strcmp(store->tables[k]->name, name)) return store->tables[k];
    }
    return NULL;
}

static Table *table_create(Store *store, const char *name) {
    Table *t = calloc(1, sizeof *t);
    t->name = dup_str(name);
    t->store = store;
    t->next = 0;
    store->tables = realloc(store->tables, (store->n + 1) * sizeof(Table *));
    store->tables[store->n++] = t;
    return t;
}

/* The table of a class name, which Realm stores as "class_<name>". */
static Table *class_table(Store *store, const char *class_name) {
    char name[512];
    snprintf(name, sizeof name, "class_%s", class_name);
    return table_get(store, name);
}

static int col_index(const Table *t, const char *name) {
    for (int k = 0; k < t->ncol; k++) {
        if (!strcmp(t->cols[k].name, name)) return k;
    }
    return -1;
}

static int add_column(Table *t, const char *name, int type, const char *link, int primary) {
    t->cols = realloc(t->cols, (t->ncol + 1) * sizeof(Col));
    Col *c = &t->cols[t->ncol];
    c->name = dup_str(name);
    c->link = dup_str(link);
    c->type = type;
    c->primary = primary;
    for (int k = 0; k < t->n; k++) {
        t->objs[k]->v = realloc(t->objs[k]->v, (t->ncol + 1) * sizeof(Value));
        value_default(&t->objs[k]->v[t->ncol], c);
    }
    return t->ncol++;
}

static Obj *obj_create(Table *t) {
    Obj *o = calloc(1, sizeof *o);
    o->key = t->next++;
    o->alive = 1;
    o->table = t;
    o->v = calloc(t->ncol ? t->ncol : 1, sizeof(Value));
    for (int k = 0; k < t->ncol; k++) value_default(&o->v[k], &t->cols[k]);
    t->objs = realloc(t->objs, (t->n + 1) * sizeof(Obj *));
    t->objs[t->n++] = o;
    return o;
}

static Obj *obj_by_key(const Table *t, jlong key) {
    for (int k = 0; k < t->n; k++) {
        if (t->objs[k]->alive && t->objs[k]->key == key) return t->objs[k];
    }
    return NULL;
}

static Table *link_target(const Table *t, int col) {
    return t->cols[col].link ? class_table(t->store, t->cols[col].link) : NULL;
}

/* Deletes an object and clears every link and list entry that points at it. */
static void obj_delete(Obj *o) {
    Table *owner = o->table;
    o->alive = 0;
    for (int a = 0; a < owner->store->n; a++) {
        Table *t = owner->store->tables[a];
        for (int c = 0; c < t->ncol; c++) {
            if (link_target(t, c) != owner) continue;
            for (int k = 0; k < t->n; k++) {
                Value *v = &t->objs[k]->v[c];
                if (is_list(t->cols[c].type)) {
                    for (int i = v->n - 1; i >= 0; i--) {
                        if (v->items[i].i == o->key) list_remove(v, i);
                    }
                } else if (!v->null && v->i == o->key) {
                    v->null = 1;
                }
            }
        }
    }
}

static int alive_count(const Table *t) {
    int n = 0;
    for (int k = 0; k < t->n; k++) n += t->objs[k]->alive;
    return n;
}

static Obj *find_first(const Table *t, int col, const Value *value, int by_string) {
    if (col < 0 || col >= t->ncol) return NULL;
    for (int k = 0; k < t->n; k++) {
        Obj *o = t->objs[k];
        Value *v = &o->v[col];
        if (!o->alive || v->null != value->null) continue;
        if (value->null || (by_string ? !strcmp(v->s, value->s) : v->i == value->i)) return o;
    }
    return NULL;
}

/* Gives every persisted property of the schema its column, adding the tables and columns missing. */
static void apply_schema(Store *store, Schema *schema) {
    for (int a = 0; a < schema->n; a++) {
        ObjSchema *os = schema->classes[a];
        Table *t = class_table(store, os->name);
        if (!t) {
            char name[512];
            snprintf(name, sizeof name, "class_%s", os->name);
            t = table_create(store, name);
        }
        for (int k = 0; k < os->n; k++) {
            Prop *p = os->props[k];
            if (base_type(p->type) == T_LINKING) {
                p->col = -1;
                continue;
            }
            int col = col_index(t, p->name);
            p->col = col >= 0 ? col : add_column(t, p->name, p->type, p->link, p->primary);
        }
    }
}

static Obj *row(jlong h) { return PTR(Obj, h); }

/* ---- NativeObjectReference, Util, RealmLog ---- */

JNIEXPORT void FN(NativeObjectReference, nativeCleanUp)(JNIEnv *env, jclass c, jlong finalizer, jlong ptr) {
    ((void (*)(jlong)) (intptr_t) finalizer)(ptr);
}

JNIEXPORT jstring FN(Util, nativeGetTablePrefix)(JNIEnv *env, jclass c) { return mkstr(env, "class_"); }

JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeAddLogger(JNIEnv *env, jclass c, jobject l) {}
JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeRemoveLogger(JNIEnv *env, jclass c, jobject l) {}
JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeClearLoggers(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeRegisterDefaultLogger(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeLog(JNIEnv *env, jclass c, jint level, jstring tag,
        jthrowable t, jstring msg) {}
JNIEXPORT void JNICALL Java_io_realm_log_RealmLog_nativeSetLogLevel(JNIEnv *env, jclass c, jint level) { log_level = level; }
JNIEXPORT jint JNICALL Java_io_realm_log_RealmLog_nativeGetLogLevel(JNIEnv *env, jclass c) { return log_level; }

/* ---- schema: Property, OsObjectSchemaInfo, OsSchemaInfo ---- */

JNIEXPORT jlong FN(Property, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlong FN(Property, nativeCreatePersistedProperty)(JNIEnv *env, jclass c, jstring name, jstring public_name,
        jint type, jboolean primary, jboolean indexed) {
    Prop *p = calloc(1, sizeof *p);
    p->name = jstr(env, name);
    p->type = type;
    p->primary = primary;
    p->indexed = indexed;
    p->col = -1;
    return H(p);
}

JNIEXPORT jlong FN(Property, nativeCreatePersistedLinkProperty)(JNIEnv *env, jclass c, jstring name,
        jstring public_name, jint type, jstring linked) {
    Prop *p = calloc(1, sizeof *p);
    p->name = jstr(env, name);
    p->type = type;
    p->link = jstr(env, linked);
    p->col = -1;
    return H(p);
}

JNIEXPORT jlong FN(Property, nativeCreateComputedLinkProperty)(JNIEnv *env, jclass c, jstring name,
        jstring source_class, jstring source_field) {
    Prop *p = calloc(1, sizeof *p);
    p->name = jstr(env, name);
    p->type = T_LINKING | T_ARRAY;
    p->link = jstr(env, source_class);
    p->col = -1;
    return H(p);
}

JNIEXPORT jint FN(Property, nativeGetType)(JNIEnv *env, jclass c, jlong p) { return PTR(Prop, p)->type; }
JNIEXPORT jlong FN(Property, nativeGetColumnKey)(JNIEnv *env, jclass c, jlong p) { return PTR(Prop, p)->col; }
JNIEXPORT jstring FN(Property, nativeGetLinkedObjectName)(JNIEnv *env, jclass c, jlong p) {
    return mkstr(env, PTR(Prop, p)->link);
}

JNIEXPORT jlong FN(OsObjectSchemaInfo, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlong FN(OsObjectSchemaInfo, nativeCreateRealmObjectSchema)(JNIEnv *env, jclass c, jstring public_name,
        jstring name, jboolean embedded) {
    ObjSchema *os = calloc(1, sizeof *os);
    os->name = jstr(env, name);
    os->embedded = embedded;
    return H(os);
}

static void add_props(JNIEnv *env, ObjSchema *os, jlongArray props) {
    jsize n = props ? (*env)->GetArrayLength(env, props) : 0;
    jlong *p = n ? (*env)->GetLongArrayElements(env, props, NULL) : NULL;
    os->props = realloc(os->props, (os->n + n + 1) * sizeof(Prop *));
    for (jsize k = 0; k < n; k++) os->props[os->n++] = PTR(Prop, p[k]);
    if (p) (*env)->ReleaseLongArrayElements(env, props, p, JNI_ABORT);
}

JNIEXPORT void FN(OsObjectSchemaInfo, nativeAddProperties)(JNIEnv *env, jclass c, jlong os, jlongArray persisted,
        jlongArray computed) {
    add_props(env, PTR(ObjSchema, os), persisted);
    add_props(env, PTR(ObjSchema, os), computed);
}

JNIEXPORT jstring FN(OsObjectSchemaInfo, nativeGetClassName)(JNIEnv *env, jclass c, jlong os) {
    return mkstr(env, PTR(ObjSchema, os)->name);
}

JNIEXPORT jlong FN(OsObjectSchemaInfo, nativeGetProperty)(JNIEnv *env, jclass c, jlong h, jstring name) {
    ObjSchema *os = PTR(ObjSchema, h);
    char *n = jstr(env, name);
    for (int k = 0; k < os->n; k++) {
        if (!strcmp(os->props[k]->name, n)) {
            free(n);
            return H(os->props[k]);
        }
    }
    char msg[600];
    snprintf(msg, sizeof msg, "Property '%s' cannot be found in class '%s'.", n, os->name);
    free(n);
    throw_(env, "java/lang/IllegalStateException", msg);
    return 0;
}

JNIEXPORT jlong FN(OsObjectSchemaInfo, nativeGetPrimaryKeyProperty)(JNIEnv *env, jclass c, jlong h) {
    ObjSchema *os = PTR(ObjSchema, h);
    for (int k = 0; k < os->n; k++) {
        if (os->props[k]->primary) return H(os->props[k]);
    }
    return 0;
}

JNIEXPORT jboolean FN(OsObjectSchemaInfo, nativeIsEmbedded)(JNIEnv *env, jclass c, jlong os) {
    return (jboolean) PTR(ObjSchema, os)->embedded;
}

JNIEXPORT jlong FN(OsSchemaInfo, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlong FN(OsSchemaInfo, nativeCreateFromList)(JNIEnv *env, jclass c, jlongArray classes) {
    Schema *s = calloc(1, sizeof *s);
    jsize n = (*env)->GetArrayLength(env, classes);
    jlong *p = (*env)->GetLongArrayElements(env, classes, NULL);
    s->classes = calloc(n + 1, sizeof(ObjSchema *));
    for (jsize k = 0; k < n; k++) s->classes[s->n++] = PTR(ObjSchema, p[k]);
    (*env)->ReleaseLongArrayElements(env, classes, p, JNI_ABORT);
    return H(s);
}

JNIEXPORT jlong FN(OsSchemaInfo, nativeGetObjectSchemaInfo)(JNIEnv *env, jclass c, jlong h, jstring name) {
    Schema *s = PTR(Schema, h);
    char *n = jstr(env, name);
    for (int k = 0; k < s->n; k++) {
        if (!strcmp(s->classes[k]->name, n)) {
            free(n);
            return H(s->classes[k]);
        }
    }
    char msg[600];
    snprintf(msg, sizeof msg, "Class '%s' cannot be found in the schema.", n);
    free(n);
    throw_(env, "java/lang/IllegalStateException", msg);
    return 0;
}

/* ---- OsRealmConfig ---- */

JNIEXPORT jlong FN(OsRealmConfig, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlong FN(OsRealmConfig, nativeCreate)(JNIEnv *env, jclass c, jstring path, jstring fifo_dir,
        jboolean cache, jlong max_versions) {
    Config *cfg = calloc(1, sizeof *cfg);
    cfg->path = jstr(env, path);
    return H(cfg);
}

JNIEXPORT void FN(OsRealmConfig, nativeSetEncryptionKey)(JNIEnv *env, jclass c, jlong cfg, jbyteArray key) {}
JNIEXPORT void FN(OsRealmConfig, nativeSetInMemory)(JNIEnv *env, jclass c, jlong cfg, jboolean in_memory) {}
JNIEXPORT void FN(OsRealmConfig, nativeEnableChangeNotification)(JNIEnv *env, jclass c, jlong cfg, jboolean on) {}
JNIEXPORT void FN(OsRealmConfig, nativeSetCompactOnLaunchCallback)(JNIEnv *env, jclass c, jlong cfg, jobject cb) {}
JNIEXPORT void FN(OsRealmConfig, nativeSetInitializationCallback)(JNIEnv *env, jobject self, jlong cfg, jobject cb) {}

JNIEXPORT void FN(OsRealmConfig, nativeSetSchemaConfig)(JNIEnv *env, jobject self, jlong cfg, jbyte mode,
        jlong version, jlong schema, jobject migration) {
    PTR(Config, cfg)->schema = PTR(Schema, schema);
    PTR(Config, cfg)->version = version;
}

/* ---- OsSharedRealm ---- */

JNIEXPORT jlong FN(OsSharedRealm, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }
JNIEXPORT void FN(OsSharedRealm, nativeInit)(JNIEnv *env, jclass c, jstring temp_dir) {}

JNIEXPORT jlong FN(OsSharedRealm, nativeGetSharedRealm)(JNIEnv *env, jclass c, jlong h, jlong version,
        jlong index, jobject notifier) { GUARD;
    Config *cfg = PTR(Config, h);
    Store *store = stores;
    while (store && strcmp(store->path, cfg->path)) store = store->next;
    if (!store) {
        store = calloc(1, sizeof *store);
        store->path = dup_str(cfg->path);
        store->version = 1;
        store->next = stores;
        stores = store;
    }
    Realm *realm = calloc(1, sizeof *realm);
    realm->store = store;
    realm->schema = cfg->schema ? cfg->schema : calloc(1, sizeof(Schema));
    if (cfg->schema) {
        apply_schema(store, cfg->schema);
        store->schema_version = cfg->version;
    }
    return H(realm);
}

#define REALM PTR(Realm, h)

static void end_transaction(Realm *realm) {
    if (realm->in_tx) pthread_mutex_unlock(&lock);
    realm->in_tx = 0;
}

JNIEXPORT void FN(OsSharedRealm, nativeCloseSharedRealm)(JNIEnv *env, jclass c, jlong h) { GUARD; end_transaction(REALM); REALM->closed = 1; }
JNIEXPORT jboolean FN(OsSharedRealm, nativeIsClosed)(JNIEnv *env, jclass c, jlong h) { GUARD; return (jboolean) REALM->closed; }
JNIEXPORT jboolean FN(OsSharedRealm, nativeIsFrozen)(JNIEnv *env, jclass c, jlong h) { return JNI_FALSE; }
JNIEXPORT void FN(OsSharedRealm, nativeRefresh)(JNIEnv *env, jclass c, jlong h) {}
JNIEXPORT void FN(OsSharedRealm, nativeSetAutoRefresh)(JNIEnv *env, jclass c, jlong h, jboolean on) { GUARD; REALM->autorefresh = on; }
JNIEXPORT jboolean FN(OsSharedRealm, nativeIsAutoRefresh)(JNIEnv *env, jclass c, jlong h) { GUARD; return (jboolean) REALM->autorefresh; }
JNIEXPORT void FN(OsSharedRealm, nativeRegisterSchemaChangedCallback)(JNIEnv *env, jclass c, jlong h, jobject cb) {}
JNIEXPORT jlong FN(OsSharedRealm, nativeGetSchemaInfo)(JNIEnv *env, jclass c, jlong h) { GUARD; return H(REALM->schema); }
JNIEXPORT jlong FN(OsSharedRealm, nativeNumberOfVersions)(JNIEnv *env, jclass c, jlong h) { return 1; }

JNIEXPORT void FN(OsSharedRealm, nativeBeginTransaction)(JNIEnv *env, jclass c, jlong h) { GUARD;
    if (REALM->in_tx) {
        throw_(env, "java/lang/IllegalStateException", "The Realm is already in a write transaction.");
        return;
    }
    pthread_mutex_lock(&lock);
    REALM->in_tx = 1;
}

JNIEXPORT void FN(OsSharedRealm, nativeCommitTransaction)(JNIEnv *env, jclass c, jlong h) { GUARD;
    end_transaction(REALM);
    REALM->store->version++;
}

JNIEXPORT void FN(OsSharedRealm, nativeCancelTransaction)(JNIEnv *env, jclass c, jlong h) { GUARD; end_transaction(REALM); }
JNIEXPORT jboolean FN(OsSharedRealm, nativeIsInTransaction)(JNIEnv *env, jclass c, jlong h) { GUARD;
    return (jboolean) REALM->in_tx;
}

JNIEXPORT jlongArray FN(OsSharedRealm, nativeGetVersionID)(JNIEnv *env, jclass c, jlong h) { GUARD;
    jlong id[2] = {REALM->store->version, 0};
    jlongArray out = (*env)->NewLongArray(env, 2);
    (*env)->SetLongArrayRegion(env, out, 0, 2, id);
    return out;
}

JNIEXPORT jboolean FN(OsSharedRealm, nativeIsEmpty)(JNIEnv *env, jclass c, jlong h) { GUARD;
    for (int k = 0; k < REALM->store->n; k++) {
        if (alive_count(REALM->store->tables[k])) return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jlong FN(OsSharedRealm, nativeSize)(JNIEnv *env, jclass c, jlong h) { GUARD; return REALM->store->n; }

JNIEXPORT jboolean FN(OsSharedRealm, nativeHasTable)(JNIEnv *env, jclass c, jlong h, jstring name) { GUARD;
    char *n = jstr(env, name);
    Table *t = table_get(REALM->store, n);
    free(n);
    return t != NULL;
}

JNIEXPORT jlong FN(OsSharedRealm, nativeGetTableRef)(JNIEnv *env, jclass c, jlong h, jstring name) { GUARD;
    char *n = jstr(env, name);
    Table *t = table_get(REALM->store, n);
    if (!t) {
        char msg[600];
        snprintf(msg, sizeof msg, "Table '%s' does not exist.", n);
        throw_(env, "java/lang/IllegalArgumentException", msg);
    }
    free(n);
    return H(t);
}

JNIEXPORT jobjectArray FN(OsSharedRealm, nativeGetTablesName)(JNIEnv *env, jclass c, jlong h) { GUARD;
    Store *s = REALM->store;
    jobjectArray out = (*env)->NewObjectArray(env, s->n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int k = 0; k < s->n; k++) (*env)->SetObjectArrayElement(env, out, k, mkstr(env, s->tables[k]->name));
    return out;
}

/* ---- OsObjectStore ---- */

static ObjSchema *class_schema(Realm *realm, const char *name) {
    for (int k = 0; k < realm->schema->n; k++) {
        if (!strcmp(realm->schema->classes[k]->name, name)) return realm->schema->classes[k];
    }
    return NULL;
}

JNIEXPORT jstring FN(OsObjectStore, nativeGetPrimaryKeyForObject)(JNIEnv *env, jclass c, jlong h, jstring name) { GUARD;
    char *n = jstr(env, name);
    ObjSchema *os = class_schema(REALM, n);
    free(n);
    for (int k = 0; os && k < os->n; k++) {
        if (os->props[k]->primary) return mkstr(env, os->props[k]->name);
    }
    return NULL;
}

JNIEXPORT jlong FN(OsObjectStore, nativeGetSchemaVersion)(JNIEnv *env, jclass c, jlong h) { GUARD;
    return REALM->store->schema_version;
}

JNIEXPORT void FN(OsObjectStore, nativeSetSchemaVersion)(JNIEnv *env, jclass c, jlong h, jlong version) { GUARD;
    REALM->store->schema_version = version;
}

JNIEXPORT jboolean FN(OsObjectStore, nativeCallWithLock)(JNIEnv *env, jclass c, jstring path, jobject runnable) { GUARD;
    jclass cls = (*env)->GetObjectClass(env, runnable);
    (*env)->CallVoidMethod(env, runnable, (*env)->GetMethodID(env, cls, "run", "()V"));
    return JNI_TRUE;
}

/* ---- Table ---- */

#define TABLE PTR(Table, t)

JNIEXPORT jlong FN(Table, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }
JNIEXPORT jboolean FN(Table, nativeIsValid)(JNIEnv *env, jobject self, jlong t) { return JNI_TRUE; }
JNIEXPORT jboolean FN(Table, nativeIsEmbedded)(JNIEnv *env, jclass c, jlong t) { return JNI_FALSE; }
JNIEXPORT jstring FN(Table, nativeGetName)(JNIEnv *env, jobject self, jlong t) { GUARD; return mkstr(env, TABLE->name); }
JNIEXPORT jlong FN(Table, nativeSize)(JNIEnv *env, jobject self, jlong t) { GUARD; return alive_count(TABLE); }
JNIEXPORT jlong FN(Table, nativeGetColumnCount)(JNIEnv *env, jobject self, jlong t) { GUARD; return TABLE->ncol; }

JNIEXPORT void FN(Table, nativeClear)(JNIEnv *env, jobject self, jlong t) { GUARD;
    for (int k = 0; k < TABLE->n; k++) {
        if (TABLE->objs[k]->alive) obj_delete(TABLE->objs[k]);
    }
}

JNIEXPORT jstring FN(Table, nativeGetColumnName)(JNIEnv *env, jobject self, jlong t, jlong col) { GUARD;
    return mkstr(env, TABLE->cols[col].name);
}

static jobjectArray column_names(JNIEnv *env, Table *t) {
    jobjectArray out = (*env)->NewObjectArray(env, t->ncol, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int k = 0; k < t->ncol; k++) (*env)->SetObjectArrayElement(env, out, k, mkstr(env, t->cols[k].name));
    return out;
}

JNIEXPORT jobjectArray FN(Table, nativeGetColumnNames)(JNIEnv *env, jobject self, jlong t) { GUARD;
    return column_names(env, TABLE);
}

static jlong column_key(JNIEnv *env, Table *t, jstring name) {
    char *n = jstr(env, name);
    jlong col = col_index(t, n);
    free(n);
    return col;
}

JNIEXPORT jlong FN(Table, nativeGetColumnKey)(JNIEnv *env, jobject self, jlong t, jstring name) { GUARD;
    return column_key(env, TABLE, name);
}

JNIEXPORT jint FN(Table, nativeGetColumnType)(JNIEnv *env, jobject self, jlong t, jlong col) { GUARD;
    return field_type(TABLE->cols[col].type);
}

JNIEXPORT jboolean FN(Table, nativeIsColumnNullable)(JNIEnv *env, jobject self, jlong t, jlong col) { GUARD;
    return (TABLE->cols[col].type & T_NULLABLE) != 0;
}

JNIEXPORT jboolean FN(Table, nativeHasSearchIndex)(JNIEnv *env, jobject self, jlong t, jlong col) { return JNI_FALSE; }

JNIEXPORT jlong FN(Table, nativeGetLinkTarget)(JNIEnv *env, jobject self, jlong t, jlong col) { GUARD;
    return H(link_target(TABLE, (int) col));
}

JNIEXPORT jlong FN(Table, nativeGetRowPtr)(JNIEnv *env, jobject self, jlong t, jlong key) { GUARD;
    Obj *o = obj_by_key(TABLE, key);
    if (!o) throw_(env, "java/lang/IllegalArgumentException", "No object with this key.");
    return H(o);
}

JNIEXPORT jlong FN(Table, nativeFindFirstString)(JNIEnv *env, jclass c, jlong t, jlong col, jstring value) { GUARD;
    Value v = {0};
    value_set_string(env, &v, value);
    Obj *o = find_first(TABLE, (int) col, &v, 1);
    value_clear(&v);
    return o ? o->key : -1;
}

JNIEXPORT jlong FN(Table, nativeFindFirstInt)(JNIEnv *env, jclass c, jlong t, jlong col, jlong value) { GUARD;
    Value v = {0, value};
    Obj *o = find_first(TABLE, (int) col, &v, 0);
    return o ? o->key : -1;
}

JNIEXPORT jlong FN(Table, nativeFindFirstNull)(JNIEnv *env, jclass c, jlong t, jlong col) { GUARD;
    Value v = {1};
    Obj *o = find_first(TABLE, (int) col, &v, 0);
    return o ? o->key : -1;
}

static Value *cell(JNIEnv *env, Table *t, jlong col, jlong key) {
    Obj *o = obj_by_key(t, key);
    if (!o) throw_(env, "java/lang/IllegalArgumentException", "No object with this key.");
    return o ? &o->v[col] : NULL;
}

JNIEXPORT void FN(Table, nativeSetString)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key, jstring value,
        jboolean is_default) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) value_set_string(env, v, value);
}

JNIEXPORT void FN(Table, nativeSetLong)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key, jlong value,
        jboolean is_default) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) { value_clear(v); v->i = value; }
}

JNIEXPORT void FN(Table, nativeSetBoolean)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key, jboolean value,
        jboolean is_default) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) { value_clear(v); v->i = value; }
}

JNIEXPORT void FN(Table, nativeSetNull)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key, jboolean is_default) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) { value_clear(v); v->null = 1; }
}

JNIEXPORT void FN(Table, nativeSetLink)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key, jlong target,
        jboolean is_default) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) { value_clear(v); v->i = target; }
}

JNIEXPORT void FN(Table, nativeNullifyLink)(JNIEnv *env, jclass c, jlong t, jlong col, jlong key) { GUARD;
    Value *v = cell(env, TABLE, col, key);
    if (v) { value_clear(v); v->null = 1; }
}

/* ---- UncheckedRow (the handle is the object) ---- */

#define OBJ row(r)
#define V (&OBJ->v[col])

JNIEXPORT jlong FN(UncheckedRow, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }
JNIEXPORT jlong FN(UncheckedRow, nativeGetColumnCount)(JNIEnv *env, jobject self, jlong r) { GUARD; return OBJ->table->ncol; }
JNIEXPORT jlong FN(UncheckedRow, nativeGetColumnKey)(JNIEnv *env, jobject self, jlong r, jstring name) { GUARD;
    return column_key(env, OBJ->table, name);
}
JNIEXPORT jobjectArray FN(UncheckedRow, nativeGetColumnNames)(JNIEnv *env, jobject self, jlong r) { GUARD;
    return column_names(env, OBJ->table);
}
JNIEXPORT jint FN(UncheckedRow, nativeGetColumnType)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD;
    return field_type(OBJ->table->cols[col].type);
}
JNIEXPORT jboolean FN(UncheckedRow, nativeHasColumn)(JNIEnv *env, jobject self, jlong r, jstring name) { GUARD;
    return column_key(env, OBJ->table, name) >= 0;
}
JNIEXPORT jlong FN(UncheckedRow, nativeGetObjectKey)(JNIEnv *env, jobject self, jlong r) { GUARD; return OBJ->key; }
JNIEXPORT jboolean FN(UncheckedRow, nativeIsValid)(JNIEnv *env, jobject self, jlong r) { GUARD; return (jboolean) OBJ->alive; }
JNIEXPORT jlong FN(UncheckedRow, nativeGetLong)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return V->i; }
JNIEXPORT jboolean FN(UncheckedRow, nativeGetBoolean)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return V->i != 0; }
JNIEXPORT jfloat FN(UncheckedRow, nativeGetFloat)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return (jfloat) V->d; }
JNIEXPORT jdouble FN(UncheckedRow, nativeGetDouble)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return V->d; }
JNIEXPORT jlong FN(UncheckedRow, nativeGetTimestamp)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return V->i; }
JNIEXPORT jstring FN(UncheckedRow, nativeGetString)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD;
    return V->null ? NULL : mkstr(env, V->s);
}
JNIEXPORT jbyteArray FN(UncheckedRow, nativeGetByteArray)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD;
    if (V->null) return NULL;
    jbyteArray out = (*env)->NewByteArray(env, V->len);
    (*env)->SetByteArrayRegion(env, out, 0, V->len, (jbyte *) V->s);
    return out;
}
JNIEXPORT jboolean FN(UncheckedRow, nativeIsNull)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return (jboolean) V->null; }
JNIEXPORT jboolean FN(UncheckedRow, nativeIsNullLink)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return (jboolean) V->null; }
JNIEXPORT jlong FN(UncheckedRow, nativeGetLink)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; return V->null ? -1 : V->i; }
JNIEXPORT void FN(UncheckedRow, nativeSetLong)(JNIEnv *env, jobject self, jlong r, jlong col, jlong x) { GUARD; value_clear(V); V->i = x; }
JNIEXPORT void FN(UncheckedRow, nativeSetBoolean)(JNIEnv *env, jobject self, jlong r, jlong col, jboolean x) { GUARD; value_clear(V); V->i = x; }
JNIEXPORT void FN(UncheckedRow, nativeSetFloat)(JNIEnv *env, jobject self, jlong r, jlong col, jfloat x) { GUARD; value_clear(V); V->d = x; }
JNIEXPORT void FN(UncheckedRow, nativeSetDouble)(JNIEnv *env, jobject self, jlong r, jlong col, jdouble x) { GUARD; value_clear(V); V->d = x; }
JNIEXPORT void FN(UncheckedRow, nativeSetTimestamp)(JNIEnv *env, jobject self, jlong r, jlong col, jlong x) { GUARD; value_clear(V); V->i = x; }
JNIEXPORT void FN(UncheckedRow, nativeSetString)(JNIEnv *env, jobject self, jlong r, jlong col, jstring x) { GUARD; value_set_string(env, V, x); }
JNIEXPORT void FN(UncheckedRow, nativeSetByteArray)(JNIEnv *env, jobject self, jlong r, jlong col, jbyteArray x) { GUARD; value_set_bytes(env, V, x); }
JNIEXPORT void FN(UncheckedRow, nativeSetLink)(JNIEnv *env, jobject self, jlong r, jlong col, jlong key) { GUARD; value_clear(V); V->i = key; }
JNIEXPORT void FN(UncheckedRow, nativeNullifyLink)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; value_clear(V); V->null = 1; }
JNIEXPORT void FN(UncheckedRow, nativeSetNull)(JNIEnv *env, jobject self, jlong r, jlong col) { GUARD; value_clear(V); V->null = 1; }

/* ---- OsObject ---- */

JNIEXPORT jlong FN(OsObject, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

/* ---- OsObjectBuilder: the values of an object to create or update ---- */

#define BUILDER PTR(Builder, b)

static Value *builder_value(Builder *b, jlong col) {
    for (int k = 0; k < b->n; k++) {
        if (b->e[k].col == col) {
            value_clear(&b->e[k].v);
            return &b->e[k].v;
        }
    }
    b->e = realloc(b->e, (b->n + 1) * sizeof(Entry));
    memset(&b->e[b->n], 0, sizeof(Entry));
    b->e[b->n].col = col;
    return &b->e[b->n++].v;
}

#define OB(name) JNICALL Java_io_realm_internal_objectstore_OsObjectBuilder_##name

JNIEXPORT jlong OB(nativeCreateBuilder)(JNIEnv *env, jclass c) { return H(calloc(1, sizeof(Builder))); }

JNIEXPORT void OB(nativeDestroyBuilder)(JNIEnv *env, jclass c, jlong b) {
    for (int k = 0; k < BUILDER->n; k++) value_clear(&BUILDER->e[k].v);
    free(BUILDER->e);
    free(BUILDER);
}

JNIEXPORT void OB(nativeAddNull)(JNIEnv *env, jclass c, jlong b, jlong col) { builder_value(BUILDER, col)->null = 1; }
JNIEXPORT void OB(nativeAddInteger)(JNIEnv *env, jclass c, jlong b, jlong col, jlong x) { builder_value(BUILDER, col)->i = x; }
JNIEXPORT void OB(nativeAddBoolean)(JNIEnv *env, jclass c, jlong b, jlong col, jboolean x) { builder_value(BUILDER, col)->i = x; }
JNIEXPORT void OB(nativeAddFloat)(JNIEnv *env, jclass c, jlong b, jlong col, jfloat x) { builder_value(BUILDER, col)->d = x; }
JNIEXPORT void OB(nativeAddDouble)(JNIEnv *env, jclass c, jlong b, jlong col, jdouble x) { builder_value(BUILDER, col)->d = x; }
JNIEXPORT void OB(nativeAddDate)(JNIEnv *env, jclass c, jlong b, jlong col, jlong x) { builder_value(BUILDER, col)->i = x; }
JNIEXPORT void OB(nativeAddString)(JNIEnv *env, jclass c, jlong b, jlong col, jstring x) {
    value_set_string(env, builder_value(BUILDER, col), x);
}
JNIEXPORT void OB(nativeAddByteArray)(JNIEnv *env, jclass c, jlong b, jlong col, jbyteArray x) {
    value_set_bytes(env, builder_value(BUILDER, col), x);
}
JNIEXPORT void OB(nativeAddObject)(JNIEnv *env, jclass c, jlong b, jlong col, jlong r) { GUARD;
    builder_value(BUILDER, col)->i = row(r)->key;
}

JNIEXPORT void OB(nativeAddObjectList)(JNIEnv *env, jclass c, jlong b, jlong col, jlongArray rows) { GUARD;
    Value *list = builder_value(BUILDER, col);
    jsize n = (*env)->GetArrayLength(env, rows);
    jlong *p = n ? (*env)->GetLongArrayElements(env, rows, NULL) : NULL;
    for (jsize k = 0; k < n; k++) {
        Value item = {0, row(p[k])->key};
        list_add(list, &item, -1);
    }
    if (p) (*env)->ReleaseLongArrayElements(env, rows, p, JNI_ABORT);
}

/* A list of primitive values being built: the handle is a Value holding the items. */
JNIEXPORT jlong OB(nativeStartList)(JNIEnv *env, jclass c, jlong size) { return H(calloc(1, sizeof(Value))); }

JNIEXPORT void OB(nativeStopList)(JNIEnv *env, jclass c, jlong b, jlong col, jlong l) {
    Value *to = builder_value(BUILDER, col);
    *to = *PTR(Value, l);
    free(PTR(Value, l));
}

static void add_item(Value *list, Value *item) {
    list_add(list, item, -1);
    value_clear(item);
}

JNIEXPORT void OB(nativeAddNullListItem)(JNIEnv *env, jclass c, jlong l) { Value v = {1}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddIntegerListItem)(JNIEnv *env, jclass c, jlong l, jlong x) { Value v = {0, x}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddBooleanListItem)(JNIEnv *env, jclass c, jlong l, jboolean x) { Value v = {0, x}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddDateListItem)(JNIEnv *env, jclass c, jlong l, jlong x) { Value v = {0, x}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddDoubleListItem)(JNIEnv *env, jclass c, jlong l, jdouble x) { Value v = {0, 0, x}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddFloatListItem)(JNIEnv *env, jclass c, jlong l, jfloat x) { Value v = {0, 0, x}; add_item(PTR(Value, l), &v); }
JNIEXPORT void OB(nativeAddStringListItem)(JNIEnv *env, jclass c, jlong l, jstring x) {
    Value v = {0};
    value_set_string(env, &v, x);
    add_item(PTR(Value, l), &v);
}

static void apply_entries(Obj *o, Builder *b) {
    for (int k = 0; k < b->n; k++) {
        if (b->e[k].col >= 0 && b->e[k].col < o->table->ncol) value_copy(&o->v[b->e[k].col], &b->e[k].v);
    }
}

JNIEXPORT jlong OB(nativeCreateOrUpdateTopLevelObject)(JNIEnv *env, jclass c, jlong h, jlong t, jlong b,
        jboolean update, jboolean ignore_same) { GUARD;
    Obj *o = NULL;
    for (int k = 0; k < BUILDER->n && !o; k++) {
        jlong col = BUILDER->e[k].col;
        if (col < 0 || col >= TABLE->ncol || !TABLE->cols[col].primary) continue;
        o = find_first(TABLE, (int) col, &BUILDER->e[k].v, base_type(TABLE->cols[col].type) == T_STRING);
        if (o && !update) {
            char msg[600];
            snprintf(msg, sizeof msg, "Attempting to create an object of type '%s' with an existing primary key value.",
                     TABLE->name + 6);
            throw_(env, "io/realm/exceptions/RealmPrimaryKeyConstraintException", msg);
            return 0;
        }
    }
    if (!o) o = obj_create(TABLE);
    apply_entries(o, BUILDER);
    return H(o);
}

/* ---- OsList: a list column of an object ---- */

#define LIST PTR(List, l)
#define ITEMS (&LIST->owner->v[LIST->col])

JNIEXPORT jlong FN(OsList, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlongArray FN(OsList, nativeCreate)(JNIEnv *env, jclass c, jlong h, jlong r, jlong col) { GUARD;
    List *list = calloc(1, sizeof *list);
    list->owner = row(r);
    list->col = (int) col;
    jlong out[2] = {H(list), H(link_target(row(r)->table, (int) col))};
    jlongArray array = (*env)->NewLongArray(env, 2);
    (*env)->SetLongArrayRegion(env, array, 0, 2, out);
    return array;
}

static Table *list_target(List *list) { return link_target(list->owner->table, list->col); }

JNIEXPORT jlong FN(OsList, nativeSize)(JNIEnv *env, jclass c, jlong l) { GUARD; return ITEMS->n; }
JNIEXPORT jboolean FN(OsList, nativeIsValid)(JNIEnv *env, jclass c, jlong l) { GUARD; return (jboolean) LIST->owner->alive; }

JNIEXPORT jlong FN(OsList, nativeGetRow)(JNIEnv *env, jclass c, jlong l, jlong index) { GUARD;
    return H(obj_by_key(list_target(LIST), ITEMS->items[index].i));
}

JNIEXPORT void FN(OsList, nativeAddRow)(JNIEnv *env, jclass c, jlong l, jlong key) { GUARD;
    Value v = {0, key};
    list_add(ITEMS, &v, -1);
}

JNIEXPORT void FN(OsList, nativeInsertRow)(JNIEnv *env, jclass c, jlong l, jlong index, jlong key) { GUARD;
    Value v = {0, key};
    list_add(ITEMS, &v, (int) index);
}

JNIEXPORT void FN(OsList, nativeSetRow)(JNIEnv *env, jclass c, jlong l, jlong index, jlong key) { GUARD;
    ITEMS->items[index].i = key;
}

JNIEXPORT void FN(OsList, nativeRemove)(JNIEnv *env, jclass c, jlong l, jlong index) { GUARD; list_remove(ITEMS, (int) index); }

JNIEXPORT void FN(OsList, nativeRemoveAll)(JNIEnv *env, jclass c, jlong l) { GUARD;
    while (ITEMS->n) list_remove(ITEMS, ITEMS->n - 1);
}

JNIEXPORT void FN(OsList, nativeDeleteAll)(JNIEnv *env, jclass c, jlong l) { GUARD;
    Table *target = list_target(LIST);
    while (ITEMS->n) {
        Obj *o = obj_by_key(target, ITEMS->items[ITEMS->n - 1].i);
        if (o) obj_delete(o);
        else list_remove(ITEMS, ITEMS->n - 1);
    }
}

JNIEXPORT void FN(OsList, nativeAddLong)(JNIEnv *env, jclass c, jlong l, jlong x) { GUARD; Value v = {0, x}; list_add(ITEMS, &v, -1); }
JNIEXPORT void FN(OsList, nativeAddNull)(JNIEnv *env, jclass c, jlong l) { GUARD; Value v = {1}; list_add(ITEMS, &v, -1); }
JNIEXPORT void FN(OsList, nativeAddString)(JNIEnv *env, jclass c, jlong l, jstring x) { GUARD;
    Value v = {0};
    value_set_string(env, &v, x);
    list_add(ITEMS, &v, -1);
    value_clear(&v);
}

JNIEXPORT jobject FN(OsList, nativeGetValue)(JNIEnv *env, jclass c, jlong l, jlong index) { GUARD;
    Value *v = &ITEMS->items[index];
    int type = base_type(LIST->owner->table->cols[LIST->col].type);
    if (v->null) return NULL;
    if (type == T_STRING) return mkstr(env, v->s);
    jclass cls = (*env)->FindClass(env, type == T_BOOL ? "java/lang/Boolean" : "java/lang/Long");
    if (type == T_BOOL) {
        return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", "(Z)Ljava/lang/Boolean;"),
                                              (jboolean) (v->i != 0));
    }
    return (*env)->CallStaticObjectMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "valueOf", "(J)Ljava/lang/Long;"), v->i);
}

/* ---- NativeRealmAny: a query argument ---- */

JNIEXPORT jlong JNICALL Java_io_realm_internal_core_NativeRealmAny_nativeGetFinalizerPtr(JNIEnv *env, jclass c) {
    return H(&finalize);
}

static jlong any_new(Value v) {
    Value *a = calloc(1, sizeof *a);
    *a = v;
    return H(a);
}

#define ANY(name) JNICALL Java_io_realm_internal_core_NativeRealmAny_##name
JNIEXPORT jlong ANY(nativeCreateNull)(JNIEnv *env, jclass c) { Value v = {1}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateBoolean)(JNIEnv *env, jclass c, jboolean x) { Value v = {0, x}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateLong)(JNIEnv *env, jclass c, jlong x) { Value v = {0, x, (double) x}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateDate)(JNIEnv *env, jclass c, jlong x) { Value v = {0, x}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateFloat)(JNIEnv *env, jclass c, jfloat x) { Value v = {0, (jlong) x, x}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateDouble)(JNIEnv *env, jclass c, jdouble x) { Value v = {0, (jlong) x, x}; return any_new(v); }
JNIEXPORT jlong ANY(nativeCreateString)(JNIEnv *env, jclass c, jstring x) {
    Value v = {0};
    value_set_string(env, &v, x);
    return any_new(v);
}

/* ---- TableQuery: conditions "field op $n" joined by AND (or OR), and a sort ---- */

enum { OP_EQ, OP_NE, OP_GT, OP_GE, OP_LT, OP_LE, OP_BEGINS, OP_ENDS, OP_CONTAINS, OP_TRUE, OP_FALSE };
typedef struct Cond { int col, op, nocase, negate, or; Value v; } Cond;
typedef struct SortKey { int col, desc; } SortKey;
/* A query of a table, or of the objects in a list (list), in the list's order. */
typedef struct Query { Table *table; int n; Cond *c; int nsort; SortKey *sort; int next_or, next_not; jlong limit; List *list; } Query;

#define QUERY PTR(Query, q)

JNIEXPORT jlong FN(TableQuery, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }
JNIEXPORT jstring FN(TableQuery, nativeValidateQuery)(JNIEnv *env, jobject self, jlong q) { GUARD; return mkstr(env, ""); }

JNIEXPORT jlong FN(Table, nativeWhere)(JNIEnv *env, jobject self, jlong t) { GUARD;
    Query *query = calloc(1, sizeof *query);
    query->table = TABLE;
    query->limit = -1;
    return H(query);
}

JNIEXPORT jlong FN(OsList, nativeGetQuery)(JNIEnv *env, jclass c, jlong l) { GUARD;
    Query *query = calloc(1, sizeof *query);
    query->table = list_target(LIST);
    query->list = LIST;
    query->limit = -1;
    return H(query);
}

JNIEXPORT void FN(TableQuery, nativeOr)(JNIEnv *env, jobject self, jlong q) { GUARD; QUERY->next_or = 1; }
JNIEXPORT void FN(TableQuery, nativeNot)(JNIEnv *env, jobject self, jlong q) { GUARD; QUERY->next_not = 1; }
JNIEXPORT void FN(TableQuery, nativeBeginGroup)(JNIEnv *env, jobject self, jlong q) {}
JNIEXPORT void FN(TableQuery, nativeEndGroup)(JNIEnv *env, jobject self, jlong q) {}

/* Reads one field name (its spaces escaped as "\ ") at *p into out. */
static void read_field(const char **p, char *out, size_t size) {
    size_t n = 0;
    while (**p == ' ') (*p)++;
    while (**p && **p != ' ' && **p != ',' && **p != ')') {
        if (**p == '\\' && (*p)[1]) (*p)++;
        if (n + 1 < size) out[n++] = **p;
        (*p)++;
    }
    out[n] = 0;
}

static int unsupported(JNIEnv *env, const char *text) {
    char msg[700];
    snprintf(msg, sizeof msg, "The Realm stand-in cannot evaluate '%s'.", text);
    throw_(env, "java/lang/UnsupportedOperationException", msg);
    return 0;
}

JNIEXPORT void FN(TableQuery, nativeRawPredicate)(JNIEnv *env, jobject self, jlong q, jstring predicate,
        jlongArray args, jlong mapping) { GUARD;
    static const char *ops[] = {" = ", " != ", " > ", " >= ", " < ", " <= ", " BEGINSWITH", " ENDSWITH", " CONTAINS"};
    char *text = jstr(env, predicate), field[256];
    const char *p = text;
    Cond cond = {0};
    cond.or = QUERY->next_or;
    cond.negate = QUERY->next_not;
    QUERY->next_or = QUERY->next_not = 0;
    if (!strcmp(text, "TRUEPREDICATE") || !strcmp(text, "FALSEPREDICATE")) {
        cond.op = text[0] == 'T' ? OP_TRUE : OP_FALSE;
    } else {
        read_field(&p, field, sizeof field);
        cond.col = col_index(QUERY->table, field);
        cond.op = -1;
        for (int k = 0; k < 9 && cond.op < 0; k++) {
            if (!strncmp(p, ops[k], strlen(ops[k]))) {
                cond.op = k;
                p += strlen(ops[k]);
            }
        }
        if (!strncmp(p, "[c]", 3)) {
            cond.nocase = 1;
            p += 3;
        }
        while (*p == ' ') p++;
        if (cond.col < 0 || cond.op < 0) {
            unsupported(env, text);
            free(text);
            return;
        }
        if (!strcmp(p, "NULL")) {
            cond.v.null = 1;
        } else if (*p == '$' && args && atoi(p + 1) < (*env)->GetArrayLength(env, args)) {
            jlong arg;
            (*env)->GetLongArrayRegion(env, args, atoi(p + 1), 1, &arg);
            value_copy(&cond.v, PTR(Value, arg));
        } else {
            unsupported(env, text);
            free(text);
            return;
        }
    }
    free(text);
    QUERY->c = realloc(QUERY->c, (QUERY->n + 1) * sizeof(Cond));
    QUERY->c[QUERY->n++] = cond;
}

static int compare(const Value *a, const Value *b, int type, int nocase) {
    if (a->null || b->null) return a->null - b->null;
    int base = base_type(type);
    if (base == T_STRING || base == T_DATA) return nocase ? strcasecmp(a->s, b->s) : strcmp(a->s, b->s);
    if (base == T_FLOAT || base == T_DOUBLE) return (a->d > b->d) - (a->d < b->d);
    return (a->i > b->i) - (a->i < b->i);
}

static int has_text(const char *s, const char *part, int at_start, int at_end, int nocase) {
    size_t n = strlen(s), m = strlen(part);
    for (size_t k = 0; k + m <= n; k++) {
        if ((at_start && k) || (at_end && k + m != n)) continue;
        if (!(nocase ? strncasecmp(s + k, part, m) : strncmp(s + k, part, m))) return 1;
    }
    return 0;
}

static int cond_holds(const Cond *c, Obj *o) {
    if (c->op == OP_TRUE || c->op == OP_FALSE) return c->op == OP_TRUE;
    int type = o->table->cols[c->col].type;
    const Value *v = &o->v[c->col];
    int r, cmp;
    switch (c->op) {
        case OP_BEGINS: r = !v->null && !c->v.null && has_text(v->s, c->v.s, 1, 0, c->nocase); break;
        case OP_ENDS: r = !v->null && !c->v.null && has_text(v->s, c->v.s, 0, 1, c->nocase); break;
        case OP_CONTAINS: r = !v->null && !c->v.null && has_text(v->s, c->v.s, 0, 0, c->nocase); break;
        default:
            cmp = compare(v, &c->v, type, c->nocase);
            r = c->op == OP_EQ ? cmp == 0 : c->op == OP_NE ? cmp != 0 : c->op == OP_GT ? cmp > 0
                : c->op == OP_GE ? cmp >= 0 : c->op == OP_LT ? cmp < 0 : cmp <= 0;
    }
    return c->negate ? !r : r;
}

static int matches(const Query *q, Obj *o) {
    if (!o->alive) return 0;
    int r = 1;
    for (int k = 0; k < q->n; k++) {
        int holds = cond_holds(&q->c[k], o);
        r = (k && q->c[k].or) ? (r || holds) : (r && holds);
    }
    return r;
}

/* Reads "SORT(a ASC, b DESC)" and "LIMIT(n)" into the query; DISTINCT is left out. */
static void read_descriptor(JNIEnv *env, Query *q, const char *text) {
    const char *p = text;
    while (*p) {
        while (*p == ' ') p++;
        if (!strncmp(p, "SORT(", 5)) {
            p += 5;
            while (*p && *p != ')') {
                char field[256];
                read_field(&p, field, sizeof field);
                while (*p == ' ') p++;
                SortKey key = {col_index(q->table, field), !strncmp(p, "DESC", 4)};
                while (*p && *p != ',' && *p != ')') p++;
                if (*p == ',') p++;
                if (key.col < 0) {
                    unsupported(env, text);
                    return;
                }
                q->sort = realloc(q->sort, (q->nsort + 1) * sizeof(SortKey));
                q->sort[q->nsort++] = key;
            }
        } else if (!strncmp(p, "LIMIT(", 6)) {
            q->limit = atol(p + 6);
            while (*p && *p != ')') p++;
        } else if (*p && strncmp(p, "DISTINCT(", 9)) {
            unsupported(env, text);
            return;
        } else {
            while (*p && *p != ')') p++;
        }
        if (*p) p++;
    }
}

JNIEXPORT void FN(TableQuery, nativeRawDescriptor)(JNIEnv *env, jobject self, jlong q, jstring descriptor, jlong m) { GUARD;
    char *text = jstr(env, descriptor);
    read_descriptor(env, QUERY, text);
    free(text);
}

static const Query *sorting;

static int by_sort(const void *a, const void *b) {
    Obj *x = *(Obj **) a, *y = *(Obj **) b;
    for (int k = 0; k < sorting->nsort; k++) {
        const SortKey *key = &sorting->sort[k];
        int cmp = compare(&x->v[key->col], &y->v[key->col], x->table->cols[key->col].type, 0);
        if (cmp) return key->desc ? -cmp : cmp;
    }
    return (x->key > y->key) - (x->key < y->key);
}

/* The objects matching the query, in its order. */
static Obj **run(const Query *q, int *n) {
    const Value *items = q->list ? &q->list->owner->v[q->list->col] : NULL;
    int total = items ? items->n : q->table->n;
    Obj **out = calloc(total + 1, sizeof(Obj *));
    *n = 0;
    for (int k = 0; k < total; k++) {
        Obj *o = items ? obj_by_key(q->table, items->items[k].i) : q->table->objs[k];
        if (o && matches(q, o)) out[(*n)++] = o;
    }
    sorting = q;
    if (q->nsort) qsort(out, *n, sizeof(Obj *), by_sort);
    if (q->limit >= 0 && *n > q->limit) *n = (int) q->limit;
    return out;
}

JNIEXPORT jlong FN(TableQuery, nativeFind)(JNIEnv *env, jobject self, jlong q) { GUARD;
    int n;
    Obj **objs = run(QUERY, &n);
    jlong key = n ? objs[0]->key : -1;
    free(objs);
    return key;
}

JNIEXPORT jlong FN(TableQuery, nativeCount)(JNIEnv *env, jobject self, jlong q) { GUARD;
    int n;
    free(run(QUERY, &n));
    return n;
}

JNIEXPORT jlong FN(TableQuery, nativeRemove)(JNIEnv *env, jobject self, jlong q) { GUARD;
    int n;
    Obj **objs = run(QUERY, &n);
    for (int k = 0; k < n; k++) obj_delete(objs[k]);
    free(objs);
    return n;
}

/* ---- OsResults: the objects a query matched when it ran ---- */

#define RESULTS PTR(Results, r)

JNIEXPORT jlong FN(OsResults, nativeGetFinalizerPtr)(JNIEnv *env, jclass c) { return H(&finalize); }

JNIEXPORT jlong FN(OsResults, nativeCreateResults)(JNIEnv *env, jclass c, jlong h, jlong q) { GUARD;
    Results *results = calloc(1, sizeof *results);
    results->table = QUERY->table;
    results->objs = run(QUERY, &results->n);
    return H(results);
}

static Obj **live(Results *results, int *n) {
    int m = 0;
    for (int k = 0; k < results->n; k++) {
        if (results->objs[k]->alive) results->objs[m++] = results->objs[k];
    }
    results->n = m;
    *n = m;
    return results->objs;
}

/* The results hold the objects the query matched (a table view), which needs no further evaluation. */
JNIEXPORT jbyte FN(OsResults, nativeGetMode)(JNIEnv *env, jclass c, jlong r) { return 4; }
JNIEXPORT jboolean FN(OsResults, nativeIsValid)(JNIEnv *env, jclass c, jlong r) { return JNI_TRUE; }
JNIEXPORT void FN(OsResults, nativeEvaluateQueryIfNeeded)(JNIEnv *env, jclass c, jlong r, jboolean notify) {}
JNIEXPORT jlong FN(OsResults, nativeGetTable)(JNIEnv *env, jclass c, jlong r) { GUARD; return H(RESULTS->table); }

JNIEXPORT jlong FN(OsResults, nativeIndexOf)(JNIEnv *env, jclass c, jlong r, jlong row_ptr) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    for (int k = 0; k < n; k++) {
        if (objs[k] == row(row_ptr)) return k;
    }
    return -1;
}

JNIEXPORT jboolean FN(OsResults, nativeContains)(JNIEnv *env, jclass c, jlong r, jlong row_ptr) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    for (int k = 0; k < n; k++) {
        if (objs[k] == row(row_ptr)) return JNI_TRUE;
    }
    return JNI_FALSE;
}

JNIEXPORT jlong FN(OsResults, nativeSize)(JNIEnv *env, jclass c, jlong r) { GUARD; int n; live(RESULTS, &n); return n; }

JNIEXPORT jlong FN(OsResults, nativeGetRow)(JNIEnv *env, jclass c, jlong r, jint index) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    if (index < 0 || index >= n) {
        throw_(env, "java/lang/ArrayIndexOutOfBoundsException", "Out of range in the results.");
        return 0;
    }
    return H(objs[index]);
}

JNIEXPORT jlong FN(OsResults, nativeFirstRow)(JNIEnv *env, jclass c, jlong r) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    return n ? H(objs[0]) : 0;
}

JNIEXPORT jlong FN(OsResults, nativeLastRow)(JNIEnv *env, jclass c, jlong r) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    return n ? H(objs[n - 1]) : 0;
}

JNIEXPORT void FN(OsResults, nativeClear)(JNIEnv *env, jclass c, jlong r) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    for (int k = 0; k < n; k++) obj_delete(objs[k]);
}

JNIEXPORT void FN(OsResults, nativeDelete)(JNIEnv *env, jclass c, jlong r, jlong index) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    if (index >= 0 && index < n) obj_delete(objs[index]);
}

JNIEXPORT jboolean FN(OsResults, nativeDeleteFirst)(JNIEnv *env, jclass c, jlong r) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    if (n) obj_delete(objs[0]);
    return n > 0;
}

JNIEXPORT jboolean FN(OsResults, nativeDeleteLast)(JNIEnv *env, jclass c, jlong r) { GUARD;
    int n;
    Obj **objs = live(RESULTS, &n);
    if (n) obj_delete(objs[n - 1]);
    return n > 0;
}

static Results *results_copy(Results *from) {
    Results *copy = calloc(1, sizeof *copy);
    *copy = *from;
    copy->objs = calloc(from->n + 1, sizeof(Obj *));
    memcpy(copy->objs, from->objs, from->n * sizeof(Obj *));
    return copy;
}

JNIEXPORT jlong FN(OsResults, nativeCreateSnapshot)(JNIEnv *env, jclass c, jlong r) { GUARD; return H(results_copy(RESULTS)); }

/* The results sorted (or limited) by a descriptor, as new results. */
JNIEXPORT jlong FN(OsResults, nativeStringDescriptor)(JNIEnv *env, jclass c, jlong r, jstring descriptor, jlong m) { GUARD;
    Query q = {RESULTS->table};
    q.limit = -1;
    char *text = jstr(env, descriptor);
    read_descriptor(env, &q, text);
    free(text);
    Results *sorted = results_copy(RESULTS);
    sorting = &q;
    qsort(sorted->objs, sorted->n, sizeof(Obj *), by_sort);
    if (q.limit >= 0 && sorted->n > q.limit) sorted->n = (int) q.limit;
    free(q.sort);
    return H(sorted);
}

/* ---- OsKeyPathMapping: queries name fields directly, so the mapping holds nothing ---- */

JNIEXPORT jlong JNICALL Java_io_realm_internal_objectstore_OsKeyPathMapping_nativeGetFinalizerMethodPtr(JNIEnv *env, jclass c) {
    return H(&finalize);
}

JNIEXPORT jlong JNICALL Java_io_realm_internal_objectstore_OsKeyPathMapping_nativeCreateMapping(JNIEnv *env, jclass c, jlong h) {
    return h;
}
