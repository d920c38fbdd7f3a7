/*
 * Builds cache-backed sources. Each call pairs the cache with a fresh upstream from factory, a
 * fallback source and, only when an upstream exists, a cache sink.
 */
package unnamed;

public final class MediaSourceFactory implements DataSourceFactory {
    public DataSourceFactory factory;
    public CacheStorage builderSource;
    public byte flags;
    public DataSourceFactory fallbackFactory = new FileDataSourceFactory();

    public final UpstreamSource createFlaggedDataSource() {
        DataSourceFactory factory = this.factory;
        // Bit 1 is ORed into the flags; for example, flags 2 become 3.
        return create(factory != null ? factory.createDataSource() : null, flags | 1);
    }

    public final UpstreamSource create(DataSource2 upstream, int builderFlags) {
        CacheStorage cache = this.builderSource;
        // builderSource must be set before any create call, because a null cache throws here.
        cache.getClass();
        CacheSink sink = upstream == null ? null : new CacheSink(cache);
        return new UpstreamSource(
                cache, upstream, fallbackFactory.createDataSource(),
                sink, ErrorDispatcher.DEFAULT,
                builderFlags);
    }

    @Override
    public final DataSource2 createDataSource() {
        DataSourceFactory factory = this.factory;
        return create(factory != null ? factory.createDataSource() : null, flags);
    }
}
