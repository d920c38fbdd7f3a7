/*
 * Message type built on rg6 with a single ProtoList of entries, which starts as
 * ProtoArrayList.EMPTY. The static block creates the default instance and passes it to rg6.g. For
 * n = 1, 3, 4, 5 and 6, i returns byte 1, a SchemaInfo over a one-element array, a new message, a
 * ParamsHolder and the default instance. Any other n throws a NullPointerException.
 */
package unnamed;

public final class ProtoMessageWithList extends rg6 {
    private static final ProtoMessageWithList DEFAULT_INSTANCE;
    private ProtoList entries;

    static {
        final ProtoMessageWithList default_INSTANCE = new ProtoMessageWithList();
        DEFAULT_INSTANCE = default_INSTANCE;
        rg6.g(ProtoMessageWithList.class, default_INSTANCE);
    }

    public ProtoMessageWithList() {
        this.entries = ProtoArrayList.EMPTY;
    }

    @Override
    public final Object i(int n, final rg6 generatedMessage) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 4: {
                return new ParamsHolder(ProtoMessageWithList.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageWithList.DEFAULT_INSTANCE;
            }
            case 2: {
                final Object[] array = {""};
                final ProtoMessageWithList default_INSTANCE = ProtoMessageWithList.DEFAULT_INSTANCE;
                return new SchemaInfo(default_INSTANCE, "", array);
            }
            case 3: {
                return new ProtoMessageWithList();
            }
            default: {
                throw null;
            }
        }
    }
}
