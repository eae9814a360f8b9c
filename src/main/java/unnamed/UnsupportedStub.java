/*
 * MessageInfo implementation whose every method throws NoSuchMethodError, so it can fill a slot
 * but must never be queried.
 */
package unnamed;

public final class UnsupportedStub implements MessageInfo {
    @Override
    public final int getSyntax() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        throw new NoSuchMethodError();
    }

    @Override
    public final MessageLite getDefaultInstance() {
        throw new NoSuchMethodError();
    }
}
