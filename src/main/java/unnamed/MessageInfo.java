/* What a message type tells of itself: its syntax, wire format and default instance. */
package unnamed;

public interface MessageInfo {
    int getSyntax();

    boolean isMessageSetWireFormat();

    MessageLite getDefaultInstance();
}
