/*
 * Holds a fixed set of the integers 0, 90 and 100.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class ValueSets {

    public static final Set allowed = SetsKt.setOf(new Integer[]{0, 90, 100});
}
