/*
 * Gives a two-argument Kotlin function type its own name and adds nothing.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ChunkRenderer extends Function2 {
}
