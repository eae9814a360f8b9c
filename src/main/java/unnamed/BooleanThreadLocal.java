/*
 * Each thread starts with Boolean.FALSE until it sets its own value.
 */
package unnamed;

public final class BooleanThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
