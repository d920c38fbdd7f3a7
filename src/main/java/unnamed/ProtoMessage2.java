/*
 * Protobuf-lite style message whose private fields are described by a schema, with a single
 * default instance created and registered when the class initializes. dynamicMethod dispatches on
 * an integer code and returns either a flag, the schema info, a new empty message, a builder over
 * the default instance or the default instance itself.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoMessageBase {

  // Field names are resolved reflectively by the message schema.
  private int zzb;
  private int zzd;
  private int zze;
  private int zzf;
  private int zzg;
  private NestedProto zzh;
  private int zzi;
  private static final ProtoMessage2 DEFAULT_INSTANCE;

  static {
    ProtoMessage2 instance = new ProtoMessage2();
    DEFAULT_INSTANCE = instance;
    // Registration runs once, during class initialization, before any dynamicMethod call can use
    // DEFAULT_INSTANCE.
    ProtoMessageBase.registerDefault(ProtoMessage2.class, instance);
  }

  @Override
  public final Object dynamicMethod(int i, ProtoMessageBase message) {
    // Codes are shifted down by one: code 1 gives the byte 1, 3 the schema, 4 a new message, 5 a
    // builder, 6 the default instance; any other code throws.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {"", "", "", LeadingEnumVerifier.INSTANCE, "", "", "", "", TrailingEnumVerifier.INSTANCE};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ProtoMessage2();
      case 4:
        return new ProtoBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
}
