/*
 * Builds an AdapterCallback from a cached result, a fresh StorageBackend and a SchedulerConfig.
 * The cached result comes from the lazy value set up in the static initializer. When that value is
 * null, a process-wide ProviderHolder is created once under its lock and used instead.
 */
package unnamed;

import android.content.Context;

import java.math.BigInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class ProviderFactory {
    public static final ProviderFactory INSTANCE;
    public static final SynchronizedLazy lazyValue;
    public static final DeviceFolderTree dispatcher;

    public static AdapterCallback createProvider(Context context) {
        CachedResult cachedResult = (CachedResult) lazyValue.getValue();
        if (cachedResult == null) {
            // Lazily create the shared holder once, guarded by its lock.
            if (ProviderHolder.instance == null) {
                ReentrantLock lock = ProviderHolder.lock;
                lock.lock();
                try {
                    // The second null check inside the lock keeps two threads that both passed the
                    // outer check from creating two holders.
                    if (ProviderHolder.instance == null) {
                        CompatProvider compatProvider = null;
                        try {
                            VersionNumber version = CompatVersions.currentVersion();
                            // A CompatProvider is kept only when a current version exists, its
                            // numeric value is at least the minimum, and the new provider reports
                            // itself available; otherwise the holder is built with null.
                            if (version != null) {
                                VersionNumber minimum = VersionNumber.MINIMUM;
                                BigInteger current = (BigInteger) version.numericValue.getValue();
                                if (current.compareTo((BigInteger) minimum.numericValue.getValue()) >= 0) {
                                    CompatProvider candidate = new CompatProvider(context);
                                    if (candidate.isAvailable()) {
                                        compatProvider = candidate;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure leaves the holder without a compat provider.
                        }
                        ProviderHolder.instance = new ProviderHolder(compatProvider);
                    }
                } finally {
                    lock.unlock();
                }
            }
            cachedResult = ProviderHolder.instance;
        }
        StorageBackend storageBackend = new StorageBackend();
        SchedulerConfig schedulerConfig = new SchedulerConfig((byte) 12);
        // BootstrapUtils.initialize runs on every call, after the cached result is resolved and
        // before the callback is constructed.
        BootstrapUtils.initialize();
        AdapterCallback adapterCallback = new AdapterCallback(storageBackend, cachedResult, schedulerConfig);
        ProviderFactory.dispatcher.getClass();
        return adapterCallback;
    }

    static {
        INSTANCE = new ProviderFactory();
        // The lazy value read at the top of createProvider is built here from an ActionSupplier,
        // after FeatureFlag is prefetched through the reflection factory.
        ReflectionHelper.factory.kotlinClass(FeatureFlag.class).prefetch();
        byte b = 4;
        ActionSupplier defaultUrlFactory = new ActionSupplier(b);
        lazyValue = new SynchronizedLazy(defaultUrlFactory);
        dispatcher = DeviceFolderTree.INSTANCE;
    }
}
