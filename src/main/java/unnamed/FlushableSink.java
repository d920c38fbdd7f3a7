/*
 * Output target that can either flush pending data or discard it.
 */
package unnamed;

import java.io.IOException;

public interface FlushableSink {
    void discard();

    void flush() throws IOException;
}
