/*
 * A serializable message with three optional fields: nameId, index and kind. The parsing
 * constructor reads tagged varints from a CodedInput, records each field it finds in bitField0 and
 * keeps unrecognized data as unknownFields. f writes only the fields whose bit is set, and c
 * computes and caches the encoded size. a reports the message usable only when index was present,
 * and d and e create PackageBuilder instances, the latter seeded from this message.
 */
package unnamed;

import java.io.IOException;

public final class ClassMessage extends iw1 {
    public static final tj2 PARSER = new tj2((byte) 19);
    public static final ClassMessage DEFAULT_INSTANCE;

    static {
        // The default instance keeps bitField0 at zero, so none of its fields are written and a
        // returns false.
        DEFAULT_INSTANCE = new ClassMessage();
        DEFAULT_INSTANCE.nameId = -1;
        DEFAULT_INSTANCE.index = 0;
        DEFAULT_INSTANCE.kind = DeclarationScope.PACKAGE;
    }

    public final bu unknownFields;
    /**
     * Presence bits: 0x1 nameId, 0x2 index, 0x4 kind.
     */
    public int bitField0;
    public int nameId;
    public int index;
    public DeclarationScope kind;
    /**
     * -1 means not yet computed, 0 false, 1 true; a caches its answer here.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until c first computes the size; later changes to the fields are not reflected in it.
     */
    public int memoizedSize = -1;

    public ClassMessage() {
        this.unknownFields = bu.a;
    }

    /**
     * Only the builder's unknown fields are taken here.
     */
    public ClassMessage(PackageBuilder builder) {
        this.unknownFields = builder.a;
    }

    public ClassMessage(CodedInput input) {
        try {
            // Defaults are set first so that fields missing from the input keep them.
            this.nameId = -1;
            this.index = 0;
            this.kind = DeclarationScope.PACKAGE;

            // Unrecognized tags and enum values are re-encoded into this buffer.
            zt unknownFieldsOutput = new zt();
            Listener unknownFieldsEncoder = Listener.m(unknownFieldsOutput, 1);
            try {
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs field number and wire type as number << 3 | type, so 8, 16
                        // and 24 are fields 1, 2 and 3 read as varints; 0 marks the end of input.
                        int tag = input.m();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                this.bitField0 |= 0x00000001;
                                this.nameId = input.j();
                                break;
                            }
                            case 16: {
                                this.bitField0 |= 0x00000002;
                                this.index = input.j();
                                break;
                            }
                            case 24: {
                                int rawValue = input.j();
                                DeclarationScope value;
                                switch (rawValue) {
                                    case 0:
                                        value = DeclarationScope.CLASS;
                                        break;
                                    case 1:
                                        value = DeclarationScope.PACKAGE;
                                        break;
                                    case 2:
                                        value = DeclarationScope.LOCAL;
                                        break;
                                    default:
                                        value = null;
                                        break;
                                }
                                // An unknown enum number such as 7 is written back as tag 24
                                // followed by 7, leaving kind at PACKAGE and bit 0x4 clear.
                                if (value == null) {
                                    unknownFieldsEncoder.D(24);
                                    unknownFieldsEncoder.D(rawValue);
                                } else {
                                    this.bitField0 |= 0x00000004;
                                    this.kind = value;
                                }
                                break;
                            }
                            default: {
                                // Other tags go to input.p together with the unknown-field stream;
                                // a false result ends the loop.
                                if (!input.p(tag, unknownFieldsEncoder)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolException e) {
                        // The partially filled message travels with the exception.
                        e.a = this;
                        throw e;
                    } catch (IOException e) {
                        InvalidProtocolException wrapped = new InvalidProtocolException(e.getMessage());
                        wrapped.a = this;
                        throw wrapped;
                    }
                }
            } finally {
                // Runs even when parsing throws, so unknownFields is always assigned.
                try {
                    unknownFieldsEncoder.r();
                } catch (IOException ignored) {
                } finally {
                    this.unknownFields = unknownFieldsOutput.e();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean a() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        // index is the only field required for initialization.
        if (!((bitField0 & 0x00000002) == 0x00000002)) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void f(Listener output) {
        // Fills memoizedSize before any field is written.
        c();
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.u(1, nameId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.u(2, index);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.t(3, kind.code);
        }
        output.z(unknownFields);
    }

    @Override
    public final int c() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // Sums the sizes of the present fields plus the unknown-field bytes.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += Listener.d(1, nameId);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += Listener.d(2, index);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += Listener.c(3, kind.code);
        }
        size += unknownFields.size();
        memoizedSize = size;
        return size;
    }

    @Override
    public final AbstractBuilder d() {
        // Returns a fresh builder with default nameId -1 and kind PACKAGE, carrying nothing from
        // this message.
        PackageBuilder builder = new PackageBuilder();
        builder.c = -1;
        builder.e = DeclarationScope.PACKAGE;
        return builder;
    }

    @Override
    public final AbstractBuilder e() {
        PackageBuilder builder = new PackageBuilder();
        builder.c = -1;
        builder.e = DeclarationScope.PACKAGE;
        // Merges this message's contents into the new builder.
        builder.g(this);
        return builder;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
