/*
 * Accumulates the fields of a TypeMessage: scalars with presence bits, many repeated lists, and
 * three nested message fields, then produces a message through buildPartial or the checked build.
 * mergeFrom and mergeFromInput fold incoming messages in: present scalars overwrite, lists append,
 * nested messages merge field by field. One bitField holds both presence bits and list-ownership
 * bits; buildPartial translates presence into the message's compact layout and freezes owned lists
 * so builder and message can share them. Start from create(), which sets the non-null defaults
 * every method relies on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TypeBuilder extends ExtensionsHolder {
   /**
    * Holds presence bits for scalars and nested messages (1, 2, 4, 32768, 65536, 131072, 2097152,
    * 8388608) and ownership bits for lists (8 through 16384, 262144, 524288, 1048576, 4194304). A
    * set ownership bit means the list is a private ArrayList this builder may append to; a clear
    * bit means it may be shared and must be copied first.
    */
   public int bitField;
   public int modifiers;
   public int visibility;
   public int origin;
   public List nameList;
   public List typeList;
   public List methodList;
   public List fieldList;
   public List enumList;
   public List nestedList;
   public List contextList;
   public List argumentList;
   public List annotationList;
   public List supertypeList;
   public List typeParamList;
   public List extensionList;
   public int version;
   public OptionMessage defaultValue;
   public int lineNumber;
   public List typeArgs;
   public List pathList;
   public List headerList;
   public SettingsMessage defaultSettings;
   public List annotations;
   public b64 fieldSet;

   public static TypeBuilder create() {
      TypeBuilder builder = new TypeBuilder();
      // modifiers starts at 6 without its presence bit, so buildPartial passes 6 on while message
      // bit 1 stays clear unless a merge sets it.
      builder.modifiers = 6;
      // Every list starts as the immutable empty list with its ownership bit clear, so the first
      // merge can adopt an incoming list and later merges copy before appending.
      builder.nameList = Collections.emptyList();
      builder.typeList = Collections.emptyList();
      builder.methodList = Collections.emptyList();
      builder.fieldList = Collections.emptyList();
      builder.enumList = Collections.emptyList();
      builder.nestedList = Collections.emptyList();
      builder.contextList = Collections.emptyList();
      builder.argumentList = Collections.emptyList();
      builder.annotationList = Collections.emptyList();
      builder.supertypeList = Collections.emptyList();
      builder.typeParamList = Collections.emptyList();
      builder.extensionList = Collections.emptyList();
      // Nested messages start as their default instances, which mergeFrom treats as unset when
      // choosing between merge and replace.
      builder.defaultValue = OptionMessage.DEFAULT_INSTANCE;
      builder.typeArgs = Collections.emptyList();
      builder.pathList = Collections.emptyList();
      builder.headerList = Collections.emptyList();
      builder.defaultSettings = SettingsMessage.DEFAULT_INSTANCE;
      builder.annotations = Collections.emptyList();
      builder.fieldSet = b64.e;
      return builder;
   }

   @Override
   public final q1 build() {
      // Only build checks isInitialized; buildPartial returns whatever has been set, and a failed
      // check throws IllegalStateBox.
      TypeMessage message = this.buildPartial();
      if (message.isInitialized()) {
         return message;
      } else {
         throw new IllegalStateBox();
      }
   }

   @Override
   public final Object clone() {
      // buildPartial freezes this builder's owned lists and clears their bits, so afterwards the
      // original and the clone share those lists and either one copies on its next append.
      TypeBuilder builder = create();
      builder.mergeFrom(this.buildPartial());
      return builder;
   }

   @Override
   public final AbstractBuilder mergeFromInput(CodedInput input, Executor2 registry) throws InvalidProtocolException {
      TypeMessage partial = null;

      TypeMessage parsed;
      try {
         try {
            TypeMessage.PARSER.getClass();
            parsed = new TypeMessage(input, registry);
         } catch (InvalidProtocolException e) {
            partial = (TypeMessage)e.unfinishedMessage;
            throw e;
         }
      } finally {
         if (partial != null) {
            this.mergeFrom(partial);
         }

      }

      // Reached only on a successful parse; the whole message is merged, so present scalars
      // overwrite and lists append.
      this.mergeFrom(parsed);
      return this;
   }

   @Override
   public final AbstractBuilder mergeFromMessage(iw1 message) {
      // Casts to TypeMessage, so passing any other message type fails with ClassCastException.
      this.mergeFrom((TypeMessage)message);
      return this;
   }

   public final TypeMessage buildPartial() {
      TypeMessage message = new TypeMessage(this);
      // Builder presence bits are remapped onto the message's own bit layout.
      int bits = this.bitField;
      // Worked example: bitField 1 | 32768 | 65536 = 98305 gives message bits 1 | 8 | 16 = 25,
      // since version and defaultValue move down to message bits 8 and 16.
      int messageBits;
      if ((bits & 1) == 1) {
         messageBits = 1;
      } else {
         messageBits = 0;
      }

      // Scalars are copied even when absent; absence shows only as a cleared message bit.
      message.modifiers = this.modifiers;
      int nextBits;
      if ((bits & 2) == 2) {
         nextBits = messageBits | 2;
      } else {
         nextBits = messageBits;
      }

      message.visibility = this.visibility;
      messageBits = nextBits;
      if ((bits & 4) == 4) {
         messageBits = nextBits | 4;
      }

      message.origin = this.origin;
      // List steps test this.bitField, not the snapshot, because each clears its own ownership
      // bit; the snapshot still serves the presence bits, which these steps never touch.
      if ((this.bitField & 8) == 8) {
         // Wrapping as unmodifiable and clearing the bit hands the list to the message read-only;
         // a later merge into this builder must copy it before appending, so the built message
         // never sees that change.
         this.nameList = Collections.unmodifiableList(this.nameList);
         this.bitField &= -9;
      }

      message.nameList = this.nameList;
      if ((this.bitField & 16) == 16) {
         this.typeList = Collections.unmodifiableList(this.typeList);
         this.bitField &= -17;
      }

      message.typeList = this.typeList;
      if ((this.bitField & 32) == 32) {
         this.methodList = Collections.unmodifiableList(this.methodList);
         this.bitField &= -33;
      }

      message.methodList = this.methodList;
      if ((this.bitField & 64) == 64) {
         this.fieldList = Collections.unmodifiableList(this.fieldList);
         this.bitField &= -65;
      }

      message.fieldList = this.fieldList;
      if ((this.bitField & 128) == 128) {
         this.enumList = Collections.unmodifiableList(this.enumList);
         this.bitField &= -129;
      }

      message.enumList = this.enumList;
      if ((this.bitField & 256) == 256) {
         this.nestedList = Collections.unmodifiableList(this.nestedList);
         this.bitField &= -257;
      }

      message.nestedList = this.nestedList;
      if ((this.bitField & 512) == 512) {
         this.contextList = Collections.unmodifiableList(this.contextList);
         this.bitField &= -513;
      }

      message.contextList = this.contextList;
      if ((this.bitField & 1024) == 1024) {
         this.argumentList = Collections.unmodifiableList(this.argumentList);
         this.bitField &= -1025;
      }

      message.argumentList = this.argumentList;
      if ((this.bitField & 2048) == 2048) {
         this.annotationList = Collections.unmodifiableList(this.annotationList);
         this.bitField &= -2049;
      }

      message.annotationList = this.annotationList;
      if ((this.bitField & 4096) == 4096) {
         this.supertypeList = Collections.unmodifiableList(this.supertypeList);
         this.bitField &= -4097;
      }

      message.supertypeList = this.supertypeList;
      if ((this.bitField & 8192) == 8192) {
         this.typeParamList = Collections.unmodifiableList(this.typeParamList);
         this.bitField &= -8193;
      }

      message.typeParamList = this.typeParamList;
      if ((this.bitField & 16384) == 16384) {
         this.extensionList = Collections.unmodifiableList(this.extensionList);
         this.bitField &= -16385;
      }

      message.extensionList = this.extensionList;
      // The char literal is the mask for the bit between 16384 and 65536, the one mergeFrom sets
      // with version; it maps to message bit 8.
      if ((bits & '耀') == '耀') {
         messageBits |= 8;
      }

      message.version = this.version;
      nextBits = messageBits;
      // defaultValue presence (65536) becomes message bit 16; lineNumber presence (131072) becomes
      // bit 32 just below.
      if ((bits & 65536) == 65536) {
         nextBits = messageBits | 16;
      }

      message.defaultValue = this.defaultValue;
      if ((bits & 131072) == 131072) {
         messageBits = nextBits | 32;
      } else {
         messageBits = nextBits;
      }

      message.lineNumber = this.lineNumber;
      if ((this.bitField & 262144) == 262144) {
         this.typeArgs = Collections.unmodifiableList(this.typeArgs);
         this.bitField &= -262145;
      }

      message.typeArgs = this.typeArgs;
      if ((this.bitField & 524288) == 524288) {
         this.pathList = Collections.unmodifiableList(this.pathList);
         this.bitField &= -524289;
      }

      message.pathList = this.pathList;
      if ((this.bitField & 1048576) == 1048576) {
         this.headerList = Collections.unmodifiableList(this.headerList);
         this.bitField &= -1048577;
      }

      message.headerList = this.headerList;
      nextBits = messageBits;
      // defaultSettings presence (2097152) becomes message bit 64.
      if ((bits & 2097152) == 2097152) {
         nextBits = messageBits | 64;
      }

      message.defaultSettings = this.defaultSettings;
      if ((this.bitField & 4194304) == 4194304) {
         this.annotations = Collections.unmodifiableList(this.annotations);
         this.bitField &= -4194305;
      }

      message.annotations = this.annotations;
      messageBits = nextBits;
      // fieldSet presence (8388608) becomes message bit 128, the highest bit this layout uses.
      if ((bits & 8388608) == 8388608) {
         messageBits = nextBits | 128;
      }

      message.fieldSet = this.fieldSet;
      // The message gets only the translated presence bits; list ownership bits never reach it.
      message.bitField = messageBits;
      return message;
   }

   public final void mergeFrom(TypeMessage message) {
      // Merging the default instance changes nothing, including unknown fields.
      if (message == TypeMessage.DEFAULT_INSTANCE) {
         return;
      }

      // Scalars overwrite only when the incoming message marks them present; an absent field, even
      // with a nonzero value, leaves this builder's value untouched.
      if ((message.bitField & 1) == 1) {
         int value = message.modifiers;
         this.bitField |= 1;
         this.modifiers = value;
      }

      if ((message.bitField & 2) == 2) {
         int value = message.visibility;
         this.bitField |= 2;
         this.visibility = value;
      }

      if ((message.bitField & 4) == 4) {
         int value = message.origin;
         this.bitField |= 4;
         this.origin = value;
      }

      // List rule, repeated for every list: an empty incoming list changes nothing; if this list
      // is empty the incoming one is adopted as is and marked not owned; otherwise it is copied
      // once into an owned ArrayList and appended to. Example: merging [a,b] then [c] adopts
      // [a,b], then copies and appends to give [a,b,c], while the first message's list stays
      // [a,b].
      if (!message.nameList.isEmpty()) {
         if (this.nameList.isEmpty()) {
            this.nameList = message.nameList;
            this.bitField &= -9;
         } else {
            // Copies only when not already owned, so repeated merges append to the same ArrayList
            // instead of copying each time.
            if ((this.bitField & 8) != 8) {
               this.nameList = new ArrayList(this.nameList);
               this.bitField |= 8;
            }

            this.nameList.addAll(message.nameList);
         }
      }

      if (!message.typeList.isEmpty()) {
         if (this.typeList.isEmpty()) {
            this.typeList = message.typeList;
            this.bitField &= -17;
         } else {
            if ((this.bitField & 16) != 16) {
               this.typeList = new ArrayList(this.typeList);
               this.bitField |= 16;
            }

            this.typeList.addAll(message.typeList);
         }
      }

      if (!message.methodList.isEmpty()) {
         if (this.methodList.isEmpty()) {
            this.methodList = message.methodList;
            this.bitField &= -33;
         } else {
            if ((this.bitField & 32) != 32) {
               this.methodList = new ArrayList(this.methodList);
               this.bitField |= 32;
            }

            this.methodList.addAll(message.methodList);
         }
      }

      if (!message.fieldList.isEmpty()) {
         if (this.fieldList.isEmpty()) {
            this.fieldList = message.fieldList;
            this.bitField &= -65;
         } else {
            if ((this.bitField & 64) != 64) {
               this.fieldList = new ArrayList(this.fieldList);
               this.bitField |= 64;
            }

            this.fieldList.addAll(message.fieldList);
         }
      }

      if (!message.enumList.isEmpty()) {
         if (this.enumList.isEmpty()) {
            this.enumList = message.enumList;
            this.bitField &= -129;
         } else {
            if ((this.bitField & 128) != 128) {
               this.enumList = new ArrayList(this.enumList);
               this.bitField |= 128;
            }

            this.enumList.addAll(message.enumList);
         }
      }

      if (!message.nestedList.isEmpty()) {
         if (this.nestedList.isEmpty()) {
            this.nestedList = message.nestedList;
            this.bitField &= -257;
         } else {
            if ((this.bitField & 256) != 256) {
               this.nestedList = new ArrayList(this.nestedList);
               this.bitField |= 256;
            }

            this.nestedList.addAll(message.nestedList);
         }
      }

      if (!message.contextList.isEmpty()) {
         if (this.contextList.isEmpty()) {
            this.contextList = message.contextList;
            this.bitField &= -513;
         } else {
            if ((this.bitField & 512) != 512) {
               this.contextList = new ArrayList(this.contextList);
               this.bitField |= 512;
            }

            this.contextList.addAll(message.contextList);
         }
      }

      if (!message.argumentList.isEmpty()) {
         if (this.argumentList.isEmpty()) {
            this.argumentList = message.argumentList;
            this.bitField &= -1025;
         } else {
            if ((this.bitField & 1024) != 1024) {
               this.argumentList = new ArrayList(this.argumentList);
               this.bitField |= 1024;
            }

            this.argumentList.addAll(message.argumentList);
         }
      }

      if (!message.annotationList.isEmpty()) {
         if (this.annotationList.isEmpty()) {
            this.annotationList = message.annotationList;
            this.bitField &= -2049;
         } else {
            if ((this.bitField & 2048) != 2048) {
               this.annotationList = new ArrayList(this.annotationList);
               this.bitField |= 2048;
            }

            this.annotationList.addAll(message.annotationList);
         }
      }

      if (!message.supertypeList.isEmpty()) {
         if (this.supertypeList.isEmpty()) {
            this.supertypeList = message.supertypeList;
            this.bitField &= -4097;
         } else {
            if ((this.bitField & 4096) != 4096) {
               this.supertypeList = new ArrayList(this.supertypeList);
               this.bitField |= 4096;
            }

            this.supertypeList.addAll(message.supertypeList);
         }
      }

      if (!message.typeParamList.isEmpty()) {
         if (this.typeParamList.isEmpty()) {
            this.typeParamList = message.typeParamList;
            this.bitField &= -8193;
         } else {
            if ((this.bitField & 8192) != 8192) {
               this.typeParamList = new ArrayList(this.typeParamList);
               this.bitField |= 8192;
            }

            this.typeParamList.addAll(message.typeParamList);
         }
      }

      if (!message.extensionList.isEmpty()) {
         if (this.extensionList.isEmpty()) {
            this.extensionList = message.extensionList;
            this.bitField &= -16385;
         } else {
            if ((this.bitField & 16384) != 16384) {
               this.extensionList = new ArrayList(this.extensionList);
               this.bitField |= 16384;
            }

            this.extensionList.addAll(message.extensionList);
         }
      }

      // Message bit 8 maps back to builder bit 32768 for version.
      if ((message.bitField & 8) == 8) {
         int value = message.version;
         this.bitField |= 32768;
         this.version = value;
      }

      if ((message.bitField & 16) == 16) {
         OptionMessage incoming = message.defaultValue;
         OptionMessage merged;
         // An existing non-default defaultValue is merged field by field with the incoming one;
         // otherwise the incoming message replaces it outright.
         if ((this.bitField & 65536) == 65536 && this.defaultValue != OptionMessage.DEFAULT_INSTANCE) {
            OptionBuilder optionBuilder = OptionMessage.newBuilder(this.defaultValue);
            optionBuilder.mergeFrom(incoming);
            merged = optionBuilder.buildPartial();
         } else {
            merged = incoming;
         }

         this.defaultValue = merged;
         this.bitField |= 65536;
      }

      // Message bit 32 sets builder bit 131072 and overwrites lineNumber.
      if ((message.bitField & 32) == 32) {
         int value = message.lineNumber;
         this.bitField |= 131072;
         this.lineNumber = value;
      }

      if (!message.typeArgs.isEmpty()) {
         if (this.typeArgs.isEmpty()) {
            this.typeArgs = message.typeArgs;
            this.bitField &= -262145;
         } else {
            if ((this.bitField & 262144) != 262144) {
               this.typeArgs = new ArrayList(this.typeArgs);
               this.bitField |= 262144;
            }

            this.typeArgs.addAll(message.typeArgs);
         }
      }

      if (!message.pathList.isEmpty()) {
         if (this.pathList.isEmpty()) {
            this.pathList = message.pathList;
            this.bitField &= -524289;
         } else {
            if ((this.bitField & 524288) != 524288) {
               this.pathList = new ArrayList(this.pathList);
               this.bitField |= 524288;
            }

            this.pathList.addAll(message.pathList);
         }
      }

      if (!message.headerList.isEmpty()) {
         if (this.headerList.isEmpty()) {
            this.headerList = message.headerList;
            this.bitField &= -1048577;
         } else {
            if ((this.bitField & 1048576) != 1048576) {
               this.headerList = new ArrayList(this.headerList);
               this.bitField |= 1048576;
            }

            this.headerList.addAll(message.headerList);
         }
      }

      if ((message.bitField & 64) == 64) {
         SettingsMessage incomingSettings = message.defaultSettings;
         SettingsMessage mergedSettings;
         // Same merge-or-replace rule as defaultValue, keyed on presence bit 2097152.
         if ((this.bitField & 2097152) == 2097152 && this.defaultSettings != SettingsMessage.DEFAULT_INSTANCE) {
            SettingsBuilder settingsBuilder = SettingsMessage.newBuilder(this.defaultSettings);
            settingsBuilder.mergeFrom(incomingSettings);
            mergedSettings = settingsBuilder.buildPartial();
         } else {
            mergedSettings = incomingSettings;
         }

         this.defaultSettings = mergedSettings;
         this.bitField |= 2097152;
      }

      if (!message.annotations.isEmpty()) {
         if (this.annotations.isEmpty()) {
            this.annotations = message.annotations;
            this.bitField &= -4194305;
         } else {
            if ((this.bitField & 4194304) != 4194304) {
               this.annotations = new ArrayList(this.annotations);
               this.bitField |= 4194304;
            }

            this.annotations.addAll(message.annotations);
         }
      }

      if ((message.bitField & 128) == 128) {
         b64 incomingSet = message.fieldSet;
         // When fieldSet is already present and not b64.e, both sets are combined through an
         // UnknownFieldBuilder, this builder's first and the incoming one second; otherwise the
         // incoming set is taken as is.
         if ((this.bitField & 8388608) == 8388608 && this.fieldSet != b64.e) {
            UnknownFieldBuilder setBuilder = new UnknownFieldBuilder((byte) 2);
            setBuilder.items = Collections.emptyList();
            setBuilder.mergeFrom(this.fieldSet);
            setBuilder.mergeFrom(incomingSet);
            incomingSet = setBuilder.buildPartial();
         }

         this.fieldSet = incomingSet;
         this.bitField |= 8388608;
      }

      // Extension fields are merged last, then the message's extensions value is appended onto
      // unknownFields.
      this.mergeExtensionFields(message);
      this.unknownFields = this.unknownFields.concat(message.extensions);
   }
}
