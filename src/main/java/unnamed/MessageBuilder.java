/*
 * Declares building a full or partial BuiltMessage and merging another in.
 */
package unnamed;

public interface MessageBuilder extends MessageSource, Cloneable {
    BuiltMessage build();

    MessageBuilder mergeFrom(BuiltMessage other);

    BuiltMessage buildPartial();
}
