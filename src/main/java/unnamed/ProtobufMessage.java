/*
 * A lite protobuf message with a text string, a byte field and a bit field. A single default
 * instance is registered with LiteMessage when the class loads. All generic operations go through
 * dynamicMethod, which maps the runtime's method code through MessageMethodMap.indices before
 * choosing a case.
 */
package unnamed;

public final class ProtobufMessage extends LiteMessage<ProtobufMessage, ProtobufMessage.Builder> implements LiteMessageView {
    public static final ProtobufMessage DEFAULT_INSTANCE = new ProtobufMessage();
    /**
     * Created lazily in dynamicMethod; the field is volatile so the double-checked setup there
     * publishes a fully built parser to other threads.
     */
    public static volatile LiteMessageParser<ProtobufMessage> PARSER;

    public int bitField0$;
    /**
     * Fields start as an empty string and ByteData.EMPTY, so neither getter returns null on a
     * fresh instance.
     */
    public String text_ = "";
    public ByteData data_ = ByteData.EMPTY;

    static {
        // Registering in the static initializer makes the default instance known to LiteMessage
        // before any parse or builder use.
        LiteMessage.registerDefaultInstance(ProtobufMessage.class, DEFAULT_INSTANCE);
    }

    public String getText() {
        return this.text_;
    }

    public ByteData getData() {
        return this.data_;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatch on the generated-message method index
        switch (MessageMethodMap.indices[method - 1]) {
            case 1:
                return new ProtobufMessage();
            case 2:
                return new Builder(null);
            case 3:
                Object[] objects = {"", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The field is read once, and only if it is unset does the code lock on the class,
                // read again and build a DefaultParser around the default instance, so at most one
                // parser is ever stored.
                LiteMessageParser<ProtobufMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtobufMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends LiteMessage.Builder<ProtobufMessage, Builder> implements LiteMessageView {
        public Builder() {
            super(ProtobufMessage.getDefaultInstance());
        }

        /**
         * The MessageMethodMap argument is ignored; this delegates to the no-arg constructor,
         * which starts from the default instance.
         */
        public Builder(MessageMethodMap methods) {
            this();
        }
    }

    public static ProtobufMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
