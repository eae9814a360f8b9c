/*
 * Static helpers that pass an enum's native code to chartlibJNI and return the resulting label or
 * thickness value. The PI getters read their constants from the native side on every call.
 */
package com.ralnobex.chartlib.swig;

public class chartlib {
  public static String LineStyleTypeToString(LineStyleType whichStyle) {
    return chartlibJNI.LineStyleTypeToString(whichStyle.swigValue());
  }

  public static String LineThicknessTypeToString(LineThicknessType whichThickness) {
    return chartlibJNI.LineThicknessTypeToString(whichThickness.swigValue());
  }

  public static double LineThicknessTypeToValue(LineThicknessType whichThickness) {
    return chartlibJNI.LineThicknessTypeToValue(whichThickness.swigValue());
  }

  public static double getPI() {
    return chartlibJNI.PI_get();
  }

  public static double getPI_2() {
    return chartlibJNI.PI_2_get();
  }

  public static double getPI_4() {
    return chartlibJNI.PI_4_get();
  }

}
