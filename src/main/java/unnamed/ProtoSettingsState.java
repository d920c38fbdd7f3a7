/*
 * Message class that holds a repeated entries field, which starts as the shared empty list, and
 * two microsecond bounds. dispatch maps i - 1 the same way: 0 gives byte 1, 2 gives field metadata
 * naming SettingsEntry as the entry type, 3 gives a new message, 4 gives a builder, and 5 gives
 * the registered default.
 */
package unnamed;

public final class ProtoSettingsState extends GeneratedMessage {
    private static final ProtoSettingsState DEFAULT_INSTANCE;
    private int bitField0_;
    private ProtoList entries_ = ProtoArrayList.EMPTY;
    private long endMicros_;
    private long startMicros_;

    static {
        ProtoSettingsState generatedMessage = new ProtoSettingsState();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessage.registerDefaultInstance(ProtoSettingsState.class, generatedMessage);
    }

    @Override
    public final Object dispatch(int i, GeneratedMessage generatedMessageV2) {
        Object[] objects;
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                objects = new Object[]{"", "", "", "", SettingsEntry.class};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoSettingsState();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Unhandled selectors throw a NullPointerException.
                throw null;
        }
    }
}
