/*
 * Map key for a class loader that holds the loader only weakly, so the key does not keep it alive.
 * The hash is the loader's identity hash, taken once, so it stays fixed after the loader is
 * collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public final int identityHash;
    public final WeakReference loaderRef;

    public ClassLoaderKey(ClassLoader classLoader) {
        this.loaderRef = new WeakReference(classLoader);
        this.identityHash = System.identityHashCode(classLoader);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the loaders by identity through the weak references, not with
        // ClassLoader.equals.
        return (obj instanceof ClassLoaderKey) && this.loaderRef.get() == ((ClassLoaderKey) obj).loaderRef.get();
    }

    @Override
    public int hashCode() {
        return this.identityHash;
    }

    @Override
    public String toString() {
        String str;
        ClassLoader classLoader = (ClassLoader) this.loaderRef.get();
        // Falls back to "<null>" when the loader has been collected or its toString returns null.
        return (classLoader == null || (str = classLoader.toString()) == null) ? "<null>" : str;
    }
}
