/*
 * Resolves a string key to a LookupValue.
 */
package unnamed;

public interface ValueLookup {
    LookupValue get(String str);
}
