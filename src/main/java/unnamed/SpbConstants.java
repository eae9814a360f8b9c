/*
 * Holds two fixed int identifiers named for spb defaults.
 */
package unnamed;

public final class SpbConstants
{
    public static final int spb_default_interpolator = 2131361807;
    public static final int spb_default_sections_count = 2131361808;
}
