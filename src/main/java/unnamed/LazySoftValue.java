/*
 * Lazily computes a value through an initializer Task and caches it behind a soft reference, so
 * the garbage collector may drop the cached value and a later getValue computes it again. A null
 * result is stored as a shared sentinel so that null is cached too.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class LazySoftValue extends LazyValueBase implements Task {
  public final Task initializer;
  public volatile SoftReference cachedValue = null;

  public LazySoftValue(Object computedValue, Task initializer) {
    super();
    // A null initializer is rejected at construction with an exception.
    if (initializer == null) {
      ErrorDispatcher.throwIllegalArgumentMessage(
        "Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
      throw null;
    }
    this.initializer = initializer;
    // A non-null precomputed value seeds the cache; null leaves it empty so the first read runs
    // the initializer.
    if (computedValue != null) {
      this.cachedValue = new SoftReference<>(computedValue);
    }
  }

  @Override
  public final Object getValue() {
    // The sentinel marks a cached null result
    Object sentinel = LazyValueBase.NULL_VALUE;
    SoftReference cache = this.cachedValue;
    if (cache != null) {
      Object cached = cache.get();
      if (cached != null) {
        if (cached == sentinel) {
          return null;
        }
        return cached;
      }
    }
    // Reached on first use or after the referent was cleared; no lock is held, so concurrent
    // callers may each run the initializer and the last write wins.
    Object computed = this.initializer.getValue();
    this.cachedValue = new SoftReference<>(computed != null ? computed : sentinel);
    return computed;
  }
}
