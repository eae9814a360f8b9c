/*
 * Declares the static native entry points that connect Java wrapper objects to the TSCharting
 * native library, plus static callbacks that native code uses to call back into Java. Native
 * objects cross the boundary as long addresses. new_* calls return an address, member calls take
 * that address together with the Java object that wraps it, and delete_* calls release it. The
 * class initializer loads the library once, and that load must succeed before any native method
 * here can link. Java subclasses of PlatformInterface and ChartExternalInterface are attached
 * through their director_connect entries, and native code then reaches them through the
 * SwigDirector_* methods at the end of the class.
 */
package com.ralnobex.chartlib.swig;

/**
 * Every member is static and the class keeps no fields. JNI finds each native method by a symbol
 * built from the package, class and method name. Renaming or moving any of them therefore makes
 * the first call fail with UnsatisfiedLinkError instead of failing at build time.
 */
public class chartlibJNI {

    static {
        // The static block runs once per class loader, on the first access to any static member of
        // this class, so every native call below comes after it.
        try {
            // loadLibrary maps the bare name to a platform file, such as libTSCharting.so on Linux
            // or TSCharting.dll on Windows, and searches the JVM's library path for it.
            System.loadLibrary("TSCharting");
        } catch (java.lang.UnsatisfiedLinkError e) {
            // Printing the error and then exiting means no caller sees an
            // ExceptionInInitializerError. No later code runs against a class whose natives never
            // linked, because the process has ended by then.
            System.err.println("Native code library failed to load. \n" + e);
            // Status 1 ends the whole JVM, not just the caller, so any host application stops at
            // this point when the library is missing.
            System.exit(1);
        }
        // This must come after loadLibrary. swig_module_init is itself a native method and would
        // throw UnsatisfiedLinkError if it ran before the library was loaded.
        swig_module_init();
    }
    /**
     * From here on, a long return from a new_* method is the address of a freshly built native
     * object. The matching delete_* method takes that same address, and it must receive it only
     * once, after which the address must not be used again.
     */
    public final static native long new_ColorPalette();
    /**
     * GetColorFromString and GetStringFromColor take no instance address, so they are static on
     * the native side. The int on each side is the native enum value of a color type.
     */
    public final static native int ColorPalette_GetColorFromString(java.lang.String colorString);
    /**
     * Two native overloads of GetColor, one keyed by name and one by an int color type, share a
     * name. The __SWIG_0 and __SWIG_1 suffixes keep them apart as separate JNI symbols.
     */
    public final static native long ColorPalette_GetColor__SWIG_0(long jarg1, ColorPalette jarg1_, java.lang.String colorName);
    public final static native long ColorPalette_GetColor__SWIG_1(long jarg1, ColorPalette jarg1_, int colorType);
    public final static native java.lang.String ColorPalette_GetStringFromColor(int colorType);
    public final static native void delete_ColorPalette(long jarg1);
    /**
     * The numeric suffixes are needed, not just tidy. For example, __SWIG_5(long value) and
     * __SWIG_6(long jarg1) both take one long, and Java cannot overload two methods with the same
     * parameter list. __SWIG_6 takes an address in the jarg form rather than a plain number.
     */
    public final static native long new_Decimal__SWIG_0();
    public final static native long new_Decimal__SWIG_1(java.lang.String value);
    public final static native long new_Decimal__SWIG_2(float value);
    public final static native long new_Decimal__SWIG_3(double value);
    public final static native long new_Decimal__SWIG_4(int value);
    public final static native long new_Decimal__SWIG_5(long value);
    public final static native long new_Decimal__SWIG_6(long jarg1);
    /**
     * In the "long jarg1, Decimal jarg1_" pattern, the long is the native address and the Decimal
     * is the Java wrapper. Because a JNI argument is a live reference for the duration of the
     * call, the wrapper cannot be collected while the native code uses its address. The three
     * rounding entries each return the address of a new Decimal.
     */
    public final static native long Decimal_Round(long jarg1, Decimal jarg1_);
    public final static native long Decimal_RoundTowardsZero(long jarg1, Decimal jarg1_);
    public final static native long Decimal_RoundAwayFromZero(long jarg1, Decimal jarg1_);
    public final static native double Decimal_ToDouble(long jarg1, Decimal jarg1_);
    public final static native float Decimal_ToFloat(long jarg1, Decimal jarg1_);
    /**
     * ToInt32 comes in two overloads, with and without a boolean flag. The flag is passed through
     * to native code unchanged.
     */
    public final static native int Decimal_ToInt32__SWIG_0(long jarg1, Decimal jarg1_, boolean flag);
    public final static native int Decimal_ToInt32__SWIG_1(long jarg1, Decimal jarg1_);
    /**
     * The unsigned conversion returns a Java long because Java has no unsigned int. A result of
     * 4294967295 fits in a long but would show as -1 in an int, whose largest value is 2147483647.
     */
    public final static native long Decimal_ToUInt32__SWIG_0(long jarg1, Decimal jarg1_, boolean flag);
    public final static native long Decimal_ToUInt32__SWIG_1(long jarg1, Decimal jarg1_);
    public final static native double Decimal_ToTSFloat(long jarg1, Decimal jarg1_);
    public final static native long Decimal_ToAbs(long jarg1, Decimal jarg1_);
    public final static native boolean Decimal_IsNaN(long jarg1, Decimal jarg1_);
    /**
     * Binary operations take two address-and-wrapper pairs, one for the receiver and one for the
     * other operand. Compare returns an int and Equals returns a boolean.
     */
    public final static native long Decimal_CopySign(long jarg1, Decimal jarg1_, long jarg2, Decimal other);
    public final static native java.lang.String Decimal_ToString(long jarg1, Decimal jarg1_);
    public final static native int Decimal_Compare(long jarg1, Decimal jarg1_, long jarg2, Decimal other);
    public final static native boolean Decimal_Equals(long jarg1, Decimal jarg1_, long jarg2, Decimal other);
    /**
     * Each _get returns the address of a process-wide native static, and each _set writes to that
     * same static. Setting Zero, One, NaN or either infinity therefore changes the value that
     * every later reader of the getter sees.
     */
    public final static native long Decimal_Zero_get();
    public final static native void Decimal_Zero_set(long jarg1, Decimal jarg1_);
    public final static native long Decimal_One_get();
    public final static native void Decimal_One_set(long jarg1, Decimal jarg1_);
    public final static native long Decimal_NaN_get();
    public final static native void Decimal_NaN_set(long jarg1, Decimal jarg1_);
    public final static native long Decimal_PosInfinity_get();
    public final static native void Decimal_PosInfinity_set(long jarg1, Decimal jarg1_);
    public final static native long Decimal_NegInfinity_get();
    public final static native void Decimal_NegInfinity_set(long jarg1, Decimal jarg1_);
    public final static native void delete_Decimal(long jarg1);
    /**
     * Drawable exposes only SetNeedsRender and its delete entry here.
     */
    public final static native void Drawable_SetNeedsRender(long jarg1, Drawable jarg1_);
    public final static native void delete_Drawable(long jarg1);
    /**
     * Fields x and y are reached through paired _get and _set calls on the native object, so each
     * read or write crosses JNI with no Java-side cache.
     */
    public final static native double TSPointBase_x_get(long jarg1, TSPointBase jarg1_);
    public final static native void TSPointBase_x_set(long jarg1, TSPointBase jarg1_, double value);
    public final static native double TSPointBase_y_get(long jarg1, TSPointBase jarg1_);
    public final static native void TSPointBase_y_set(long jarg1, TSPointBase jarg1_, double value);
    public final static native long new_TSPointBase();
    public final static native void delete_TSPointBase(long jarg1);
    /**
     * TSSize has a two-argument constructor and an empty one. Its shared Zero and Null values come
     * from native statics through the same _get and _set pattern used by Decimal.
     */
    public final static native long new_TSSize__SWIG_0(double width, double height);
    public final static native long new_TSSize__SWIG_1();
    public final static native double TSSize_width_get(long jarg1, TSSize jarg1_);
    public final static native void TSSize_width_set(long jarg1, TSSize jarg1_, double value);
    public final static native double TSSize_height_get(long jarg1, TSSize jarg1_);
    public final static native void TSSize_height_set(long jarg1, TSSize jarg1_, double value);
    /**
     * IsNull is answered by native code. The Java side keeps no field to check, so a null size can
     * only be recognised through this call.
     */
    public final static native boolean TSSize_IsNull(long jarg1, TSSize jarg1_);
    public final static native long TSSize_Zero_get();
    public final static native void TSSize_Zero_set(long jarg1, TSSize jarg1_);
    public final static native long TSSize_Null_get();
    public final static native void TSSize_Null_set(long jarg1, TSSize jarg1_);
    public final static native void delete_TSSize(long jarg1);
    /**
     * TSSizeInt mirrors TSSize with int width and height in place of double.
     */
    public final static native long new_TSSizeInt__SWIG_0(int width, int height);
    public final static native long new_TSSizeInt__SWIG_1();
    public final static native int TSSizeInt_width_get(long jarg1, TSSizeInt jarg1_);
    public final static native void TSSizeInt_width_set(long jarg1, TSSizeInt jarg1_, int value);
    public final static native int TSSizeInt_height_get(long jarg1, TSSizeInt jarg1_);
    public final static native void TSSizeInt_height_set(long jarg1, TSSizeInt jarg1_, int value);
    public final static native boolean TSSizeInt_IsNull(long jarg1, TSSizeInt jarg1_);
    public final static native long TSSizeInt_Zero_get();
    public final static native void TSSizeInt_Zero_set(long jarg1, TSSizeInt jarg1_);
    public final static native long TSSizeInt_Null_get();
    public final static native void TSSizeInt_Null_set(long jarg1, TSSizeInt jarg1_);
    public final static native void delete_TSSizeInt(long jarg1);
    /**
     * TSRangeFloat stores location and length as doubles. Min and Max are computed natively from
     * those two fields rather than stored.
     */
    public final static native double TSRangeFloat_location_get(long jarg1, TSRangeFloat jarg1_);
    public final static native void TSRangeFloat_location_set(long jarg1, TSRangeFloat jarg1_, double value);
    public final static native double TSRangeFloat_length_get(long jarg1, TSRangeFloat jarg1_);
    public final static native void TSRangeFloat_length_set(long jarg1, TSRangeFloat jarg1_, double value);
    public final static native long new_TSRangeFloat__SWIG_0(double location, double length);
    public final static native long new_TSRangeFloat__SWIG_1();
    public final static native boolean TSRangeFloat_IsNull(long jarg1, TSRangeFloat jarg1_);
    /**
     * TSRangeFloat exposes only a getter for its shared Null value, so that static cannot be
     * reassigned from Java.
     */
    public final static native long TSRangeFloat_Null_get();
    public final static native double TSRangeFloat_Min(long jarg1, TSRangeFloat jarg1_);
    public final static native double TSRangeFloat_Max(long jarg1, TSRangeFloat jarg1_);
    public final static native void delete_TSRangeFloat(long jarg1);
    /**
     * TSPoint has the same Null and Zero static pattern as the size types, plus two-point
     * operations that take a second address-and-wrapper pair.
     */
    public final static native long TSPoint_Null_get();
    public final static native void TSPoint_Null_set(long jarg1, TSPoint jarg1_);
    public final static native long TSPoint_Zero_get();
    public final static native void TSPoint_Zero_set(long jarg1, TSPoint jarg1_);
    public final static native long new_TSPoint__SWIG_0(double x, double y);
    public final static native long new_TSPoint__SWIG_1();
    public final static native boolean TSPoint_IsNull(long jarg1, TSPoint jarg1_);
    public final static native long TSPoint_MidPoint(long jarg1, TSPoint jarg1_, long jarg2, TSPoint p2);
    public final static native double TSPoint_Distance(long jarg1, TSPoint jarg1_, long jarg2, TSPoint p2);
    /**
     * SWIGUpcast turns a TSPoint address into the address of its base-class part. The two can
     * differ in native memory, so a base-class call must receive the converted value, not the
     * original one.
     */
    public final static native long TSPoint_SWIGUpcast(long jarg1);
    public final static native void delete_TSPoint(long jarg1);
    /**
     * origin_get and size_get return addresses of nested TSPoint and TSSize values. The _set
     * counterparts take an address and wrapper pair for the value to store.
     */
    public final static native long TSRect_origin_get(long jarg1, TSRect jarg1_);
    public final static native void TSRect_origin_set(long jarg1, TSRect jarg1_, long jarg2, TSPoint value);
    public final static native long TSRect_size_get(long jarg1, TSRect jarg1_);
    public final static native void TSRect_size_set(long jarg1, TSRect jarg1_, long jarg2, TSSize value);
    /**
     * Intersects and ContainsPoint take the second rectangle or the point as another
     * address-and-wrapper pair, and the geometry is computed natively.
     */
    public final static native boolean TSRect_Intersects(long jarg1, TSRect jarg1_, long jarg2, TSRect tsrect);
    public final static native boolean TSRect_ContainsPoint(long jarg1, TSRect jarg1_, long jarg2, TSPoint point);
    public final static native double TSRect_MidX(long jarg1, TSRect jarg1_);
    public final static native double TSRect_MidY(long jarg1, TSRect jarg1_);
    public final static native double TSRect_MinX(long jarg1, TSRect jarg1_);
    public final static native double TSRect_MinY(long jarg1, TSRect jarg1_);
    public final static native double TSRect_MaxX(long jarg1, TSRect jarg1_);
    public final static native double TSRect_MaxY(long jarg1, TSRect jarg1_);
    /**
     * The corner and derived-rectangle calls return new native addresses. ExpandedFromCenter also
     * takes a double amount.
     */
    public final static native long TSRect_TopLeft(long jarg1, TSRect jarg1_);
    public final static native long TSRect_TopRight(long jarg1, TSRect jarg1_);
    public final static native long TSRect_BottomLeft(long jarg1, TSRect jarg1_);
    public final static native long TSRect_BottomRight(long jarg1, TSRect jarg1_);
    public final static native long TSRect_ExpandedFromCenter(long jarg1, TSRect jarg1_, double amount);
    public final static native boolean TSRect_IsNull(long jarg1, TSRect jarg1_);
    public final static native long TSRect_AtOrigin(long jarg1, TSRect jarg1_);
    public final static native long TSRect_Null_get();
    public final static native void TSRect_Null_set(long jarg1, TSRect jarg1_);
    public final static native long TSRect_Zero_get();
    public final static native void TSRect_Zero_set(long jarg1, TSRect jarg1_);
    /**
     * Three constructors build a rectangle from four doubles, from an origin point and size, or
     * empty. The middle form takes two address-and-wrapper pairs.
     */
    public final static native long new_TSRect__SWIG_0(double x, double y, double width, double height);
    public final static native long new_TSRect__SWIG_1(long jarg1, TSPoint origin, long jarg2, TSSize size);
    public final static native long new_TSRect__SWIG_2();
    /**
     * SquareFromCenter is static on the native side because it takes a point and a size but no
     * receiver address.
     */
    public final static native long TSRect_SquareFromCenter(long jarg1, TSPoint point, double size);
    public final static native void delete_TSRect(long jarg1);
    /**
     * Each Color factory is a static native function that returns a new address. The float and int
     * overloads are kept apart by the __SWIG suffixes.
     */
    public final static native long Color_RGBA__SWIG_0(float red, float green, float blue, float alpha);
    public final static native long Color_RGBA__SWIG_1(long jarg1);
    public final static native long Color_RGB__SWIG_0(float red, float green, float blue);
    public final static native long Color_RGB__SWIG_1(int rgb);
    /**
     * The two alpha variants take the receiver and a float alpha and return a new Color address.
     * Mix blends the receiver with a second color by a float amount.
     */
    public final static native long Color_ColorWithAlpha(long jarg1, Color jarg1_, float alpha);
    public final static native long Color_ColorWithAdjustedAlpha(long jarg1, Color jarg1_, float alpha);
    public final static native float Color_Luminosity(long jarg1, Color jarg1_);
    public final static native long Color_ToRGBA(long jarg1, Color jarg1_);
    public final static native java.lang.String Color_ToRGBAHex(long jarg1, Color jarg1_);
    public final static native long Color_Grayscale(float gray, float alpha);
    public final static native long Color_Mix(long jarg1, Color jarg1_, long jarg2, Color other, float amount);
    public final static native boolean Color_IsNull(long jarg1, Color jarg1_);
    /**
     * White, Black and Null have getters but no setters here, so these shared colors cannot be
     * replaced from Java.
     */
    public final static native long Color_White_get();
    public final static native long Color_Black_get();
    public final static native long Color_Null_get();
    public final static native long new_Color();
    public final static native void delete_Color(long jarg1);
    /**
     * ByteVector follows the container shape used by SettingVector and FetchBarsVector. size and
     * capacity come back as long, reserve takes a long, and get and set take an int index.
     * Elements cross as Java char, a 16-bit unsigned type, while the native element's width is
     * defined in native code.
     */
    public final static native void delete_ByteVector(long jarg1);
    public final static native long new_ByteVector__SWIG_0();
    public final static native long new_ByteVector__SWIG_1(long jarg1);
    public final static native long ByteVector_size(long jarg1, ByteVector jarg1_);
    public final static native long ByteVector_capacity(long jarg1, ByteVector jarg1_);
    public final static native void ByteVector_reserve(long jarg1, ByteVector jarg1_, long jarg2);
    public final static native boolean ByteVector_isEmpty(long jarg1, ByteVector jarg1_);
    public final static native void ByteVector_clear(long jarg1, ByteVector jarg1_);
    public final static native void ByteVector_add(long jarg1, ByteVector jarg1_, char value);
    public final static native char ByteVector_get(long jarg1, ByteVector jarg1_, int index);
    public final static native void ByteVector_set(long jarg1, ByteVector jarg1_, int index, char value);
    /**
     * The Image setter takes a Java byte array directly, with no address-and-wrapper pair for the
     * data. GetDataVector and GetLength give native-side views of the stored bytes.
     */
    public final static native long new_Image();
    public final static native void Image_SetData(long jarg1, Image jarg1_, byte[] data);
    public final static native long Image_GetDataVector(long jarg1, Image jarg1_);
    public final static native long Image_GetLength(long jarg1, Image jarg1_);
    public final static native long Image_GetDimensions(long jarg1, Image jarg1_);
    public final static native void Image_SetDimensions(long jarg1, Image jarg1_, long jarg2, TSSize dimensions);
    /**
     * The stretchable shoulders are kept as a TSSize, separate from the dimensions.
     * GetScaledDimensions takes a float scale per call, apart from the scale held by SetScale.
     */
    public final static native long Image_GetStretchableShoulders(long jarg1, Image jarg1_);
    public final static native void Image_SetStretchableShoulders(long jarg1, Image jarg1_, long jarg2, TSSize size);
    public final static native long Image_GetScaledDimensions(long jarg1, Image jarg1_, float scale);
    public final static native float Image_GetScale(long jarg1, Image jarg1_);
    public final static native void Image_SetScale(long jarg1, Image jarg1_, float scale);
    public final static native void delete_Image(long jarg1);
    /**
     * A SingleTouchEvent is built from one point. A TouchEvent is built from an int type and then
     * collects touches through AddTouch. GetTouch takes a long index, and GetTouchCount returns a
     * long count.
     */
    public final static native long new_SingleTouchEvent(long jarg1, TSPoint point);
    public final static native long SingleTouchEvent_point_get(long jarg1, SingleTouchEvent jarg1_);
    public final static native void SingleTouchEvent_point_set(long jarg1, SingleTouchEvent jarg1_, long jarg2, TSPoint value);
    public final static native void delete_SingleTouchEvent(long jarg1);
    public final static native long new_TouchEvent(int type);
    public final static native int TouchEvent_GetType(long jarg1, TouchEvent jarg1_);
    public final static native java.lang.String TouchEvent_GetTypeString(long jarg1, TouchEvent jarg1_);
    public final static native long TouchEvent_GetTouchCount(long jarg1, TouchEvent jarg1_);
    public final static native void TouchEvent_AddTouch(long jarg1, TouchEvent jarg1_, long jarg2, SingleTouchEvent touch);
    public final static native long TouchEvent_GetFirstTouch(long jarg1, TouchEvent jarg1_);
    public final static native long TouchEvent_GetTouch(long jarg1, TouchEvent jarg1_, long jarg2);
    public final static native void delete_TouchEvent(long jarg1);
    /**
     * Each OHLC field is a native Decimal. Getters return its address, and setters take the new
     * value as an address-and-wrapper pair, so setting a field never passes a Java number.
     */
    public final static native long new_OHLCValue();
    public final static native long OHLCValue_open_get(long jarg1, OHLCValue jarg1_);
    public final static native void OHLCValue_open_set(long jarg1, OHLCValue jarg1_, long jarg2, Decimal value);
    public final static native long OHLCValue_high_get(long jarg1, OHLCValue jarg1_);
    public final static native void OHLCValue_high_set(long jarg1, OHLCValue jarg1_, long jarg2, Decimal value);
    public final static native long OHLCValue_low_get(long jarg1, OHLCValue jarg1_);
    public final static native void OHLCValue_low_set(long jarg1, OHLCValue jarg1_, long jarg2, Decimal value);
    public final static native long OHLCValue_close_get(long jarg1, OHLCValue jarg1_);
    public final static native void OHLCValue_close_set(long jarg1, OHLCValue jarg1_, long jarg2, Decimal value);
    public final static native void delete_OHLCValue(long jarg1);
    /**
     * PairValue holds two Decimal fields with the same get and set pattern as OHLCValue.
     */
    public final static native long new_PairValue();
    public final static native long PairValue_value1_get(long jarg1, PairValue jarg1_);
    public final static native void PairValue_value1_set(long jarg1, PairValue jarg1_, long jarg2, Decimal value);
    public final static native long PairValue_value2_get(long jarg1, PairValue jarg1_);
    public final static native void PairValue_value2_set(long jarg1, PairValue jarg1_, long jarg2, Decimal value);
    public final static native void delete_PairValue(long jarg1);
    /**
     * BinaryData accepts a Java byte array and can hand its contents back as a String or as a raw
     * native address through GetDataPtr. The address form is not a Java object and needs no delete
     * call here.
     */
    public final static native void BinaryData_SetData(long jarg1, BinaryData jarg1_, byte[] data);
    public final static native long BinaryData_GetLength(long jarg1, BinaryData jarg1_);
    public final static native long BinaryData_GetDataPtr(long jarg1, BinaryData jarg1_);
    public final static native java.lang.String BinaryData_GetData(long jarg1, BinaryData jarg1_);
    public final static native long new_BinaryData();
    public final static native void delete_BinaryData(long jarg1);
    /**
     * The three constants are read from native code. They have getters only, so Java code cannot
     * change them.
     */
    public final static native double PI_4_get();
    public final static native double PI_2_get();
    public final static native double PI_get();
    /**
     * This entry is called only from the static block above.
     */
    public final static native void swig_module_init();
    /**
     * PlatformInterface is a native class that Java code can subclass. SetInstance stores an
     * instance as the process-wide one, and Instance returns its address.
     */
    public final static native long new_PlatformInterface();
    public final static native void delete_PlatformInterface(long jarg1);
    public final static native void PlatformInterface_SetInstance(long jarg1, PlatformInterface jarg1_);
    public final static native long PlatformInterface_Instance();
    /**
     * These eight virtual calls dispatch through native code. For a Java subclass connected with
     * director_connect, they can end up in the matching SwigDirector_ method below.
     */
    public final static native void PlatformInterface_FileContentsForAppResource(long jarg1, PlatformInterface jarg1_, java.lang.String fileName, long jarg2, BinaryData data);
    public final static native void PlatformInterface_FileContentsForChartResource(long jarg1, PlatformInterface jarg1_, java.lang.String fileName, long jarg2, BinaryData data);
    public final static native void PlatformInterface_ImageForChartFileName(long jarg1, PlatformInterface jarg1_, java.lang.String imageFilePath, long jarg2, Image image);
    public final static native void PlatformInterface_ImageForAppFileName(long jarg1, PlatformInterface jarg1_, java.lang.String imageFilePath, long jarg2, Image image);
    public final static native java.lang.String PlatformInterface_LocalizeString(long jarg1, PlatformInterface jarg1_, java.lang.String string);
    public final static native void PlatformInterface_Log(long jarg1, PlatformInterface jarg1_, java.lang.String message);
    public final static native void PlatformInterface_ThreadStarted(long jarg1, PlatformInterface jarg1_);
    public final static native void PlatformInterface_ThreadExiting(long jarg1, PlatformInterface jarg1_);
    /**
     * The SwigExplicit variants run the native base implementation directly instead of dispatching
     * virtually. A Java override that calls its superclass then reaches native code without
     * looping back into its own override.
     */
    public final static native void PlatformInterface_FileContentsForAppResourceSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String fileName, long jarg2, BinaryData data);
    public final static native void PlatformInterface_FileContentsForChartResourceSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String fileName, long jarg2, BinaryData data);
    public final static native void PlatformInterface_ImageForChartFileNameSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String imageFilePath, long jarg2, Image image);
    public final static native void PlatformInterface_ImageForAppFileNameSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String imageFilePath, long jarg2, Image image);
    public final static native java.lang.String PlatformInterface_LocalizeStringSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String string);
    public final static native void PlatformInterface_LogSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_, java.lang.String message);
    public final static native void PlatformInterface_ThreadStartedSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_);
    public final static native void PlatformInterface_ThreadExitingSwigExplicitPlatformInterface(long jarg1, PlatformInterface jarg1_);
    /**
     * director_connect ties a Java object to its native counterpart at cptr. mem_own and
     * weak_global are passed as given and choose whether the native side owns the memory and
     * whether it holds the Java object weakly.
     */
    public final static native void PlatformInterface_director_connect(PlatformInterface obj, long cptr, boolean mem_own, boolean weak_global);
    /**
     * change_ownership moves responsibility for the native object between the two sides, with the
     * direction chosen by take_or_release.
     */
    public final static native void PlatformInterface_change_ownership(PlatformInterface obj, long cptr, boolean take_or_release);
    /**
     * SettingVector is the container that Setting_GetChildren returns, with the same size,
     * reserve, add, get and set shape as ByteVector but holding Setting elements by address.
     */
    public final static native long new_SettingVector__SWIG_0();
    public final static native long new_SettingVector__SWIG_1(long jarg1);
    public final static native long SettingVector_size(long jarg1, SettingVector jarg1_);
    public final static native long SettingVector_capacity(long jarg1, SettingVector jarg1_);
    public final static native void SettingVector_reserve(long jarg1, SettingVector jarg1_, long jarg2);
    public final static native boolean SettingVector_isEmpty(long jarg1, SettingVector jarg1_);
    public final static native void SettingVector_clear(long jarg1, SettingVector jarg1_);
    public final static native void SettingVector_add(long jarg1, SettingVector jarg1_, long jarg2, Setting value);
    public final static native long SettingVector_get(long jarg1, SettingVector jarg1_, int index);
    public final static native void SettingVector_set(long jarg1, SettingVector jarg1_, int index, long jarg2, Setting value);
    public final static native void delete_SettingVector(long jarg1);
    /**
     * Settings form a tree. Children are listed or looked up by string id, and GetIdWithinParent
     * gives the id a child has under this node.
     */
    public final static native void Setting_NotifySettingsChanged(long jarg1, Setting jarg1_);
    public final static native boolean Setting_HasChildren(long jarg1, Setting jarg1_);
    public final static native int Setting_GetChildCount(long jarg1, Setting jarg1_);
    public final static native long Setting_GetChildren(long jarg1, Setting jarg1_);
    public final static native long Setting_GetChildById(long jarg1, Setting jarg1_, java.lang.String id);
    /**
     * Each As*Setting call returns the address of a typed view of the same setting, so the Java
     * side can wrap it in the matching subclass.
     */
    public final static native long Setting_AsBooleanSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsDateSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsLineStyleSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsLineThicknessSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsNumberSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsColorSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsListSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsTextSetting(long jarg1, Setting jarg1_);
    public final static native long Setting_AsGroupSetting(long jarg1, Setting jarg1_);
    public final static native boolean Setting_IsValid(long jarg1, Setting jarg1_);
    public final static native java.lang.String Setting_GetDescription(long jarg1, Setting jarg1_);
    public final static native java.lang.String Setting_GetValidationErrorMessage(long jarg1, Setting jarg1_);
    public final static native boolean Setting_IsUserVisible(long jarg1, Setting jarg1_);
    public final static native boolean Setting_IsUserEditable(long jarg1, Setting jarg1_);
    public final static native java.lang.String Setting_GetIdWithinParent(long jarg1, Setting jarg1_, long jarg2, Setting childSetting);
    /**
     * ToJsonString and FromJson convert a whole setting to and from JSON text in native code. No
     * parsing happens in Java.
     */
    public final static native java.lang.String Setting_ToJsonString(long jarg1, Setting jarg1_);
    public final static native void Setting_FromJson(long jarg1, Setting jarg1_, java.lang.String jsonString);
    public final static native void delete_Setting(long jarg1);
    /**
     * Each typed setting class has its own *_SWIGSmartPtrUpcast. It converts the address of a
     * smart pointer to the derived type into one usable where a base Setting is expected.
     */
    public final static native long BooleanSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_BooleanSetting(long jarg1);
    public final static native boolean BooleanSetting_GetBoolean(long jarg1, BooleanSetting jarg1_);
    public final static native void BooleanSetting_SetBoolean(long jarg1, BooleanSetting jarg1_, boolean value);
    public final static native long ColorSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_ColorSetting(long jarg1);
    /**
     * Color, date, line style and line thickness values cross as plain ints. Number values cross
     * as Decimal addresses.
     */
    public final static native int ColorSetting_GetColor(long jarg1, ColorSetting jarg1_);
    public final static native void ColorSetting_SetColor(long jarg1, ColorSetting jarg1_, int color);
    public final static native long DateSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_DateSetting(long jarg1);
    public final static native int DateSetting_GetDate(long jarg1, DateSetting jarg1_);
    public final static native void DateSetting_SetDate(long jarg1, DateSetting jarg1_, int date);
    public final static native long ListSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_ListSetting(long jarg1);
    /**
     * ListSetting_Size returns a long count, and SettingAtIndex takes a long index and returns the
     * address of the element setting.
     */
    public final static native long ListSetting_Size(long jarg1, ListSetting jarg1_);
    public final static native long ListSetting_SettingAtIndex(long jarg1, ListSetting jarg1_, long index);
    /**
     * The nested Java type DisplayTypeFormatter.IncrementSchedule is flattened into one
     * underscore-joined native name. Its low, high and stepSize fields are Decimals reached by
     * address.
     */
    public final static native long DisplayTypeFormatter_IncrementSchedule_low_get(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_);
    public final static native void DisplayTypeFormatter_IncrementSchedule_low_set(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_, long jarg2, Decimal value);
    public final static native long DisplayTypeFormatter_IncrementSchedule_high_get(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_);
    public final static native void DisplayTypeFormatter_IncrementSchedule_high_set(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_, long jarg2, Decimal value);
    public final static native long DisplayTypeFormatter_IncrementSchedule_stepSize_get(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_);
    public final static native void DisplayTypeFormatter_IncrementSchedule_stepSize_set(long jarg1, DisplayTypeFormatter.IncrementSchedule jarg1_, long jarg2, Decimal value);
    public final static native long new_DisplayTypeFormatter_IncrementSchedule();
    public final static native void delete_DisplayTypeFormatter_IncrementSchedule(long jarg1);
    /**
     * Five constructor overloads build a formatter from nothing, from an int type, from type,
     * precision, denominator and a Decimal, from another formatter, or from a single int.
     */
    public final static native long new_DisplayTypeFormatter__SWIG_0();
    public final static native long new_DisplayTypeFormatter__SWIG_1(int type);
    public final static native long new_DisplayTypeFormatter__SWIG_2(int displayType, int precision, int denominator, long jarg1, Decimal value);
    public final static native long new_DisplayTypeFormatter__SWIG_3(long jarg1, DisplayTypeFormatter other);
    public final static native long new_DisplayTypeFormatter__SWIG_4(int value);
    public final static native int DisplayTypeFormatter_DecimalPrecision(long jarg1, DisplayTypeFormatter jarg1_);
    /**
     * Increment and decrement each come in two forms, with and without an int step count. Each
     * returns the address of a new Decimal.
     */
    public final static native long DisplayTypeFormatter_IncrementValue__SWIG_0(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal from, int steps);
    public final static native long DisplayTypeFormatter_IncrementValue__SWIG_1(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal from);
    public final static native long DisplayTypeFormatter_DecrementValue__SWIG_0(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal from, int steps);
    public final static native long DisplayTypeFormatter_DecrementValue__SWIG_1(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal from);
    public final static native long DisplayTypeFormatter_SmallestIncrementForValue(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal from, int steps);
    public final static native long DisplayTypeFormatter_Truncate(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value);
    public final static native long DisplayTypeFormatter_RoundToNearestMinMove(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value);
    /**
     * GetMinMove has a form that takes a value and step count and a form that takes neither.
     * SetMinMove replaces the stored min move that the second form reads back.
     */
    public final static native long DisplayTypeFormatter_GetMinMove__SWIG_0(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value, int steps);
    public final static native void DisplayTypeFormatter_SetMinMove(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal newMinMove);
    public final static native long DisplayTypeFormatter_GetMinMove__SWIG_1(long jarg1, DisplayTypeFormatter jarg1_);
    public final static native long DisplayTypeFormatter_GetTickSize(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value, int steps);
    public final static native java.lang.String DisplayTypeFormatter_UserEditableString(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value);
    public final static native java.lang.String DisplayTypeFormatter_AbbreviatedString(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal value);
    /**
     * StringFromNumber has three overloads that add the flags forPlotAxisLabel and
     * trimTrailingZeros one at a time. NumberFromString goes the other way and returns a Decimal
     * address.
     */
    public final static native java.lang.String DisplayTypeFormatter_StringFromNumber__SWIG_0(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal number);
    public final static native java.lang.String DisplayTypeFormatter_StringFromNumber__SWIG_1(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal number, boolean forPlotAxisLabel);
    public final static native java.lang.String DisplayTypeFormatter_StringFromNumber__SWIG_2(long jarg1, DisplayTypeFormatter jarg1_, long jarg2, Decimal number, boolean forPlotAxisLabel, boolean trimTrailingZeros);
    public final static native long DisplayTypeFormatter_NumberFromString(long jarg1, DisplayTypeFormatter jarg1_, java.lang.String numberString);
    public final static native boolean DisplayTypeFormatter_IsDecimal(long jarg1, DisplayTypeFormatter jarg1_);
    public final static native boolean DisplayTypeFormatter_IsFractional(long jarg1, DisplayTypeFormatter jarg1_);
    /**
     * The four setters switch the formatter between a generic int type, decimal precision,
     * single-fraction denominator and a numerator-and-denominator fractional form. IsDecimal and
     * IsFractional report which kind is set.
     */
    public final static native void DisplayTypeFormatter_SetDisplayType(long jarg1, DisplayTypeFormatter jarg1_, int type);
    public final static native void DisplayTypeFormatter_SetDisplayTypeDecimal(long jarg1, DisplayTypeFormatter jarg1_, int precision);
    public final static native void DisplayTypeFormatter_SetDisplayTypeSingleFractional(long jarg1, DisplayTypeFormatter jarg1_, int denominator);
    public final static native void DisplayTypeFormatter_SetDisplayTypeMultiFractional(long jarg1, DisplayTypeFormatter jarg1_, int numerator, int denominator);
    public final static native void DisplayTypeFormatter_SetAllowsNegativeValues(long jarg1, DisplayTypeFormatter jarg1_, boolean allows);
    public final static native void DisplayTypeFormatter_SetIncrementBehavior(long jarg1, DisplayTypeFormatter jarg1_, int behavior);
    public final static native void delete_DisplayTypeFormatter(long jarg1);
    public final static native long NumberSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_NumberSetting(long jarg1);
    /**
     * A NumberSetting number is a Decimal reached by address. SetValueFromString takes text
     * instead, and GetDisplayType returns the address of the formatter used for this setting.
     */
    public final static native long NumberSetting_GetNumber(long jarg1, NumberSetting jarg1_);
    public final static native void NumberSetting_SetNumber(long jarg1, NumberSetting jarg1_, long jarg2, Decimal num);
    public final static native java.lang.String NumberSetting_GetEditableStringValue(long jarg1, NumberSetting jarg1_);
    public final static native void NumberSetting_SetValueFromString(long jarg1, NumberSetting jarg1_, java.lang.String stringValue);
    public final static native long NumberSetting_GetDisplayType(long jarg1, NumberSetting jarg1_);
    public final static native long GroupSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_GroupSetting(long jarg1);
    public final static native int LineStyleSetting_GetLineStyle(long jarg1, LineStyleSetting jarg1_);
    public final static native long LineStyleSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void LineStyleSetting_SetLineStyle(long jarg1, LineStyleSetting jarg1_, int lineStyle);
    public final static native void delete_LineStyleSetting(long jarg1);
    /**
     * LineStyleTypeToString and the two LineThickness conversions are free functions that take
     * only the enum int, with no setting address.
     */
    public final static native java.lang.String LineStyleTypeToString(int lineStyle);
    public final static native int LineThicknessSetting_GetLineThickness(long jarg1, LineThicknessSetting jarg1_);
    public final static native long LineThicknessSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void LineThicknessSetting_SetLineThickness(long jarg1, LineThicknessSetting jarg1_, int lineThickness);
    public final static native void delete_LineThicknessSetting(long jarg1);
    public final static native java.lang.String LineThicknessTypeToString(int lineThickness);
    public final static native double LineThicknessTypeToValue(int lineThickness);
    public final static native long TextSetting_SWIGSmartPtrUpcast(long jarg1);
    public final static native void delete_TextSetting(long jarg1);
    public final static native java.lang.String TextSetting_GetText(long jarg1, TextSetting jarg1_);
    public final static native void TextSetting_SetText(long jarg1, TextSetting jarg1_, java.lang.String text);
    /**
     * DrawingObject calls take the object's address. HitTest takes a point and VisibleTest takes a
     * rectangle, each as an address-and-wrapper pair.
     */
    public final static native void DrawingObject_Delete(long jarg1, DrawingObject jarg1_);
    public final static native long DrawingObject_GetSettings(long jarg1, DrawingObject jarg1_);
    public final static native long DrawingObject_NumberOfPoints(long jarg1, DrawingObject jarg1_);
    public final static native boolean DrawingObject_IsFullyDefined(long jarg1, DrawingObject jarg1_);
    public final static native int DrawingObject_GetTool(long jarg1, DrawingObject jarg1_);
    public final static native boolean DrawingObject_HitTest(long jarg1, DrawingObject jarg1_, long jarg2, TSPoint pnt);
    public final static native boolean DrawingObject_VisibleTest(long jarg1, DrawingObject jarg1_, long jarg2, TSRect rect);
    public final static native void DrawingObject_SaveChanges(long jarg1, DrawingObject jarg1_);
    public final static native long DrawingObject_GetColorPalette(long jarg1, DrawingObject jarg1_);
    /**
     * DrawingObject has its own SWIGUpcast, which converts its address into the address of its
     * base-class part for calls that expect the base type.
     */
    public final static native long DrawingObject_SWIGUpcast(long jarg1);
    public final static native void delete_DrawingObject(long jarg1);
    /**
     * A FetchBarsRequest carries an int earliest x and a plot group id. FetchBarsVector collects
     * such requests and is the type passed to FetchMoreGroupData.
     */
    public final static native long new_FetchBarsRequest();
    public final static native void delete_FetchBarsRequest(long jarg1);
    public final static native int FetchBarsRequest_GetEarliestX(long jarg1, FetchBarsRequest jarg1_);
    public final static native java.lang.String FetchBarsRequest_GetPlotGroupId(long jarg1, FetchBarsRequest jarg1_);
    public final static native long new_FetchBarsVector__SWIG_0();
    public final static native long new_FetchBarsVector__SWIG_1(long jarg1);
    public final static native long FetchBarsVector_size(long jarg1, FetchBarsVector jarg1_);
    public final static native long FetchBarsVector_capacity(long jarg1, FetchBarsVector jarg1_);
    public final static native void FetchBarsVector_reserve(long jarg1, FetchBarsVector jarg1_, long jarg2);
    public final static native boolean FetchBarsVector_isEmpty(long jarg1, FetchBarsVector jarg1_);
    public final static native void FetchBarsVector_clear(long jarg1, FetchBarsVector jarg1_);
    public final static native void FetchBarsVector_add(long jarg1, FetchBarsVector jarg1_, long jarg2, FetchBarsRequest value);
    public final static native long FetchBarsVector_get(long jarg1, FetchBarsVector jarg1_, int index);
    public final static native void FetchBarsVector_set(long jarg1, FetchBarsVector jarg1_, int index, long jarg2, FetchBarsRequest value);
    public final static native void delete_FetchBarsVector(long jarg1);
    /**
     * A ChartEngine is built around a ChartExternalInterface passed as an address-and-wrapper
     * pair, so native code can call back into the Java side through it.
     */
    public final static native long new_ChartEngine(long jarg1, ChartExternalInterface chartInterface);
    public final static native void delete_ChartEngine(long jarg1);
    /**
     * Initialize takes the display scale, and Resize takes a new view size with a scale, so a
     * scale change arrives through either call. Render and Reload take only the engine address.
     */
    public final static native void ChartEngine_Initialize(long jarg1, ChartEngine jarg1_, float scale);
    public final static native void ChartEngine_Reload(long jarg1, ChartEngine jarg1_);
    public final static native void ChartEngine_Render(long jarg1, ChartEngine jarg1_);
    public final static native void ChartEngine_Resize(long jarg1, ChartEngine jarg1_, long jarg2, TSSize viewSize, float scale);
    public final static native void ChartEngine_ScrollToLatestBar(long jarg1, ChartEngine jarg1_);
    public final static native void ChartEngine_Zoom(long jarg1, ChartEngine jarg1_, double zoomFactor);
    public final static native void ChartEngine_ClearData(long jarg1, ChartEngine jarg1_);
    public final static native long ChartEngine_GetChartConfig(long jarg1, ChartEngine jarg1_);
    public final static native int ChartEngine_GetDrawingTool(long jarg1, ChartEngine jarg1_);
    public final static native long ChartEngine_GetDrawingObjectSettings(long jarg1, ChartEngine jarg1_);
    /**
     * Touch forwards one TouchEvent built from the touch calls above. Region, theme and drawing
     * tool are set as native enum ints.
     */
    public final static native void ChartEngine_Touch(long jarg1, ChartEngine jarg1_, long jarg2, TouchEvent touch);
    public final static native void ChartEngine_SetRegion(long jarg1, ChartEngine jarg1_, int region);
    public final static native void ChartEngine_SetTheme(long jarg1, ChartEngine jarg1_, int theme);
    public final static native void ChartEngine_SetDrawingTool(long jarg1, ChartEngine jarg1_, int tool);
    public final static native void ChartEngine_SetDrawingObjectSettingsIcon(long jarg1, ChartEngine jarg1_, java.lang.String imageName);
    public final static native void ChartEngine_TakeScreenshot(long jarg1, ChartEngine jarg1_);
    /**
     * UpdateOrder carries the order price as a Decimal address, with quantity, type and status as
     * ints. The string orderId is the key that DeleteOrder later uses.
     */
    public final static native void ChartEngine_UpdateOrder(long jarg1, ChartEngine jarg1_, java.lang.String orderId, long jarg2, Decimal price, int quantity, int orderType, java.lang.String displayText, int orderStatus);
    public final static native void ChartEngine_DeleteOrder(long jarg1, ChartEngine jarg1_, java.lang.String orderId);
    public final static native void ChartEngine_DeleteAllOrders(long jarg1, ChartEngine jarg1_);
    /**
     * Interval buttons are addressed by the string identifier given to CreateIntervalButton. Each
     * later setter uses that same identifier.
     */
    public final static native void ChartEngine_CreateIntervalButton(long jarg1, ChartEngine jarg1_, java.lang.String identifier, java.lang.String displayText);
    public final static native void ChartEngine_DeleteAllIntervalButtons(long jarg1, ChartEngine jarg1_);
    public final static native void ChartEngine_SetIntervalButtonImage(long jarg1, ChartEngine jarg1_, java.lang.String identifier, java.lang.String imageName);
    public final static native void ChartEngine_SetIntervalButtonEnabled(long jarg1, ChartEngine jarg1_, java.lang.String identifier, boolean enabled);
    public final static native void ChartEngine_SetIntervalButtonIsSelected(long jarg1, ChartEngine jarg1_, java.lang.String identifier, boolean selected);
    public final static native void ChartEngine_SetIntervalButtonBackgroundImage(long jarg1, ChartEngine jarg1_, java.lang.String identifier, java.lang.String imageName);
    /**
     * Each creation call takes its parent's string id: a plot group names a plot area, and each
     * plot names a plot group. AddPlotGroupToPlotArea and AddPlotToPlotGroup link existing ids.
     */
    public final static native void ChartEngine_CreatePlotArea(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId);
    public final static native void ChartEngine_SetPlotAreaTitle(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId, java.lang.String title);
    public final static native void ChartEngine_SetPlotAreaDisplayWeight(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId, float weight);
    public final static native void ChartEngine_SetPlotAreaDisplayType(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId, long jarg2, DisplayTypeFormatter formatter);
    public final static native void ChartEngine_AddPlotAreaWatermarkLine(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId, java.lang.String color, double yValue);
    public final static native void ChartEngine_ClearPlotAreaWatermark(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId);
    public final static native void ChartEngine_CreatePlotGroup(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId, java.lang.String plotAreaId);
    public final static native void ChartEngine_RemovePlotGroup(long jarg1, ChartEngine jarg1_, java.lang.String identifier);
    public final static native void ChartEngine_AddPlotGroupToPlotArea(long jarg1, ChartEngine jarg1_, java.lang.String plotAreaId, java.lang.String plotGroupId);
    public final static native void ChartEngine_AddPlotToPlotGroup(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId, java.lang.String plotId);
    /**
     * SetPlotGroupButtonTextOffset and SetPlotGroupButtonShowValues take no plot group id, unlike
     * the other plot group button setters around them.
     */
    public final static native void ChartEngine_SetPlotGroupButtonTextOffset(long jarg1, ChartEngine jarg1_, long jarg2, TSPoint pointOffset);
    public final static native void ChartEngine_SetPlotGroupButtonHidden(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId, boolean hidden);
    public final static native void ChartEngine_SetPlotGroupButtonShowValues(long jarg1, ChartEngine jarg1_, boolean showValues);
    public final static native void ChartEngine_SetPlotGroupName(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId, java.lang.String name);
    public final static native void ChartEngine_SetPlotGroupHidden(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId, boolean hidden);
    public final static native void ChartEngine_SetPlotGroupButtonBackgroundImage(long jarg1, ChartEngine jarg1_, java.lang.String plotGroupId);
    public final static native void ChartEngine_CreateOHLCPlot(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String plotGroupId);
    public final static native void ChartEngine_CreateDecimalPlot(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String plotGroupId);
    public final static native void ChartEngine_CreateShadingPlot(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String plotGroupId);
    public final static native void ChartEngine_SetPlotDisplayType(long jarg1, ChartEngine jarg1_, java.lang.String plotId, long jarg2, DisplayTypeFormatter formatter);
    public final static native void ChartEngine_SetPlotYAxisLabelValue(long jarg1, ChartEngine jarg1_, java.lang.String plotId, long jarg2, Decimal value);
    public final static native void ChartEngine_SetPlotColor(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String color);
    public final static native void ChartEngine_SetPlotHidden(long jarg1, ChartEngine jarg1_, java.lang.String plotId, boolean hidden);
    /**
     * SetShadingPlotColor has two overloads, with and without includeColorPickers. Colors are
     * passed as strings here, not as Color addresses.
     */
    public final static native void ChartEngine_SetShadingPlotColor__SWIG_0(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String colorStr, boolean includeColorPickers);
    public final static native void ChartEngine_SetShadingPlotColor__SWIG_1(long jarg1, ChartEngine jarg1_, java.lang.String plotId, java.lang.String colorStr);
    public final static native void ChartEngine_SetOHLCPlotType(long jarg1, ChartEngine jarg1_, java.lang.String plotId, int plotType);
    public final static native void ChartEngine_SetDecimalPlotType(long jarg1, ChartEngine jarg1_, java.lang.String plotId, int plotType);
    /**
     * SetPlotData has three overloads that differ only in the value type: a single Decimal, an
     * OHLCValue or a PairValue, each with an int bar index.
     */
    public final static native void ChartEngine_SetPlotData__SWIG_0(long jarg1, ChartEngine jarg1_, java.lang.String plotId, int barIndex, long jarg2, Decimal value);
    public final static native void ChartEngine_SetPlotData__SWIG_1(long jarg1, ChartEngine jarg1_, java.lang.String plotId, int barIndex, long jarg2, OHLCValue value);
    public final static native void ChartEngine_SetPlotData__SWIG_2(long jarg1, ChartEngine jarg1_, java.lang.String plotId, int barIndex, long jarg2, PairValue value);
    public final static native long ChartEngine_GetActiveColorPalette(long jarg1, ChartEngine jarg1_);
    /**
     * Action buttons follow the same string-id pattern as interval buttons. The alert and trade
     * button setters take only an image file name because those buttons have no id.
     */
    public final static native void ChartEngine_CreateActionButton(long jarg1, ChartEngine jarg1_, java.lang.String buttonId);
    public final static native void ChartEngine_SetActionButtonImage(long jarg1, ChartEngine jarg1_, java.lang.String buttonId, java.lang.String imageFileName);
    public final static native void ChartEngine_SetActionButtonEnabled(long jarg1, ChartEngine jarg1_, java.lang.String buttonId, boolean isEnabled);
    public final static native void ChartEngine_SetActionButtonBackgroundImage(long jarg1, ChartEngine jarg1_, java.lang.String buttonId, java.lang.String backgroundImageFileName);
    public final static native void ChartEngine_DeleteActionButton(long jarg1, ChartEngine jarg1_, java.lang.String buttonId);
    public final static native void ChartEngine_SetChartAlertButtonBackgroundImage(long jarg1, ChartEngine jarg1_, java.lang.String imageFileName);
    public final static native void ChartEngine_SetChartTradeButtonBackgroundImage(long jarg1, ChartEngine jarg1_, java.lang.String imageFileName);
    public final static native void ChartEngine_DeleteAllDrawings(long jarg1, ChartEngine jarg1_);
    /**
     * ScrollPage takes an int page count, and ScrollToPercentage takes a double. The visible range
     * is read and written as a TSRangeFloat address.
     */
    public final static native void ChartEngine_ScrollPage(long jarg1, ChartEngine jarg1_, int pageCount);
    public final static native void ChartEngine_ScrollToPercentage(long jarg1, ChartEngine jarg1_, double percentage);
    public final static native long ChartEngine_GetVisibleIndexRange(long jarg1, ChartEngine jarg1_);
    public final static native void ChartEngine_SetVisibleIndexRange(long jarg1, ChartEngine jarg1_, long jarg2, TSRangeFloat rangeValue);
    /**
     * By their parameter names, daily open and close times are ints in HHMM form, so a 09:30 open
     * would be 930. The identifier ties together the create, delete and shading calls.
     */
    public final static native void ChartEngine_CreateDailyTimeRange(long jarg1, ChartEngine jarg1_, java.lang.String identifier, int openTimeAsHHMM, int closeTimeAsHHMM);
    public final static native void ChartEngine_DeleteDailyTimeRange(long jarg1, ChartEngine jarg1_, java.lang.String identifier);
    public final static native void ChartEngine_SetDailyTimeRangeExcludedShading(long jarg1, ChartEngine jarg1_, java.lang.String identifier, boolean useExcludedShading);
    /**
     * ChartExternalInterface is the callback side of the engine. It has its own ownership and
     * director hooks, just as PlatformInterface has.
     */
    public final static native void ChartExternalInterface_change_ownership(ChartExternalInterface obj, long cptr, boolean take_or_release);
    public final static native long new_ChartExternalInterface();
    public final static native void delete_ChartExternalInterface(long jarg1);
    /**
     * Native code calls these entries to run each callback's native implementation. The
     * Java-facing dispatch goes through the SwigDirector_ChartExternalInterface_* methods below.
     */
    public final static native void ChartExternalInterface_ActionButtonClicked(long jarg1, ChartExternalInterface jarg1_, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_IntervalButtonClicked(long jarg1, ChartExternalInterface jarg1_, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_PlotGroupButtonClicked(long jarg1, ChartExternalInterface jarg1_, java.lang.String plotGroupId, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_FetchMoreGroupData(long jarg1, ChartExternalInterface jarg1_, long jarg2, FetchBarsVector requests);
    public final static native void ChartExternalInterface_ChartAlertButtonClicked(long jarg1, ChartExternalInterface jarg1_, long jarg2, Decimal interestPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_ChartTradeButtonClicked(long jarg1, ChartExternalInterface jarg1_, long jarg2, Decimal interestPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_ModifyOrder(long jarg1, ChartExternalInterface jarg1_, java.lang.String orderId, long jarg2, Decimal newLimitPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_EditObjectSettings(long jarg1, ChartExternalInterface jarg1_, long jarg2, DrawingObject object, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_DrawingToolChanged(long jarg1, ChartExternalInterface jarg1_, int tool);
    /**
     * The screenshot arrives as a Java byte array named for JPEG data, together with its pixel
     * size as a TSSizeInt address.
     */
    public final static native void ChartExternalInterface_ScreenshotRendered(long jarg1, ChartExternalInterface jarg1_, byte[] imageDataJPG, long jarg2, TSSizeInt imageSize);
    public final static native void ChartExternalInterface_DrawingObjectsChanged(long jarg1, ChartExternalInterface jarg1_, java.lang.String drawingObjectsJSON);
    public final static native void ChartExternalInterface_RequestRender(long jarg1, ChartExternalInterface jarg1_);
    public final static native void ChartExternalInterface_UpdateScrollPosition(long jarg1, ChartExternalInterface jarg1_, double offset, double range);
    public final static native void ChartExternalInterface_PreRender(long jarg1, ChartExternalInterface jarg1_);
    public final static native void ChartExternalInterface_PostRender(long jarg1, ChartExternalInterface jarg1_);
    /**
     * As with PlatformInterface, the SwigExplicit variants call the native base implementation
     * directly. A Java override can then call its superclass without recursing into itself.
     */
    public final static native void ChartExternalInterface_ActionButtonClickedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_IntervalButtonClickedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_PlotGroupButtonClickedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, java.lang.String plotGroupId, java.lang.String buttonId, long jarg2, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_FetchMoreGroupDataSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, long jarg2, FetchBarsVector requests);
    public final static native void ChartExternalInterface_ChartAlertButtonClickedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, long jarg2, Decimal interestPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_ChartTradeButtonClickedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, long jarg2, Decimal interestPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_ModifyOrderSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, java.lang.String orderId, long jarg2, Decimal newLimitPrice, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_EditObjectSettingsSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, long jarg2, DrawingObject object, long jarg3, TSRect buttonDrawRect);
    public final static native void ChartExternalInterface_DrawingToolChangedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, int tool);
    public final static native void ChartExternalInterface_ScreenshotRenderedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, byte[] imageDataJPG, long jarg2, TSSizeInt imageSize);
    public final static native void ChartExternalInterface_DrawingObjectsChangedSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, java.lang.String drawingObjectsJSON);
    public final static native void ChartExternalInterface_RequestRenderSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_);
    public final static native void ChartExternalInterface_UpdateScrollPositionSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_, double offset, double range);
    public final static native void ChartExternalInterface_PreRenderSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_);
    public final static native void ChartExternalInterface_PostRenderSwigExplicitChartExternalInterface(long jarg1, ChartExternalInterface jarg1_);
    /**
     * director_connect must run before native code can dispatch any ChartExternalInterface
     * callback to a Java subclass. mem_own and weak_global have the same meaning as in the
     * PlatformInterface version.
     */
    public final static native void ChartExternalInterface_director_connect(ChartExternalInterface obj, long cptr, boolean mem_own, boolean weak_global);

    // Callbacks invoked from native code; they wrap the raw pointers and forward to the Java implementation.
    public static void SwigDirector_PlatformInterface_FileContentsForAppResource(PlatformInterface jself, java.lang.String fileName, long jarg2) {
        // A zero address becomes a Java null instead of a wrapper around address 0. The false flag
        // creates a wrapper that does not take ownership, so the native caller keeps the buffer it
        // asked Java to fill.
        jself.FileContentsForAppResource(fileName, jarg2 == 0L ? null : new BinaryData(jarg2, false));
    }

    public static void SwigDirector_PlatformInterface_FileContentsForChartResource(PlatformInterface jself, java.lang.String fileName, long jarg2) {
        // This has the same null mapping and non-owning wrapper as the app-resource callback. The
        // only difference is which Java method receives it.
        jself.FileContentsForChartResource(fileName, jarg2 == 0L ? null : new BinaryData(jarg2, false));
    }

    public static void SwigDirector_PlatformInterface_ImageForChartFileName(PlatformInterface jself, java.lang.String imageFilePath, long jarg2) {
        // The Image is wrapped without ownership, so the Java implementation fills the native
        // image in place. It does not free it when the wrapper is collected.
        jself.ImageForChartFileName(imageFilePath, jarg2 == 0L ? null : new Image(jarg2, false));
    }

    public static void SwigDirector_PlatformInterface_ImageForAppFileName(PlatformInterface jself, java.lang.String imageFilePath, long jarg2) {
        jself.ImageForAppFileName(imageFilePath, jarg2 == 0L ? null : new Image(jarg2, false));
    }

    public static java.lang.String SwigDirector_PlatformInterface_LocalizeString(PlatformInterface jself, java.lang.String string) {
        // The returned Java string goes back to native code as the localized text. A null return
        // is handed back without any check here.
        return jself.LocalizeString(string);
    }

    public static void SwigDirector_PlatformInterface_Log(PlatformInterface jself, java.lang.String message) {
        // Logging, thread start and thread exit forward with no conversion because they carry only
        // a string or nothing.
        jself.Log(message);
    }

    public static void SwigDirector_PlatformInterface_ThreadStarted(PlatformInterface jself) {
        jself.ThreadStarted();
    }

    public static void SwigDirector_PlatformInterface_ThreadExiting(PlatformInterface jself) {
        jself.ThreadExiting();
    }

    public static void SwigDirector_ChartExternalInterface_FetchMoreGroupData(ChartExternalInterface jself, long jarg2) {
        // The request vector is wrapped without ownership, so the list stays owned by native code
        // after the callback returns.
        jself.FetchMoreGroupData(jarg2 == 0L ? null : new FetchBarsVector(jarg2, false));
    }

    public static void SwigDirector_ChartExternalInterface_ChartAlertButtonClicked(ChartExternalInterface jself, long jarg2, long jarg3) {
        // Unlike the pointer callbacks, the Decimal and TSRect are wrapped with true and without a
        // zero check. The Java wrappers therefore take ownership of these values.
        jself.ChartAlertButtonClicked(new Decimal(jarg2, true), new TSRect(jarg3, true));
    }

    public static void SwigDirector_ChartExternalInterface_ChartTradeButtonClicked(ChartExternalInterface jself, long jarg2, long jarg3) {
        jself.ChartTradeButtonClicked(new Decimal(jarg2, true), new TSRect(jarg3, true));
    }

    public static void SwigDirector_ChartExternalInterface_ModifyOrder(ChartExternalInterface jself, java.lang.String orderId, long jarg2, long jarg3) {
        // The order id string passes through as is. The new limit price and the button rectangle
        // are wrapped as owned Decimal and TSRect objects.
        jself.ModifyOrder(orderId, new Decimal(jarg2, true), new TSRect(jarg3, true));
    }

    public static void SwigDirector_ChartExternalInterface_EditObjectSettings(ChartExternalInterface jself, long jarg2, long jarg3) {
        // This mixes both rules. The DrawingObject is treated as a possibly-zero, non-owned
        // pointer, while the rectangle is an owned value with no zero check.
        jself.EditObjectSettings(jarg2 == 0L ? null : new DrawingObject(jarg2, false), new TSRect(jarg3, true));
    }

    public static void SwigDirector_ChartExternalInterface_DrawingToolChanged(ChartExternalInterface jself, int tool) {
        // The raw int tool value is turned into a DrawingTool through swigToEnum before it reaches
        // Java code, so implementations never see the int.
        jself.DrawingToolChanged(DrawingTool.swigToEnum(tool));
    }

    public static void SwigDirector_ChartExternalInterface_ScreenshotRendered(ChartExternalInterface jself, byte[] imageDataJPG, long jarg2) {
        // The JPEG bytes are already a Java byte array and pass through unchanged. The image size
        // is wrapped as an owned TSSizeInt.
        jself.ScreenshotRendered(imageDataJPG, new TSSizeInt(jarg2, true));
    }

    public static void SwigDirector_ChartExternalInterface_DrawingObjectsChanged(ChartExternalInterface jself, java.lang.String drawingObjectsJSON) {
        jself.DrawingObjectsChanged(drawingObjectsJSON);
    }

    public static void SwigDirector_ChartExternalInterface_IntervalButtonClicked(ChartExternalInterface jself, java.lang.String buttonId, long jarg2) {
        // All three button callbacks wrap their draw rectangle as an owned TSRect. The string ids
        // pass through as given.
        jself.IntervalButtonClicked(buttonId, new TSRect(jarg2, true));
    }

    public static void SwigDirector_ChartExternalInterface_PlotGroupButtonClicked(ChartExternalInterface jself, java.lang.String plotGroupId, java.lang.String buttonId, long jarg2) {
        jself.PlotGroupButtonClicked(plotGroupId, buttonId, new TSRect(jarg2, true));
    }

    public static void SwigDirector_ChartExternalInterface_ActionButtonClicked(ChartExternalInterface jself, java.lang.String buttonId, long jarg2) {
        jself.ActionButtonClicked(buttonId, new TSRect(jarg2, true));
    }

    public static void SwigDirector_ChartExternalInterface_RequestRender(ChartExternalInterface jself) {
        // The render hooks carry no data. UpdateScrollPosition passes its offset and range doubles
        // straight through.
        jself.RequestRender();
    }

    public static void SwigDirector_ChartExternalInterface_UpdateScrollPosition(ChartExternalInterface jself, double offset, double range) {
        jself.UpdateScrollPosition(offset, range);
    }

    public static void SwigDirector_ChartExternalInterface_PreRender(ChartExternalInterface jself) {
        jself.PreRender();
    }

    public static void SwigDirector_ChartExternalInterface_PostRender(ChartExternalInterface jself) {
        jself.PostRender();
    }
}
