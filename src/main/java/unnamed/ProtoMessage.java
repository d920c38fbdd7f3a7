/*
 * A protobuf-lite style message whose default instance is created and registered with
 * ProtoMessageBase when the class loads.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessageBase
{

    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private EmbeddedMessage field;
    static
    {
         DEFAULT_INSTANCE = new ProtoMessage();
         ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeMethod(int i, ProtoMessageBase message)
    {
        // Cases are offset by one: i of 1 gives byte 1, 3 gives schema info, 4 a new message, 5 a
        // builder and 6 the default instance.
        switch (i - 1)
        {
        case 0:
            return (byte) 1;

        case 2:
            Object objects[] = {
                "", ""
            };
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);

        case 3:
            return new ProtoMessage();

        case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);

        case 5:
            return DEFAULT_INSTANCE;
        }
        throw null;
    }

}
