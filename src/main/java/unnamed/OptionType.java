/*
 * Kinds of option: unknown, call, put, or both together.
 */
package unnamed;

public enum OptionType {
    UNKNOWN,
    CALL,
    PUT,
    BOTH
}
