/*
 * Wraps a supplier so its value is created at most once and then cached, using double-checked
 * locking on the volatile cachedInstance.
 */
package unnamed;

public final class ScopedProvider implements ValueSupplier2, LazyValue {
  /**
   * Sentinel meaning no value yet, which lets a null result be cached too.
   */
  public static final Object UNINITIALIZED = new Object();
  public volatile ValueSupplier2 delegate;
  public volatile Object cachedInstance;

  public ScopedProvider(ValueSupplier2 provider) {
    super();
    this.cachedInstance = UNINITIALIZED;
    this.delegate = provider;
  }

  @Override
  public Object get() {
    Object result = this.cachedInstance;
    if (result == UNINITIALIZED) {
      ScopedProvider provider = this;
      synchronized (provider) {
        result = this.cachedInstance;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // If delegate.get reached this method recursively and stored a value, a different result
          // here means a circular dependency, so the call throws.
          Object existing = this.cachedInstance;
          if (existing != UNINITIALIZED && existing != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + existing + " & " + result + ". This is likely due to a circular dependency.");
          }
          this.cachedInstance = result;
          // The delegate is dropped after the first value is stored and is never called again.
          delegate = (ValueSupplier2) null;
        }
      }
    }
    return result;
  }

  public static ValueSupplier2 asSingleton(ValueSupplier2 v) {
    // A provider that is already scoped is returned as is rather than wrapped twice.
    return (v instanceof ScopedProvider) ? v : new ScopedProvider(v);
  }
}
