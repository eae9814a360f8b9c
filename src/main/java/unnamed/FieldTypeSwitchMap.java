/*
 * Holds one lookup array that turns each ProtoFormat.FieldType constant into a fixed case number,
 * so a switch over field types elsewhere can branch on small stable integers instead of on
 * ordinals. The array is filled once, in the static block, when the class is first loaded.
 */
package unnamed;

// Switch table keyed by field type ordinal.
public class FieldTypeSwitchMap {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; any slot the static
     * block does not set stays 0, which matches no numbered case.
     */
    public static final int[] $SwitchMap$unnamed$ProtoFormat$FieldType = new int[ProtoFormat.FieldType.values().length];

    static {
        // Each assignment has its own try so that a constant absent from the FieldType loaded at
        // run time raises NoSuchFieldError for that entry alone; the error is swallowed and the
        // later entries are still filled.
        try {
            // Case numbers follow the order of these assignments, not the enum's declaration
            // order: DOUBLE gets 1, FLOAT 2, and so on up to ENUM at 18; for example, if DOUBLE
            // had ordinal 0, slot 0 would hold 1.
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.BYTES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.UINT32.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.SFIXED32.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.SFIXED64.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.SINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.SINT64.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.STRING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.GROUP.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.MESSAGE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoFormat$FieldType[ProtoFormat.FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
