/*
 * Base builder whose mergeFrom accepts only a message that is an instance of the default
 * instance's class, then passes it, cast, to the subclass's setMessage.
 */
package unnamed;

public abstract class MessageBuilder2<MessageType extends Message2<MessageType, BuilderType>, BuilderType extends MessageBuilder2<MessageType, BuilderType>> implements Builder {

    @Override
    public final Builder mergeFrom(MessageLite message) {
        // Any other message type throws IllegalArgumentException before setMessage runs.
        if (!this.getDefaultInstance().getClass().isInstance(message)) {
            throw new IllegalArgumentException("mergeFrom(MessageLite) can only merge messages of the same type.");
        } else {
            this.setMessage((MessageType) message);
            return this;
        }
    }

    public abstract BuilderType setMessage(MessageType message);
}
