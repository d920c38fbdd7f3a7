/*
 * Holds two process-wide boolean flags, both starting false, that any code can read or flip
 * atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AtomicFlags {

    public static final AtomicBoolean primaryFlag;

    public static final AtomicBoolean secondaryFlag;

    static {
        primaryFlag = new AtomicBoolean(false);
        secondaryFlag = new AtomicBoolean(false);
    }
}
