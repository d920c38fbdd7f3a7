/*
 * Message type built on rg6 with two int fields and a text field that starts as an empty string.
 * The static block creates the default instance and passes it to rg6.g. For n = 1, 3, 4, 5 and 6,
 * i returns byte 1, a SchemaInfo over a three-element array, a new message, a StringMessageBuilder
 * on the default, and the default itself. Any other n throws a NullPointerException.
 */
package unnamed;

public final class ProtoMessageWithString extends rg6 {
    private static final ProtoMessageWithString DEFAULT_INSTANCE;
    private int bits;
    private int version;
    private String text;

    static {
        final ProtoMessageWithString default_INSTANCE = new ProtoMessageWithString();
        DEFAULT_INSTANCE = default_INSTANCE;
        rg6.g(ProtoMessageWithString.class, default_INSTANCE);
    }

    public ProtoMessageWithString() {
        this.text = "";
    }

    @Override
    public final Object i(int n, final rg6 generatedMessage) {
        switch (n - 1) {
            case 0: {
                return (byte) 1;
            }
            case 4: {
                return new StringMessageBuilder(ProtoMessageWithString.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageWithString.DEFAULT_INSTANCE;
            }
            case 2: {
                final Object[] array = {"", "", ""};
                final ProtoMessageWithString default_INSTANCE = ProtoMessageWithString.DEFAULT_INSTANCE;
                return new SchemaInfo(default_INSTANCE,  "", array);
            }
            case 3: {
                return new ProtoMessageWithString();
            }
            default: {
                throw null;
            }
        }
    }
}
