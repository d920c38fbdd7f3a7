/*
 * Sorts entries by timeUs in ascending order; an unset time sorts before any larger time.
 */
package unnamed;

import java.util.ArrayList;

public final class TimedEntry implements Comparable {
    public long timeUs = -9223372036854775807L;
    public final ArrayList entries = new ArrayList();

    @Override
    public final int compareTo(Object obj) {
        return Long.compare(this.timeUs, ((TimedEntry) obj).timeUs);
    }
}
