/*
 * A lazy value computed once under a lock. A volatile field holds a sentinel until the initializer
 * runs and the result after that, and then the initializer is dropped. Serialization replaces the
 * object with an already-initialized lazy, which forces the value first.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements LazyHolder, Serializable {
    public Task initializer;
    public volatile Object value;
    public final Object lock;

    public SynchronizedLazy(Task initializer) {
        initializer.getClass();
        this.initializer = initializer;
        this.value = VideoEditExportCoord.coordinatorInstance03;
        this.lock = this;
    }

    private final Object writeReplace() {
        return new kotlin.InitializedLazyImpl(getValue());
    }

    @Override
    public final Object getValue() {
        Object result;
        Object current = this.value;
        VideoEditExportCoord uninitialized = VideoEditExportCoord.coordinatorInstance03;
        // Fast path: once the volatile field holds a non-sentinel value, it is returned without
        // locking.
        if (current != uninitialized) {
            return current;
        }
        synchronized (this.lock) {
            result = this.value;
            // Rechecked under the lock, so only one thread runs the initializer even if several
            // passed the first check.
            if (result == uninitialized) {
                Task task = this.initializer;
                task.getClass();
                result = task.invoke();
                this.value = result;
                // Dropping the initializer releases whatever it captured, and it is never needed
                // again.
                this.initializer = null;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        // toString never forces initialization.
        return this.value != VideoEditExportCoord.coordinatorInstance03 ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
