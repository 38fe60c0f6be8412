/* libPhoneArea: number to area lookup (NativeUtil.getPhoneArea) over d1.dat..d4.dat, which
 * CoreService copies from raw d1..d4 into the app's files dir.
 * d1: "areacode name" per city, first city of a code first; d2..d4: "prefix7 city" runs of
 * mobile numbers (city = line of d1 counted from 0, -1 none), each run lasting to the next line. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int code; char name[64]; } City;
typedef struct { int prefix, city; } Run;

static City *cities;
static Run *runs;
static int ncity, nrun, loaded;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* the files dir of the running application, else the device path */
static void files_dir(JNIEnv *env, char *buf, size_t len) {
    snprintf(buf, len, "/data/data/com.melnotra.contacts/files");
    jclass at = (*env)->FindClass(env, "android/app/ActivityThread");
    if (!at) { (*env)->ExceptionClear(env); return; }
    jmethodID cur = (*env)->GetStaticMethodID(env, at, "currentApplication", "()Landroid/app/Application;");
    jobject app = cur ? (*env)->CallStaticObjectMethod(env, at, cur) : NULL;
    if ((*env)->ExceptionCheck(env) || !app) { (*env)->ExceptionClear(env); return; }
    jmethodID gfd = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, app), "getFilesDir", "()Ljava/io/File;");
    jobject dir = (*env)->CallObjectMethod(env, app, gfd);
    if ((*env)->ExceptionCheck(env) || !dir) { (*env)->ExceptionClear(env); return; }
    jmethodID gp = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, dir), "getPath", "()Ljava/lang/String;");
    jstring path = (jstring) (*env)->CallObjectMethod(env, dir, gp);
    if ((*env)->ExceptionCheck(env) || !path) { (*env)->ExceptionClear(env); return; }
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    snprintf(buf, len, "%s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}

static int cmp_run(const void *a, const void *b) {
    return ((const Run *) a)->prefix - ((const Run *) b)->prefix;
}

static int load(JNIEnv *env) {
    char dir[512], path[600], line[256];
    int i, cap = 0, ccap = 0;
    files_dir(env, dir, sizeof dir);
    for (i = 1; i <= 4; i++) {
        snprintf(path, sizeof path, "%s/d%d.dat", dir, i);
        FILE *f = fopen(path, "r");
        if (!f) goto fail;
        while (fgets(line, sizeof line, f)) {
            if (i == 1) {
                if (ncity == ccap) cities = realloc(cities, (ccap = ccap * 2 + 64) * sizeof(City));
                if (sscanf(line, "%d %63[^\r\n]", &cities[ncity].code, cities[ncity].name) == 2) ncity++;
            } else {
                if (nrun == cap) runs = realloc(runs, (cap = cap * 2 + 256) * sizeof(Run));
                if (sscanf(line, "%d %d", &runs[nrun].prefix, &runs[nrun].city) == 2) nrun++;
            }
        }
        fclose(f);
    }
    qsort(runs, nrun, sizeof(Run), cmp_run);
    return 1;
fail:
    free(cities); free(runs);
    cities = NULL; runs = NULL; ncity = nrun = 0;
    return 0;
}

static City *mobile(const char *p) {
    int lo = 0, hi = nrun - 1, k = -1, prefix;
    if (strlen(p) < 7) return NULL;
    prefix = (p[0]-'0')*1000000 + (p[1]-'0')*100000 + (p[2]-'0')*10000 + (p[3]-'0')*1000
            + (p[4]-'0')*100 + (p[5]-'0')*10 + (p[6]-'0');
    while (lo <= hi) {
        int mid = (lo + hi) / 2;
        if (runs[mid].prefix <= prefix) { k = mid; lo = mid + 1; } else hi = mid - 1;
    }
    if (k < 0 || runs[k].prefix / 10000 != prefix / 10000 || runs[k].city < 0 || runs[k].city >= ncity) return NULL;
    return &cities[runs[k].city];
}

/* p is the number after the trunk 0: codes 10 and 2x have two digits, the others three */
static City *fixed(const char *p) {
    int i, len = (p[0] == '1' || p[0] == '2') ? 2 : 3, code = 0;
    if ((int) strlen(p) < len) return NULL;
    for (i = 0; i < len; i++) code = code * 10 + p[i] - '0';
    for (i = 0; i < ncity; i++)
        if (cities[i].code == code) return &cities[i];
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_melnotra_contacts_util_NativeUtil_getPhoneArea(JNIEnv *env, jclass cls, jstring phone) {
    char num[64];
    int n = 0, type = 0;
    City *c = NULL;
    const char *s = (*env)->GetStringUTFChars(env, phone, NULL), *p = num;
    /* spaces are skipped; any other non-digit ends the number */
    for (const char *q = s; *q && n < 63; q++) {
        if (*q == ' ') continue;
        if (*q < '0' || *q > '9') break;
        num[n++] = *q;
    }
    num[n] = 0;
    (*env)->ReleaseStringUTFChars(env, phone, s);

    pthread_mutex_lock(&lock);
    if (!loaded) loaded = load(env);
    if (loaded) {
        int national = 0;
        if (!strncmp(p, "0086", 4)) { p += 4; national = 1; }
        if (p[0] == '1' && p[1] >= '3') {
            if ((c = mobile(p)) != NULL) type = 3;
        } else if (national || p[0] == '0') {
            if ((c = fixed(national ? p : p + 1)) != NULL) type = 1;
        }
    }
    pthread_mutex_unlock(&lock);

    jclass voc = (*env)->FindClass(env, "com/melnotra/contacts/model/PhoneAreaVO");
    if (!voc) return NULL;
    jobject vo = (*env)->NewObject(env, voc, (*env)->GetMethodID(env, voc, "<init>", "()V"));
    (*env)->SetIntField(env, vo, (*env)->GetFieldID(env, voc, "areaCode", "I"), c ? c->code : 0);
    (*env)->SetIntField(env, vo, (*env)->GetFieldID(env, voc, "areaType", "I"), type);
    (*env)->SetObjectField(env, vo, (*env)->GetFieldID(env, voc, "areaName", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, c ? c->name : ""));
    return vo;
}
