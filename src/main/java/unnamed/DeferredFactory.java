/*
 * Provider that builds a new DeferredSource from the stored upstream source, dispatcher and config
 * on every get() call, so no two callers receive the same instance.
 */
package unnamed;

public final class DeferredFactory implements ValueProvider {
    public final SourceConfig config;
    public final TaskDispatcher dispatcher;
    public final UpstreamSource repository;

    public DeferredFactory(FactoryModule factoryModule, UpstreamSource upstreamSource, TaskDispatcher taskDispatcher, SourceConfig sourceConfig) {
        this.repository = upstreamSource;
        this.dispatcher = taskDispatcher;
        this.config = sourceConfig;
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        return new DeferredSource(this.repository, this.dispatcher, this.config);
    }
}
