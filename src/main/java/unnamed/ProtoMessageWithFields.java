/*
 * Message type built on rg6 that holds four int fields and a ProtoList of entries. The static
 * block creates the single default instance and hands it to rg6.g. i dispatches on its first
 * argument to return that instance, a fresh message, a ParamsHolder built on the default, or a
 * SchemaInfo over a six-element array ending in EntryMessage.class.
 */
package unnamed;

public final class ProtoMessageWithFields extends rg6 {
    private static final ProtoMessageWithFields DEFAULT_INSTANCE;
    private int bits;
    private int stateCode;
    private int flagsValue;
    private int flags;
    private ProtoList entries;

    static {
        final ProtoMessageWithFields default_INSTANCE = new ProtoMessageWithFields();
        DEFAULT_INSTANCE = default_INSTANCE;
        rg6.g(ProtoMessageWithFields.class, default_INSTANCE);
    }

    public ProtoMessageWithFields() {
        this.entries =  ProtoArrayList.EMPTY;
    }

    @Override
    public final Object i(int n, final rg6 generatedMessage) {
        // The cases test n-1, so n=1 returns byte 1 and n=4 a new message. n=2, or any n outside
        // 1..6, throws a NullPointerException.
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 4: {
                return new ParamsHolder(ProtoMessageWithFields.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageWithFields.DEFAULT_INSTANCE;
            }
            case 2: {
                final Object[] array = {"", "", "", "", "", EntryMessage.class};
                final ProtoMessageWithFields default_INSTANCE = ProtoMessageWithFields.DEFAULT_INSTANCE;
                return new SchemaInfo(default_INSTANCE,  "", array);
            }
            case 3: {
                return new ProtoMessageWithFields();
            }
            default: {
                throw null;
            }
        }
    }
}
