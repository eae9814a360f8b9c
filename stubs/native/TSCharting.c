/*
 * Stand-in for the native chart renderer libTSCharting.so that chartlibJNI loads: not the real renderer,
 * a plain library that lets the chart code run without drawing. Constructors (new_*) and calls handing back a
 * wrapped object hand out distinct non-zero handles (an empty object each); the renderer's other calls return
 * zero, false or "". Decimal and the price formatter (DisplayTypeFormatter) do real work on doubles kept per
 * handle: a Decimal parses, formats, compares and rounds its value; a formatter keeps the display type it was
 * made with and the min move it is given, formats a number with that many decimals, steps a value up or down
 * by min moves, truncates and rounds to the min move, reports its precision and min move, and abbreviates a
 * number as the app's quote list writes a volume (1.23M).
 * Built by build/prepare.sh with gcc into target/native.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <math.h>

static jlong next_handle = 0;

static jlong new_handle(void) { return __sync_add_and_fetch(&next_handle, 1); }

/* Two tables of doubles indexed by handle: VALUES holds a Decimal's value or a formatter's min move, CODES a
 * formatter's display type code. Both are grown and read under this lock (parsers run off the main thread). */
enum { VALUES, CODES };
static double *tables[2] = { NULL, NULL };
static jlong capacity = 0;
static volatile int busy = 0;

static void set_in(int t, jlong h, double v) {
    while (__sync_lock_test_and_set(&busy, 1)) {}
    if (h >= capacity) {
        jlong grown = (h + 1) * 2;
        for (int i = 0; i < 2; i++) {
            double *more = realloc(tables[i], grown * sizeof(double));
            if (more == NULL) { __sync_lock_release(&busy); return; }
            for (jlong j = capacity; j < grown; j++) more[j] = 0;
            tables[i] = more;
        }
        capacity = grown;
    }
    tables[t][h] = v;
    __sync_lock_release(&busy);
}

static double get_in(int t, jlong h) {
    while (__sync_lock_test_and_set(&busy, 1)) {}
    double v = h > 0 && h < capacity ? tables[t][h] : 0;
    __sync_lock_release(&busy);
    return v;
}

static void set_value(jlong h, double v) { set_in(VALUES, h, v); }

static double get_value(jlong h) { return get_in(VALUES, h); }

static jlong new_value(double v) { jlong h = new_handle(); set_value(h, v); return h; }

static double parse(JNIEnv *env, jstring s) {
    if (s == NULL) return 0;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    double v = strtod(c, NULL);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return v;
}

static jstring format(JNIEnv *env, double v) {
    char buf[64];
    snprintf(buf, sizeof buf, "%.10g", v);
    return (*env)->NewStringUTF(env, buf);
}

/* A formatter: its display type code (DisplayType: 1-6 are 0-5 decimals, 23 is 6 decimals) and its min move. */
static jlong new_formatter(int code, double min_move) {
    jlong h = new_value(min_move);
    set_in(CODES, h, code);
    return h;
}

/* The formatter's min move; without one, a unit of its last decimal. */
static double min_move(jlong f) {
    double m = get_value(f);
    if (m > 0) return m;
    int code = (int) get_in(CODES, f);
    return code >= 1 && code <= 6 ? pow(10, -(code - 1)) : code == 23 ? 1e-6 : 0.01;
}

/* Decimals: those of a decimal display type, else as many as the min move has. */
static int precision(jlong f) {
    int code = (int) get_in(CODES, f);
    if (code >= 1 && code <= 6) return code - 1;
    if (code == 23) return 6;
    double m = min_move(f);
    int p = 0;
    while (p < 8 && fabs(m * pow(10, p) - llround(m * pow(10, p))) > 1e-9) p++;
    return p;
}

static jstring format_fixed(JNIEnv *env, jlong f, double v) {
    char buf[64];
    snprintf(buf, sizeof buf, "%.*f", precision(f), v);
    return (*env)->NewStringUTF(env, buf);
}

/* A number abbreviated as the app's quote list writes a volume (NumberFormatter.formatAbbreviated): in thousands,
 * millions or billions with K, M or B from a thousand on, two decimals rounded half up, thousands grouped. */
