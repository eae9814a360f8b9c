/*
 * Lists the chart palette as enum constants. Each pairs a dark-theme colour and a light-theme
 * colour with the PaletteColor of the same name, and colorFor picks between the two colours. The
 * constants come in groups of five: Light, Bright, plain and Dark shades of one hue, then a gray
 * step. The grays mirror between themes, so Gray10 is 0xE6E6E6 on dark and 0x191919 on light,
 * while Gray50 is 0x808080 on both.
 */
package unnamed;

import com.ralnobex.chartlib.swig.PaletteColor;

public enum ChartColor {
    LightCyan(0x99FBFF, 0x7299, PaletteColor.LightCyan),
    BrightCyan(0x00F5FF, 0x98CC, PaletteColor.BrightCyan),
    Cyan(0x1DC2C9, 0x00BEFF, PaletteColor.Cyan),
    DarkCyan(0x009399, 0x80DFFF, PaletteColor.DarkCyan),
    Gray0(0xFFFFFF, 0x000000, PaletteColor.Gray0),
    LightBlue(0x99BBFF, 0x0299, PaletteColor.LightBlue),
    BrightBlue(0x0056FF, 0x03CC, PaletteColor.BrightBlue),
    Blue(0x1D57C9, 0x04FF, PaletteColor.Blue),
    DarkBlue(0x003499, 0x8082FF, PaletteColor.DarkBlue),
    Gray10(0xE6E6E6, 0x191919, PaletteColor.Gray10),
    LightMagenta(0xF799FF, 0x6E0099, PaletteColor.LightMagenta),
    BrightMagenta(0xEC00FF, 0x9300CC, PaletteColor.BrightMagenta),
    Magenta(0xBC1DC9, 0xB800FF, PaletteColor.Magenta),
    DarkMagenta(0x8E0099, 0xDC80FF, PaletteColor.DarkMagenta),
    Gray20(0xCCCCCC, 0x333333, PaletteColor.Gray20),
    LightRed(0xFF9999, 0x6B171D, PaletteColor.LightRed),
    BrightRed(0xFF0000, 0x952028, PaletteColor.BrightRed),
    Red(0xC91D1D, 0xBF2933, PaletteColor.Red),
    DarkRed(0x990000, 0xE4838A, PaletteColor.DarkRed),
    Gray30(0xB3B3B3, 0x4D4D4D, PaletteColor.Gray30),
    LightOrange(0xFFCC99, 0x994900, PaletteColor.LightOrange),
    BrightOrange(0xFF8000, 0xCC6100, PaletteColor.BrightOrange),
    Orange(0xC9731D, 0xFF7900, PaletteColor.Orange),
    DarkOrange(0x994D00, 0xFFBC80, PaletteColor.DarkOrange),
    Gray40(0x999999, 0x666666, PaletteColor.Gray40),
    LightYellow(0xFFFF99, 0x7D6B00, PaletteColor.LightYellow),
    BrightYellow(0xFFFF00, 0xB09700, PaletteColor.BrightYellow),
    Yellow(0xC9C91D, 0xE3C300, PaletteColor.Yellow),
    DarkYellow(0x999900, 0xFFE963, PaletteColor.DarkYellow),
    Gray50(0x808080, 0x808080, PaletteColor.Gray50),
    LightGreen(0x99FF99, 0x006517, PaletteColor.LightGreen),
    BrightGreen(0x00FF00, 0x007E1C, PaletteColor.BrightGreen),
    Green(0x1DC91D, 0x009822, PaletteColor.Green),
    DarkGreen(0x009900, 0x63FF70, PaletteColor.DarkGreen),
    Gray60(0x666666, 0x999999, PaletteColor.Gray60),
    LightBrown(0xFFDE82, 0x986815, PaletteColor.LightBrown),
    BrightBrown(0xE8AA00, 0xC5861B, PaletteColor.BrightBrown),
    Brown(0xB58B1A, 0xE3A130, PaletteColor.Brown),
    DarkBrown(0x825F00, 0xF2D4A0, PaletteColor.DarkBrown),
    Gray70(0x4D4D4D, 0xB3B3B3, PaletteColor.Gray70);

    /**
     * The literals fill only the low 24 bits, so the top byte of every stored value is zero.
     */
    public final int darkArgb;
    public final int lightArgb;
    public final PaletteColor paletteColor;

    ChartColor(int darkArgb, int lightArgb, PaletteColor paletteColor) {
        this.darkArgb = darkArgb;
        this.lightArgb = lightArgb;
        this.paletteColor = paletteColor;
    }

    /**
     * Only ThemeMode.Dark selects darkArgb; every other value, null included, falls through to
     * lightArgb. For example, Cyan gives 0x1DC2C9 for Dark and 0x00BEFF otherwise.
     */
    public int colorFor(ThemeMode themeMode) {
        if (themeMode == ThemeMode.Dark) return darkArgb;
        else return lightArgb;
    }

    public PaletteColor getPaletteColor() {
        return paletteColor;
    }

}
