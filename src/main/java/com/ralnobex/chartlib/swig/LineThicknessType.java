/*
 * Lists line thicknesses with their native integer codes, VeryThin at 0 through ExtraThick at 4,
 * and converts codes back to constants.
 */
package com.ralnobex.chartlib.swig;

public enum LineThicknessType {
    /**
     * The explicit 0 resets the counter so the following constants take 1, 2, 3 and 4.
     */
    VeryThin(0),
    Normal,
    Thick,
    VeryThick,
    ExtraThick;

    public final int swigValue;

    private LineThicknessType() {
        this.swigValue = SwigNext.next++;
    }

    public static LineThicknessType swigToEnum(int swigValue) {
        LineThicknessType[] swigValues = LineThicknessType.class.getEnumConstants();
        // Checking the stored code guards the direct lookup against any gap in the numbering.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (LineThicknessType swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + LineThicknessType.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private LineThicknessType(int swigValue) {
        this.swigValue = swigValue;
        // Setting next to the explicit value plus one lets later constants without arguments
        // continue the sequence.
        SwigNext.next = swigValue + 1;
    }

    private LineThicknessType(LineThicknessType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
