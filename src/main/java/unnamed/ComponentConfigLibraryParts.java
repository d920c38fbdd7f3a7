// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// ComponentConfig, moved here unchanged as a nested class: a copy of kotlin-reflect's
// deserialization components (scheduler, loaders, caches, type policies) that nothing in the
// program constructs; the kotlin-reflect copies that read it (DeferredTask kind 0,
// TypeAliasLoader, DeserializedConstructorDescriptor) are library parts as well.
package unnamed;

import java.util.List;

final class ComponentConfigLibraryParts {
public static final class ComponentConfig {

    public final Scheduler scheduler;
    public final Loader source;
    public final DataSource priority;
    public final ActionModeHost diskCache;
    public final MemoryCache memoryCache;
    public final ItemCollector loader;
    public final Policy transformer;
    public final Encoder encoder;
    public final Policy secondTransformer;
    public final Resources2 resources;
    public final Iterable inputs;
    public final DiagLogWriter pool;
    public final DeviceDownloadHelper sizer;
    public final Pipeline pipeline;
    public final Factories factories;
    public final Listeners listeners;
    public final Executor2 executor;
    public final Strategy strategy;
    public final DataSource fallbackPriority;
    public final List initialList;

    /**
     * Bit 65536 of defaults replaces strategy with DefaultStrategy, and bit 524288 replaces
     * initialList with a singleton of Initial. Priorities, transformers and sizer are fixed
     * whatever is passed.
     */
    public ComponentConfig(Scheduler scheduler, Loader source, ActionModeHost diskCache,
                 MemoryCache memoryCache, ItemCollector loader, Encoder encoder,
                 Resources2 resources, Iterable inputs, DiagLogWriter pool,
                 Factories factories, Listeners listeners, Executor2 executor,
                 Strategy strategy, ConnectionHelper helper, List initialList,
                 int defaults) {

        DataSource primary = DataSource.KIND_SEVEN;
        Policy first = Policy.POLICY_TWENTY;
        Policy second = Policy.POLICY_TWENTY_ONE;
        // Set bits in defaults select the default strategy and initial list
        if ((defaults & 65536) != 0) {
            strategy = DefaultStrategy.INSTANCE;
        }

        DataSource fallback = DataSource.KIND_TWENTY_FOUR;
        if ((defaults & 524288) != 0) {
            initialList = CollectionUtils.singleton(Initial.INSTANCE);
        }

        this.scheduler = scheduler;
        this.source = source;
        this.priority = primary;
        this.diskCache = diskCache;
        this.memoryCache = memoryCache;
        this.loader = loader;
        this.transformer = first;
        this.encoder = encoder;
        this.secondTransformer = second;
        this.resources = resources;
        this.inputs = inputs;
        this.pool = pool;
        this.sizer = Empty.INSTANCE;
        this.factories = factories;
        this.listeners = listeners;
        this.executor = executor;
        this.strategy = strategy;
        this.fallbackPriority = fallback;
        this.initialList = initialList;
        // Built last, after every field is assigned, because the pipeline receives this.
        this.pipeline = new Pipeline(this);
    }
}
}
