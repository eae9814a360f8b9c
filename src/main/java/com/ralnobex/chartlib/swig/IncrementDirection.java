/*
 * Enumerates the two increment directions with the integer codes exchanged with native code, and
 * converts codes back into constants; the codes come from a counter that the constructors advance
 * in declaration order, so Ascending is 0 and Descending 1.
 */
package com.ralnobex.chartlib.swig;

public enum IncrementDirection {
    Ascending,
    Descending;

    public final int swigValue;

    private IncrementDirection() {
        this.swigValue = SwigNext.next++;
    }

    public static IncrementDirection swigToEnum(int swigValue) {
        IncrementDirection[] swigValues = IncrementDirection.class.getEnumConstants();
        // Fast path: when a code equals its constant's position, as here, the code indexes the
        // array directly; otherwise a linear scan runs, and an unknown code throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (IncrementDirection swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + IncrementDirection.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private IncrementDirection(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private IncrementDirection(IncrementDirection swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
