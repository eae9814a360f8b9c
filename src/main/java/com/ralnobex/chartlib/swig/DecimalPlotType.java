/*
 * Lists the decimal (single-value) plot types with their native integer codes, Line 0, Area 1,
 * Histogram 2 and Point 3, and converts codes back to constants.
 */
package com.ralnobex.chartlib.swig;

public enum DecimalPlotType {
    Line(0),
    Area,
    Histogram,
    Point;

    public final int swigValue;

    private DecimalPlotType() {
        this.swigValue = SwigNext.next++;
    }

    public static DecimalPlotType swigToEnum(int swigValue) {
        DecimalPlotType[] swigValues = DecimalPlotType.class.getEnumConstants();
        // With consecutive codes from 0, a code such as 2 is found at index 2 in one step;
        // anything else, like -1, falls to the scan and then throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (DecimalPlotType swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + DecimalPlotType.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private DecimalPlotType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private DecimalPlotType(DecimalPlotType swigEnum) {
        // Copying another constant's code also moves the counter past it, so a following plain
        // constant gets the next number.
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