static jstring abbreviate(JNIEnv *env, double v) {
    static const char *units[] = { "", "K", "M", "B" };
    double unit = 1;
    int u = 0;
    while (u < 3 && fabs(v) >= unit * 1000) { unit *= 1000; u++; }
    long long cents = llabs(llround(v * 100 / unit)), whole = cents / 100;
    char buf[64];
    if (whole >= 1000) snprintf(buf, sizeof buf, "%s%lld,%03lld.%02lld%s", v < 0 ? "-" : "", whole / 1000, whole % 1000, cents % 100, units[u]);
    else snprintf(buf, sizeof buf, "%s%lld.%02lld%s", v < 0 ? "-" : "", whole, cents % 100, units[u]);
    return (*env)->NewStringUTF(env, buf);
}

/* The value moved by steps min moves from the nearest min move. */
static jlong step(jlong f, jlong x, jint steps) {
    double m = min_move(f);
    return new_value((double) (llround(get_value(x) / m) + steps) * m);
}

JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1ColorPalette(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorPalette_1GetColorFromString(JNIEnv *env, jclass cls, jstring a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorPalette_1GetColor_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorPalette_1GetColor_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorPalette_1GetStringFromColor(JNIEnv *env, jclass cls, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ColorPalette(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_10(JNIEnv *env, jclass cls) { return new_value(0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_11(JNIEnv *env, jclass cls, jstring a0) { return new_value(parse(env, a0)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_12(JNIEnv *env, jclass cls, jfloat a0) { return new_value((double) a0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_13(JNIEnv *env, jclass cls, jdouble a0) { return new_value((double) a0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_14(JNIEnv *env, jclass cls, jint a0) { return new_value((double) a0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_15(JNIEnv *env, jclass cls, jlong a0) { return new_value((double) a0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Decimal_1_1SWIG_16(JNIEnv *env, jclass cls, jlong a0) { return new_value(get_value(a0)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1Round(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1RoundTowardsZero(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1RoundAwayFromZero(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToDouble(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return get_value(a0); }
JNIEXPORT jfloat JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToFloat(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToInt32_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToInt32_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToUInt32_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToUInt32_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToTSFloat(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToAbs(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1IsNaN(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1CopySign(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1ToString(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return format(env, get_value(a0)); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1Compare(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return (get_value(a0) > get_value(a2)) - (get_value(a0) < get_value(a2)); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1Equals(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return get_value(a0) == get_value(a2); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1Zero_1get(JNIEnv *env, jclass cls) { return new_value(0); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1Zero_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1One_1get(JNIEnv *env, jclass cls) { return new_value(1); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1One_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1NaN_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1NaN_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1PosInfinity_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1PosInfinity_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1NegInfinity_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Decimal_1NegInfinity_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1Decimal(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Drawable_1SetNeedsRender(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1Drawable(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPointBase_1x_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPointBase_1x_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPointBase_1y_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPointBase_1y_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSPointBase(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSPointBase(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSSize_1_1SWIG_10(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSSize_1_1SWIG_11(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1width_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1width_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1height_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1height_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1Zero_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1Zero_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1Null_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSize_1Null_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSSize(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSSizeInt_1_1SWIG_10(JNIEnv *env, jclass cls, jint a0, jint a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSSizeInt_1_1SWIG_11(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1width_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1width_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1height_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1height_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1Zero_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1Zero_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1Null_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSSizeInt_1Null_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSSizeInt(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1location_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1location_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1length_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1length_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSRangeFloat_1_1SWIG_10(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSRangeFloat_1_1SWIG_11(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1Null_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1Min(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRangeFloat_1Max(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSRangeFloat(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1Null_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1Null_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1Zero_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1Zero_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSPoint_1_1SWIG_10(JNIEnv *env, jclass cls, jdouble a0, jdouble a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSPoint_1_1SWIG_11(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1MidPoint(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1Distance(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSPoint_1SWIGUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSPoint(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1origin_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1origin_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1size_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1size_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1Intersects(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1ContainsPoint(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MidX(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MidY(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MinX(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MinY(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MaxX(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1MaxY(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1TopLeft(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1TopRight(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1BottomLeft(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1BottomRight(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1ExpandedFromCenter(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1AtOrigin(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1Null_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1Null_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1Zero_1get(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1Zero_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSRect_1_1SWIG_10(JNIEnv *env, jclass cls, jdouble a0, jdouble a1, jdouble a2, jdouble a3) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSRect_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TSRect_1_1SWIG_12(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TSRect_1SquareFromCenter(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TSRect(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1RGBA_1_1SWIG_10(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2, jfloat a3) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1RGBA_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1RGB_1_1SWIG_10(JNIEnv *env, jclass cls, jfloat a0, jfloat a1, jfloat a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1RGB_1_1SWIG_11(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1ColorWithAlpha(JNIEnv *env, jclass cls, jlong a0, jobject a1, jfloat a2) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1ColorWithAdjustedAlpha(JNIEnv *env, jclass cls, jlong a0, jobject a1, jfloat a2) { return 0; }
JNIEXPORT jfloat JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1Luminosity(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1ToRGBA(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1ToRGBAHex(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1Grayscale(JNIEnv *env, jclass cls, jfloat a0, jfloat a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1Mix(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jfloat a4) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1IsNull(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1White_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1Black_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Color_1Null_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Color(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1Color(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ByteVector(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1ByteVector_1_1SWIG_10(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1ByteVector_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1size(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1capacity(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1reserve(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1clear(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1add(JNIEnv *env, jclass cls, jlong a0, jobject a1, jchar a2) {}
JNIEXPORT jchar JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ByteVector_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2, jchar a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1Image(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1SetData(JNIEnv *env, jclass cls, jlong a0, jobject a1, jarray a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetDataVector(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetLength(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetDimensions(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1SetDimensions(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetStretchableShoulders(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1SetStretchableShoulders(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetScaledDimensions(JNIEnv *env, jclass cls, jlong a0, jobject a1, jfloat a2) { return 0; }
JNIEXPORT jfloat JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1GetScale(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Image_1SetScale(JNIEnv *env, jclass cls, jlong a0, jobject a1, jfloat a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1Image(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1SingleTouchEvent(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SingleTouchEvent_1point_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SingleTouchEvent_1point_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1SingleTouchEvent(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1TouchEvent(JNIEnv *env, jclass cls, jint a0) { return new_handle(); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1GetType(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1GetTypeString(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1GetTouchCount(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1AddTouch(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1GetFirstTouch(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TouchEvent_1GetTouch(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TouchEvent(JNIEnv *env, jclass cls, jlong a0) {}
/* an OHLCValue keeps its open, high, low and close in the four handles after its own, so what is set reads back */
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1OHLCValue(JNIEnv *env, jclass cls) { return __sync_add_and_fetch(&next_handle, 5) - 4; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1open_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return a0 + 1; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1open_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { set_value(a0 + 1, get_value(a2)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1high_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return a0 + 2; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1high_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { set_value(a0 + 2, get_value(a2)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1low_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return a0 + 3; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1low_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { set_value(a0 + 3, get_value(a2)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1close_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return a0 + 4; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_OHLCValue_1close_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { set_value(a0 + 4, get_value(a2)); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1OHLCValue(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1PairValue(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PairValue_1value1_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PairValue_1value1_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PairValue_1value2_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PairValue_1value2_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1PairValue(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BinaryData_1SetData(JNIEnv *env, jclass cls, jlong a0, jobject a1, jarray a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BinaryData_1GetLength(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BinaryData_1GetDataPtr(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BinaryData_1GetData(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1BinaryData(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1BinaryData(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PI_14_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PI_12_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PI_1get(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_swig_1module_1init(JNIEnv *env, jclass cls) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1PlatformInterface(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1PlatformInterface(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1SetInstance(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1Instance(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1FileContentsForAppResource(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1FileContentsForChartResource(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ImageForChartFileName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ImageForAppFileName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1LocalizeString(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1Log(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ThreadStarted(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ThreadExiting(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1FileContentsForAppResourceSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1FileContentsForChartResourceSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ImageForChartFileNameSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ImageForAppFileNameSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1LocalizeStringSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1LogSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ThreadStartedSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1ThreadExitingSwigExplicitPlatformInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1director_1connect(JNIEnv *env, jclass cls, jobject a0, jlong a1, jboolean a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_PlatformInterface_1change_1ownership(JNIEnv *env, jclass cls, jobject a0, jlong a1, jboolean a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1SettingVector_1_1SWIG_10(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1SettingVector_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1size(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1capacity(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1reserve(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1clear(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1add(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_SettingVector_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1SettingVector(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1NotifySettingsChanged(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1HasChildren(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetChildCount(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetChildren(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetChildById(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsBooleanSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsDateSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsLineStyleSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsLineThicknessSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsNumberSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsColorSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsListSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsTextSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1AsGroupSetting(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1IsValid(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetDescription(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetValidationErrorMessage(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1IsUserVisible(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1IsUserEditable(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1GetIdWithinParent(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1ToJsonString(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_Setting_1FromJson(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1Setting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BooleanSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1BooleanSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BooleanSetting_1GetBoolean(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_BooleanSetting_1SetBoolean(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ColorSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorSetting_1GetColor(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ColorSetting_1SetColor(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DateSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1DateSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DateSetting_1GetDate(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DateSetting_1SetDate(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ListSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ListSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ListSetting_1Size(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ListSetting_1SettingAtIndex(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1low_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1low_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1high_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1high_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1stepSize_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementSchedule_1stepSize_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1IncrementSchedule(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1DisplayTypeFormatter_1IncrementSchedule(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1_1SWIG_10(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1_1SWIG_11(JNIEnv *env, jclass cls, jint a0) { return new_formatter(a0, 0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1_1SWIG_12(JNIEnv *env, jclass cls, jint a0, jint a1, jint a2, jlong a3, jobject a4) { return new_formatter(0, get_value(a3)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1_1SWIG_13(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_formatter((int) get_in(CODES, a0), get_value(a0)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1DisplayTypeFormatter_1_1SWIG_14(JNIEnv *env, jclass cls, jint a0) { return new_formatter(a0, 0); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1DecimalPrecision(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return precision(a0); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementValue_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) { return step(a0, a2, a4); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IncrementValue_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return step(a0, a2, 1); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1DecrementValue_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) { return step(a0, a2, -a4); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1DecrementValue_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return step(a0, a2, -1); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SmallestIncrementForValue(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1Truncate(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { double m = min_move(a0), q = get_value(a2) / m, n = (double) llround(q); return new_value(fabs(q - n) < 1e-6 ? n * m : trunc(q) * m); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1RoundToNearestMinMove(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { double m = get_value(a0), v = get_value(a2); return new_value(m > 0 ? (double) (long long) (v / m + (v < 0 ? -0.5 : 0.5)) * m : v); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1GetMinMove_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) { return new_value(min_move(a0)); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetMinMove(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { set_value(a0, get_value(a2)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1GetMinMove_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_value(min_move(a0)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1GetTickSize(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jint a4) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1UserEditableString(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return format(env, get_value(a2)); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1AbbreviatedString(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return abbreviate(env, get_value(a2)); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1StringFromNumber_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return format_fixed(env, a0, get_value(a2)); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1StringFromNumber_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jboolean a4) { return format_fixed(env, a0, get_value(a2)); }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1StringFromNumber_1_1SWIG_12(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jboolean a4, jboolean a5) { return format_fixed(env, a0, get_value(a2)); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1NumberFromString(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) { return new_value(parse(env, a2)); }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IsDecimal(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1IsFractional(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetDisplayType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetDisplayTypeDecimal(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetDisplayTypeSingleFractional(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetDisplayTypeMultiFractional(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2, jint a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetAllowsNegativeValues(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DisplayTypeFormatter_1SetIncrementBehavior(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1DisplayTypeFormatter(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1NumberSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1GetNumber(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1SetNumber(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1GetEditableStringValue(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1SetValueFromString(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_NumberSetting_1GetDisplayType(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_GroupSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1GroupSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineStyleSetting_1GetLineStyle(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineStyleSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineStyleSetting_1SetLineStyle(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1LineStyleSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineStyleTypeToString(JNIEnv *env, jclass cls, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineThicknessSetting_1GetLineThickness(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineThicknessSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineThicknessSetting_1SetLineThickness(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1LineThicknessSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineThicknessTypeToString(JNIEnv *env, jclass cls, jint a0) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jdouble JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_LineThicknessTypeToValue(JNIEnv *env, jclass cls, jint a0) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TextSetting_1SWIGSmartPtrUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1TextSetting(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TextSetting_1GetText(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_TextSetting_1SetText(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1Delete(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1GetSettings(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1NumberOfPoints(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1IsFullyDefined(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1GetTool(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1HitTest(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1VisibleTest(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1SaveChanges(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1GetColorPalette(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_DrawingObject_1SWIGUpcast(JNIEnv *env, jclass cls, jlong a0) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1DrawingObject(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1FetchBarsRequest(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1FetchBarsRequest(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsRequest_1GetEarliestX(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jstring JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsRequest_1GetPlotGroupId(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1FetchBarsVector_1_1SWIG_10(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1FetchBarsVector_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0) { return new_handle(); }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1size(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1capacity(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1reserve(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2) {}
JNIEXPORT jboolean JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1isEmpty(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1clear(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1add(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1get(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_FetchBarsVector_1set(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1FetchBarsVector(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1ChartEngine(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ChartEngine(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Initialize(JNIEnv *env, jclass cls, jlong a0, jobject a1, jfloat a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Reload(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Render(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Resize(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jfloat a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1ScrollToLatestBar(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Zoom(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1ClearData(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1GetChartConfig(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT jint JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1GetDrawingTool(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1GetDrawingObjectSettings(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1Touch(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetRegion(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetTheme(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetDrawingTool(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetDrawingObjectSettingsIcon(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1TakeScreenshot(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1UpdateOrder(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4, jint a5, jint a6, jstring a7, jint a8) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteOrder(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteAllOrders(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateIntervalButton(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteAllIntervalButtons(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetIntervalButtonImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetIntervalButtonEnabled(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetIntervalButtonIsSelected(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetIntervalButtonBackgroundImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreatePlotArea(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotAreaTitle(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotAreaDisplayWeight(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jfloat a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotAreaDisplayType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1AddPlotAreaWatermarkLine(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3, jdouble a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1ClearPlotAreaWatermark(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreatePlotGroup(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1RemovePlotGroup(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1AddPlotGroupToPlotArea(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1AddPlotToPlotGroup(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupButtonTextOffset(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupButtonHidden(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupButtonShowValues(JNIEnv *env, jclass cls, jlong a0, jobject a1, jboolean a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupName(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupHidden(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotGroupButtonBackgroundImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateOHLCPlot(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateDecimalPlot(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateShadingPlot(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotDisplayType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotYAxisLabelValue(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotColor(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotHidden(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetShadingPlotColor_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3, jboolean a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetShadingPlotColor_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetOHLCPlotType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetDecimalPlotType(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotData_1_1SWIG_10(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotData_1_1SWIG_11(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetPlotData_1_1SWIG_12(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3, jlong a4, jobject a5) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1GetActiveColorPalette(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateActionButton(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetActionButtonImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetActionButtonEnabled(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetActionButtonBackgroundImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteActionButton(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetChartAlertButtonBackgroundImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetChartTradeButtonBackgroundImage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteAllDrawings(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1ScrollPage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1ScrollToPercentage(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1GetVisibleIndexRange(JNIEnv *env, jclass cls, jlong a0, jobject a1) { return 0; }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetVisibleIndexRange(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1CreateDailyTimeRange(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jint a3, jint a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1DeleteDailyTimeRange(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartEngine_1SetDailyTimeRangeExcludedShading(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jboolean a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1change_1ownership(JNIEnv *env, jclass cls, jobject a0, jlong a1, jboolean a2) {}
JNIEXPORT jlong JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_new_1ChartExternalInterface(JNIEnv *env, jclass cls) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_delete_1ChartExternalInterface(JNIEnv *env, jclass cls, jlong a0) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ActionButtonClicked(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1IntervalButtonClicked(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PlotGroupButtonClicked(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1FetchMoreGroupData(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ChartAlertButtonClicked(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ChartTradeButtonClicked(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ModifyOrder(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4, jlong a5, jobject a6) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1EditObjectSettings(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1DrawingToolChanged(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ScreenshotRendered(JNIEnv *env, jclass cls, jlong a0, jobject a1, jarray a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1DrawingObjectsChanged(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1RequestRender(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1UpdateScrollPosition(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2, jdouble a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PreRender(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PostRender(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ActionButtonClickedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1IntervalButtonClickedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PlotGroupButtonClickedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jstring a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1FetchMoreGroupDataSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ChartAlertButtonClickedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ChartTradeButtonClickedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ModifyOrderSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2, jlong a3, jobject a4, jlong a5, jobject a6) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1EditObjectSettingsSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jlong a2, jobject a3, jlong a4, jobject a5) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1DrawingToolChangedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jint a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1ScreenshotRenderedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jarray a2, jlong a3, jobject a4) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1DrawingObjectsChangedSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jstring a2) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1RequestRenderSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1UpdateScrollPositionSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1, jdouble a2, jdouble a3) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PreRenderSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1PostRenderSwigExplicitChartExternalInterface(JNIEnv *env, jclass cls, jlong a0, jobject a1) {}
JNIEXPORT void JNICALL Java_com_ralnobex_chartlib_swig_chartlibJNI_ChartExternalInterface_1director_1connect(JNIEnv *env, jclass cls, jobject a0, jlong a1, jboolean a2, jboolean a3) {}
