/*
 * Builds a ClassMessage from three optional fields, each with a presence bit in bitField (1 name,
 * 2 flags, 4 visibility). buildPartial copies the values and bits one-to-one into the message
 * without checking it; build adds the initialization check. mergeFrom copies only fields the
 * incoming message marks present, and mergeFromInput parses a message from a stream and merges it.
 */
package unnamed;

public final class PackageBuilder extends AbstractBuilder implements hc3 {
   public int bitField;
   public int packageName;
   public int packageFlags;
   public DeclarationScope visibility;

   @Override
   public final q1 build() {
      ClassMessage message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         throw new IllegalStateBox();
      }
   }

   @Override
   public final Object clone() {
      PackageBuilder builder = new PackageBuilder();
      // A copy starts from name -1 and PACKAGE visibility, then merges this builder's built
      // message, so fields not marked present here fall back to these defaults rather than to the
      // current values.
      builder.packageName = -1;
      builder.visibility = DeclarationScope.PACKAGE;
      builder.mergeFrom(this.buildPartial());
      return builder;
   }

   @Override
   public final AbstractBuilder mergeFromInput(CodedInput input, Executor2 registry) throws InvalidProtocolException {
      ClassMessage partial = null;

      ClassMessage parsed;
      try {
         try {
            ClassMessage.PARSER.getClass();
            parsed = new ClassMessage(input);
         } catch (InvalidProtocolException e) {
            partial = (ClassMessage)e.unfinishedMessage;
            throw e;
         }
      } finally {
         if (partial != null) {
            this.mergeFrom(partial);
         }

      }

      this.mergeFrom(parsed);
      return this;
   }

   @Override
   public final AbstractBuilder mergeFromMessage(iw1 message) {
      this.mergeFrom((ClassMessage)message);
      return this;
   }

   public final ClassMessage buildPartial() {
      ClassMessage message = new ClassMessage(this);
      int bits = this.bitField;
      int messageBits;
      if ((bits & 1) == 1) {
         messageBits = 1;
      } else {
         messageBits = 0;
      }

      // Values are copied whether or not their bit is set; only messageBits records which were
      // set.
      message.nameId = this.packageName;
      if ((bits & 2) == 2) {
         messageBits |= 2;
      }

      message.index = this.packageFlags;
      int finalBits = messageBits;
      if ((bits & 4) == 4) {
         finalBits = messageBits | 4;
      }

      message.kind = this.visibility;
      message.bitField0 = finalBits;
      return message;
   }

   public final void mergeFrom(ClassMessage message) {
      if (message == ClassMessage.DEFAULT_INSTANCE) {
         return;
      }

      if ((message.bitField0 & 1) == 1) {
         int nameId = message.nameId;
         this.bitField |= 1;
         this.packageName = nameId;
      }

      if ((message.bitField0 & 2) == 2) {
         int index = message.index;
         this.bitField |= 2;
         this.packageFlags = index;
      }

      if ((message.bitField0 & 4) == 4) {
         DeclarationScope kind = message.kind;
         // getClass() throws NullPointerException for a null visibility before any builder state
         // changes.
         kind.getClass();
         this.bitField |= 4;
         this.visibility = kind;
      }

      this.unknownFields = this.unknownFields.concat(message.unknownFields);
   }
}
