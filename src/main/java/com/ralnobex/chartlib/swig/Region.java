/*
 * Lists the regions with their native integer codes, US 0 and JP 1, and converts codes back to
 * constants, throwing IllegalArgumentException for any other code.
 */
package com.ralnobex.chartlib.swig;

public enum Region {
    /**
     * The explicit 0 sets the counter so JP, declared without a value, receives 1.
     */
    US(0),
    JP;

    public final int swigValue;

    private Region() {
        this.swigValue = SwigNext.next++;
    }

    public static Region swigToEnum(int swigValue) {
        Region[] swigValues = Region.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        } else {
            for (Region swigEnum : swigValues) {
                if (swigEnum.swigValue == swigValue) {
                    return swigEnum;
                }
            }
            throw new IllegalArgumentException("No enum " + Region.class + " with value " + swigValue);
        }
    }

    public final int swigValue() {
        return this.swigValue;
    }

    private Region(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private Region(Region swigEnum) {
        // Takes another constant's code and moves the counter past it.
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        public static int next = 0;
        public SwigNext() {
        }
    }
}
