/*
 * Message class with a single static default instance registered at class load. dispatch picks its
 * result from i - 1: 0 gives the byte 1, 2 gives field metadata that includes two enum verifiers,
 * 3 gives a new empty message, 4 gives a builder over the default instance, and 5 gives the
 * default instance itself.
 */
package unnamed;

public final class ProtoMessageState extends GeneratedMessage {
    private static final ProtoMessageState DEFAULT_INSTANCE;
    private int bitField0_;
    private int flags_;
    private int status_;
    private long timestampMicros_;

    static {
        ProtoMessageState generatedMessage = new ProtoMessageState();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessage.registerDefaultInstance(ProtoMessageState.class, generatedMessage);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessageV2) {
        Object[] objects;
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                objects = new Object[]{"", "", EnumVerifiers.statusVerifier, "", "", EnumVerifiers.kindVerifier};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other selector, including i equal to 2, throws a NullPointerException.
                throw null;
        }
    }
}
