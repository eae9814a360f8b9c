/*
 * Lists the chart palette colors with their native integer codes and converts codes back to
 * constants. Background is 0 and Gray0 through Gray90 run 1 to 10; Gray100 is pinned to 12, so 11
 * has no constant, and the later colors count up from 13 to DarkBrown at 44.
 */
package com.ralnobex.chartlib.swig;

public enum PaletteColor {
    Background(0),
    Gray0,
    Gray10,
    Gray20,
    Gray30,
    Gray40,
    Gray50,
    Gray60,
    Gray70,
    Gray80,
    Gray90,
    /**
     * From here on each constant's code is one more than its position in the array.
     */
    Gray100(12),
    LightCyan,
    BrightCyan,
    Cyan,
    DarkCyan,
    LightBlue,
    BrightBlue,
    Blue,
    DarkBlue,
    LightMagenta,
    BrightMagenta,
    Magenta,
    DarkMagenta,
    LightRed,
    BrightRed,
    Red,
    DarkRed,
    LightOrange,
    BrightOrange,
    Orange,
    DarkOrange,
    LightYellow,
    BrightYellow,
    Yellow,
    DarkYellow,
    LightGreen,
    BrightGreen,
    Green,
    DarkGreen,
    LightBrown,
    BrightBrown,
    Brown,
    DarkBrown;

    public final int swigValue;

    private PaletteColor() {
        this.swigValue = SwigNext.next++;
    }

    public static PaletteColor swigToEnum(int swigValue) {
        PaletteColor[] swigValues = PaletteColor.class.getEnumConstants();
        // Through Gray90 the code is also the index, so the lookup is direct; for Gray100, code 12
        // at index 11, index 12 holds code 13, so the scan runs, and code 11 ends in
        // IllegalArgumentException.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (PaletteColor swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + PaletteColor.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private PaletteColor(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private PaletteColor(PaletteColor swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
