/*
 * Supplies the calling thread's ThreadLocalRandom as the random source and passes 0 to the
 * PlatformCompat2 constructor.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class AbstractRandomSource extends PlatformCompat2 {
    public Random getRandom() {
        Random current = ThreadLocalRandom.current();
        return current;
    }

    public AbstractRandomSource() {
        super(0);
    }
}
