/*
 * Holds one StringBuilder per thread; each thread gets its own new, empty builder the first time
 * it reads the value.
 */
package unnamed;

public final class StringBuilderCache extends ThreadLocal<StringBuilder> {
    @Override
    public StringBuilder initialValue() {
        return new StringBuilder();
    }
}
