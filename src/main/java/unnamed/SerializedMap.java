/*
 * Externalizable proxy for a map. It writes a zero flag byte, the entry count, then each key
 * followed by its value. readExternal reads them back in the same order and rebuilds the map
 * through an AccessLogger builder. readResolve then replaces the proxy with that map.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

public final class SerializedMap implements Externalizable {
  @Override
  public final void writeExternal(ObjectOutput out) throws IOException {
    // The byte and int written here must match the order readExternal expects, or deserialization
    // rejects the stream.
    out.writeByte(0);
    out.writeInt(map.size);
    for (Map.Entry entry : (Iterable<Map.Entry>) (EntrySetView) map.entrySet()) {
      out.writeObject(entry.getKey());
      out.writeObject(entry.getValue());
    }
  }

  @Override
  public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    byte flags;
    int size;
    flags = in.readByte();
    // Any nonzero flag byte is rejected with InvalidObjectException before the size is read.
    if (flags != 0) {
      throw new InvalidObjectException(Messages.prefixed(flags, "Unsupported flags value: "));
    }
    size = in.readInt();
    if (size < 0) {
      // A negative count goes to Errors.illegalValue, and map stays unset.
      Errors.illegalValue(size, "Illegal size value: ");
      return;
    }
    // The builder is sized from the entry count read from the stream.
    AccessLogger builder = new AccessLogger(size);
    for (int i = 0; i < size; i++) {
      @SuppressWarnings("unchecked") // reading data from stream
          Object key = in.readObject();
      @SuppressWarnings("unchecked") // reading data from stream
          Object value = in.readObject();
      builder.put(key, value);
    }
    map = builder.build();
  }

  /**
   * Returning map makes deserialization yield the rebuilt map instead of this wrapper.
   */
  private final Object readResolve() {
    return map;
  }

  private static final long serialVersionUID = 0;

  public AccessLogger map;
}
