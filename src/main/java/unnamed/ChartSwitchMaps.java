/*
 * Builds three lookup arrays that map enum constants for line thickness, line style and chart
 * property type to fixed case numbers, so switches elsewhere can branch on stable integers. Each
 * array is sized to its enum's constant count and filled in the static block when the class first
 * loads; slots left unset read 0.
 */
package unnamed;

import com.ralnobex.chartlib.swig.LineStyleType;
import com.ralnobex.chartlib.swig.LineThicknessType;

// Switch tables keyed by enum ordinal.
public class ChartSwitchMaps {
    /**
     * Created at declaration, so it already exists when the static block's first statements fill
     * it; VeryThin maps to 1, up through ExtraThick at 5.
     */
    public static final int[] $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType = new int[LineThicknessType.values().length];
    /**
     * Assigned exactly once in the static block, just before its entries are filled; Dashed is 1
     * and Solid is 6, following assignment order rather than enum order.
     */
    public static final int[] $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType;
    /**
     * Also assigned in the static block, last of the three; Color is 1, up through Boolean at 8.
     */
    public static final int[] $SwitchMap$unnamed$ChartProperty$Type;

    static {
        // Each entry has its own try, so a constant missing from the enum loaded at run time
        // throws NoSuchFieldError for that entry only; the error is caught and ignored, that slot
        // stays 0, and later entries are still filled.
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType[LineThicknessType.VeryThin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType[LineThicknessType.Normal.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType[LineThicknessType.Thick.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType[LineThicknessType.VeryThick.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineThicknessType[LineThicknessType.ExtraThick.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Must come before the entries below, because they index into this array.
        $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType = new int[LineStyleType.values().length];
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.Dashed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.Dotted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.LongDash.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.LongShortDash.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.LongShortShortDash.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ralnobex$chartlib$swig$LineStyleType[LineStyleType.Solid.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Assigned after the style map and before its own entries; for example, a lookup of
        // Property2.PropertyType.Text yields 5.
        $SwitchMap$unnamed$ChartProperty$Type = new int[Property2.PropertyType.values().length];
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Color.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.LineStyle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.LineThickness.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Number.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Text.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Group.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Date.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ChartProperty$Type[Property2.PropertyType.Boolean.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
