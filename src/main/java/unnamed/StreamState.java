/*
 * Plain mutable record of decoding state with no methods, so its users must keep its fields
 * consistent.
 */
package unnamed;

import java.util.ArrayList;

public final class StreamState {
    public StreamDecoder decoder;
    public int[] table = null;
    public boolean ready = false;
    public int size;
    public int offset;
    public int start;
    public int end;
    public int count = 0;
    public final ArrayList pending = new ArrayList();
    public boolean flushed;
    public int mode;
}
