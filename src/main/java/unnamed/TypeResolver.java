/*
 * Pairs a support check for a class with a lookup of that class's MessageInfo.
 */
package unnamed;

public interface TypeResolver {
    boolean isSupported(Class<?> cls);

    MessageInfo resolveFor(Class<?> cls);
}
