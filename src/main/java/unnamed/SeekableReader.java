/*
 * Closeable source that reads from a given file offset into an okio sink, returns a long, and
 * exposes a Timeout.
 */
package unnamed;

import java.io.Closeable;

import okio.BufferedSink;
import okio.Timeout;

public interface SeekableReader extends Closeable {
  Timeout getSeekMap();

  long read(long fileOffset, BufferedSink sink);
}
