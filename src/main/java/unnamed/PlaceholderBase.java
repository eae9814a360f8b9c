/*
 * Public, non-final class with no members, so it can only serve as a plain supertype.
 */
package unnamed;

public class PlaceholderBase {
}
