/*
 * Transformer that casts its input to Message3 and calls invoke with NEW_INSTANCE and two null
 * arguments. Any other input type throws ClassCastException.
 */
package unnamed;

public final class Message3Transformer implements Transformer {
    @Override
    public final Object transform(Object func) {
        return ((Message3) func).invoke(Message3.Method.NEW_INSTANCE, (Object) null, (Object) null);
    }
}
