/*
 * Long-valued SharedPreferenceValue whose constructor passes null for all three superclass
 * arguments.
 */
package unnamed;

public final class LongSharedPreference
        extends SharedPreferenceValue<Long>
{
    protected LongSharedPreference()
    {
        super(null, null, null);
    }
}
