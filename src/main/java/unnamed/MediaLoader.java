/*
 * Loads one resource. flush opens a stream over the data source and spec, parses it together with
 * the resolved URI, and publishes the value in the volatile result. Every instance takes a fresh
 * loadTaskId from a shared counter.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class MediaLoader implements FlushableSink {

    public final ResponseParser parser;

    public volatile Object result;

    public MediaLoader(DiagLogWriter builder) {
        this.dataSource = new LoadStats((DataSource2) builder.primary);
        this.dataSpec = (DataSpec) builder.secondary;
        // The builder form always uses flag value 4. The other constructor truncates its int type
        // to a byte.
        this.flags = 4;
        this.parser = (ResponseParser) builder.buffer;
        this.loadTaskId = RequestSpec.idCounter.getAndIncrement();
    }

    public final LoadStats dataSource;
    public final DataSpec dataSpec;
    public final byte flags;
    public final long loadTaskId;

    @Override
    public void flush() throws IOException {
        // The byte count restarts at zero for each load. The stream is closed quietly even when
        // parsing throws, in which case result keeps its previous value.
        dataSource.bytesLoaded = 0L;
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        try {
            inputStream.open();
            Uri resolvedUri = dataSource.upstream.getUri();
            resolvedUri.getClass();
            result = parser.parse(resolvedUri, inputStream);
        } finally {
            AudioUtil.closeQuietly(inputStream);
        }
    }

    public MediaLoader(DataSource2 dataSource, DataSpec dataSpec, int type, ResponseParser parser) {
        this.dataSource = new LoadStats(dataSource);
        this.dataSpec = dataSpec;
        this.flags = (byte) type;
        this.parser = parser;
        this.loadTaskId = RequestSpec.idCounter.getAndIncrement();
    }

    @Override
    public void discard() {
    }
}
