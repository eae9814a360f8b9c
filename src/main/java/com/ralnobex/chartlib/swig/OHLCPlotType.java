/*
 * Lists the OHLC plot types with their native integer codes, Candle 0, Bar 1, OHLC_Line 2 and
 * OHLC_Area 3, and converts codes back to constants.
 */
package com.ralnobex.chartlib.swig;

public enum OHLCPlotType {
    Candle(0),
    Bar,
    OHLC_Line,
    OHLC_Area;

    public final int swigValue;

    private OHLCPlotType() {
        this.swigValue = SwigNext.next++;
    }

    public static OHLCPlotType swigToEnum(int swigValue) {
        OHLCPlotType[] swigValues = OHLCPlotType.class.getEnumConstants();
        // With consecutive codes from 0, a code such as 2 is found at index 2 in one step;
        // anything else, like -1, falls to the scan and then throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (OHLCPlotType swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + OHLCPlotType.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private OHLCPlotType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private OHLCPlotType(OHLCPlotType swigEnum) {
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
