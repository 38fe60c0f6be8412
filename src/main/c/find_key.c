/* libfind_key: UserMatchUtil.matchPhoneVO for keys of three or more chars. The key is matched
 * against the T9 words of numberKey (" 94264 726"): each char either continues the current word
 * or starts a later word. Returns the word starts as "P(K) " tokens (P = the word's offset in the
 * trimmed numberKey, K = the key char), "" for a match in the number (dashes ignored), or null. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_WORDS 64

typedef struct { const char *nk; char *failed; int nw, maxlen, wstart[MAX_WORDS], wlen[MAX_WORDS], init[256]; } Words;

static int match(Words *c, const char *key, int ki, int w, int j) {
    int w2, state = (ki * c->nw + w) * c->maxlen + j;
    if (!key[ki]) return 1;
    if (c->failed[state]) return 0;
    if (j + 1 < c->wlen[w] && c->nk[c->wstart[w] + j + 1] == key[ki]) {
        c->init[ki] = -1;
        if (match(c, key, ki + 1, w, j + 1)) return 1;
    }
    for (w2 = w + 1; w2 < c->nw; w2++)
        if (c->nk[c->wstart[w2]] == key[ki]) {
            c->init[ki] = w2;
            if (match(c, key, ki + 1, w2, 0)) return 1;
        }
    c->failed[state] = 1;
    return 0;
}

static jboolean name_match(const char *nk, const char *key, char *out, int *maxHit) {
    Words c;
    int lead = 0, i = 0, w, ki;
    c.nk = nk;
    c.nw = c.maxlen = 0;
    while (nk[lead] == ' ') lead++;
    while (nk[i] && c.nw < MAX_WORDS) {
        while (nk[i] == ' ') i++;
        if (!nk[i]) break;
        c.wstart[c.nw] = i;
        while (nk[i] && nk[i] != ' ') i++;
        c.wlen[c.nw] = i - c.wstart[c.nw];
        if (c.wlen[c.nw] > c.maxlen) c.maxlen = c.wlen[c.nw];
        c.nw++;
    }
    if (strlen(key) >= 256) return JNI_FALSE;
    c.failed = calloc(strlen(key) * c.nw * c.maxlen + 1, 1);
    for (w = 0; w < c.nw; w++)
        if (nk[c.wstart[w]] == key[0]) {
            c.init[0] = w;
            if (match(&c, key, 1, w, 0)) {
                *out = 0;
                *maxHit = 0;
                for (ki = 0; key[ki]; ki++)
                    if (c.init[ki] >= 0) {
                        int p = c.wstart[c.init[ki]] - lead;
                        out += sprintf(out, "%d(%d) ", p, ki);
                        if (p > *maxHit) *maxHit = p;
                    }
                free(c.failed);
                return JNI_TRUE;
            }
        }
    free(c.failed);
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_melnotra_contacts_util_UserMatchUtil_matchPhoneVO(JNIEnv *env, jclass cls, jobject phone, jstring searchKey) {
    jclass pc = (*env)->GetObjectClass(env, phone);
    jfieldID fNumber = (*env)->GetFieldID(env, pc, "number", "Ljava/lang/String;");
    jfieldID fNumberKey = (*env)->GetFieldID(env, pc, "numberKey", "Ljava/lang/String;");
    jfieldID fName = (*env)->GetFieldID(env, pc, "nameMatched", "Z");
    jfieldID fPhone = (*env)->GetFieldID(env, pc, "phoneMatched", "Z");
    jfieldID fMax = (*env)->GetFieldID(env, pc, "maxHitIndex", "I");
    const char *key = (*env)->GetStringUTFChars(env, searchKey, NULL);
    jstring result = NULL;
    jstring js;

    /* nameMatched set on entry (isInput, or a name match before) lets the name be tried */
    js = (jstring) (*env)->GetObjectField(env, phone, fNumberKey);
    if ((*env)->GetBooleanField(env, phone, fName) && js && key[0]) {
        const char *nk = (*env)->GetStringUTFChars(env, js, NULL);
        char *out = malloc(strlen(key) * 16 + 1);
        int maxHit;
        if (name_match(nk, key, out, &maxHit)) {
            (*env)->SetBooleanField(env, phone, fName, JNI_TRUE);
            (*env)->SetBooleanField(env, phone, fPhone, JNI_FALSE);
            (*env)->SetIntField(env, phone, fMax, maxHit);
            result = (*env)->NewStringUTF(env, out);
        }
        free(out);
        (*env)->ReleaseStringUTFChars(env, js, nk);
    }

    js = (jstring) (*env)->GetObjectField(env, phone, fNumber);
    if (!result && js) {
        const char *num = (*env)->GetStringUTFChars(env, js, NULL);
        char *plain = malloc(strlen(num) + 1), *d = plain;
        for (const char *s = num; *s; s++)
            if (*s != '-') *d++ = *s;
        *d = 0;
        if (strstr(plain, key)) {
            (*env)->SetBooleanField(env, phone, fName, JNI_FALSE);
            (*env)->SetBooleanField(env, phone, fPhone, JNI_TRUE);
            result = (*env)->NewStringUTF(env, "");
        }
        free(plain);
        (*env)->ReleaseStringUTFChars(env, js, num);
    }
    (*env)->ReleaseStringUTFChars(env, searchKey, key);
    return result;
}
