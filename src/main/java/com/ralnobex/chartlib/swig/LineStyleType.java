/*
 * Lists the line styles with the integer codes used by native code and converts codes back to
 * constants; Solid is pinned to 0 and the rest count up, giving 0 through 5.
 */
package com.ralnobex.chartlib.swig;

public enum LineStyleType {
    Solid(0),
    Dotted,
    Dashed,
    LongDash,
    LongShortDash,
    LongShortShortDash;

    public final int swigValue;

    private LineStyleType() {
        // The counter lives in a nested class because an enum constructor may not read the enum's
        // own non-constant static fields.
        this.swigValue = SwigNext.next++;
    }

    public static LineStyleType swigToEnum(int swigValue) {
        LineStyleType[] swigValues = LineStyleType.class.getEnumConstants();
        // An out-of-range code such as 6 fails the bounds check, finds no match in the scan and
        // throws IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (LineStyleType swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + LineStyleType.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private LineStyleType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private LineStyleType(LineStyleType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
