/*
 * Maps each AdvancedTradeCard.CardStyle to a fixed case number, from 1 to 4. The table is filled once
 * when the class loads, so a switch can branch on the entry at the style's ordinal.
 */
package unnamed;

import com.ralnobex.components.AdvancedTradeCard;

public class AdvancedTradeCardSwitchMap {
    // Case index for each card style, by ordinal
    public static final int[] STYLE_SWITCH_MAP = new int[AdvancedTradeCard.CardStyle.values().length];

    static {
        // Any ordinal not assigned below keeps the array default of 0.
        STYLE_SWITCH_MAP[AdvancedTradeCard.CardStyle.Normal.ordinal()] = 1;
        STYLE_SWITCH_MAP[AdvancedTradeCard.CardStyle.UpperBracket.ordinal()] = 2;
        STYLE_SWITCH_MAP[AdvancedTradeCard.CardStyle.LowerBracket.ordinal()] = 3;
        STYLE_SWITCH_MAP[AdvancedTradeCard.CardStyle.Indented.ordinal()] = 4;
    }
}
