/*
 * Keeps an int in a MutableValue made at construction from IntStateValue.
 */
package unnamed;

public final class IntegerStateHolder implements IntStateProvider
{
    public final MutableValue value;

    public IntegerStateHolder(final int n) {
        this.value = androidx.compose.runtime.a_2.e(new IntStateValue(n));
    }
}
