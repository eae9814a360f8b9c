/*
 * Maps each OrderType ordinal to a small case number: 1 to 5 for Limit through
 * TrailingStopPercent, and 0 for any other constant. Code can then switch on these numbers.
 */
package unnamed;

public class OrderTypeSwitchMap2
{
    public static final int[] $SwitchMap$unnamed$OrderType = new int[OrderType.values().length];

    static
    {
        // Each assignment has its own try. A constant missing at run time throws NoSuchFieldError,
        // which is skipped, and its slot stays 0.
        try
        {
            $SwitchMap$unnamed$OrderType[OrderType.Limit.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$OrderType[OrderType.StopLimit.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$OrderType[OrderType.StopMarket.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$OrderType[OrderType.TrailingStopAmount.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$OrderType[OrderType.TrailingStopPercent.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
