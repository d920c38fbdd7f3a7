/*
 * Copies one requested byte range into a cache by walking it from start to end: runs already
 * cached are skipped, and each missing run is opened on the upstream source and read through in
 * buffer-sized chunks. For the current position, the store tells fillCache either how long the
 * cached run is or how long the gap is. position, endPosition and cachedBytes carry the walk from
 * one round to the next. A listener, when set, receives the total length (or -1 while unknown),
 * the bytes counted so far and the bytes just read. The canceled flag may be set from another
 * thread and is checked before each round, each reopen and each read.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class CacheFiller {

    public final UpstreamSource dataSource;

    /**
     * Taken from the source, so the store queried for cached runs is the one that source belongs
     * to.
     */
    public final CacheStorage cache;

    public final DataRequestSpec dataSpec;

    /**
     * Read buffer; each read asks for its full length, so a caller-supplied array sets the chunk
     * size, and null gives 131072 bytes.
     */
    public final byte[] buffer;

    public final CacheListener listener;

    public final String cacheKey;

    /**
     * Absolute end offset, exclusive, or -1 while unknown; it can be moved once a last gap's real
     * length is learned.
     */
    public long endPosition;

    /**
     * Next absolute offset to check; starts at the spec's absolute position and only moves
     * forward.
     */
    public long position;

    /**
     * Bytes counted as cached inside the range: seeded from the store, then raised by every byte
     * read.
     */
    public long cachedBytes;

    /**
     * Volatile so a cancel written by another thread is seen by the checks inside fillCache, which
     * then throw InterruptedIOException.
     */
    public volatile boolean canceled;

    public CacheFiller(UpstreamSource downloadRequest, DataRequestSpec dataSpec, byte[] bArr, CacheListener listener) {
        this.dataSource = downloadRequest;
        this.cache = downloadRequest.cache;
        this.dataSpec = dataSpec;
        this.buffer = bArr == null ? new byte[131072] : bArr;
        this.listener = listener;
        this.cacheKey = downloadRequest.cacheKeyFactory.buildCacheKey(dataSpec);
        this.position = dataSpec.absolutePosition;
    }

    public final void fillCache() throws InterruptedIOException, ExceptionBase {
        long end;
        long reportedLength;
        if (this.canceled) {
            throw new InterruptedIOException();
        }
        CacheStore cacheStore = (CacheStore) this.cache;
        String key = this.cacheKey;
        DataRequestSpec dataSpec = this.dataSpec;
        // Seed the count with what the store already holds for the range, so the first report
        // already includes earlier fills.
        this.cachedBytes = cacheStore.getCachedBytes(dataSpec.absolutePosition, dataSpec.length, key);
        long requestLength = dataSpec.length;
        // A length of -1 means open-ended: the end then comes from the stored content metadata,
        // and stays -1 if none is recorded. Example: absolute position 1000 and length 5000 give
        // end 6000.
        if (requestLength != -1) {
            end = dataSpec.absolutePosition + requestLength;
        } else {
            long contentLength = ContentLengthUtils.getContentLength(cacheStore.getContentMetadata(this.cacheKey));
            if (contentLength == -1) {
                contentLength = -1;
            }
            end = contentLength;
        }
        this.endPosition = end;
        CacheListener cacheListener = this.listener;
        if (cacheListener != null) {
            if (end == -1) {
                reportedLength = -1;
            } else {
                reportedLength = end - this.dataSpec.absolutePosition;
            }
            // First report: total length, bytes already cached, zero newly read.
            cacheListener.onProgress(reportedLength, this.cachedBytes, 0L);
        }
        while (true) {
            long currentEnd = this.endPosition;
            // Loop while the end is unknown or not yet reached; each pass either skips one cached
            // run or fills one gap.
            if (currentEnd == -1 || this.position < currentEnd) {
                if (!this.canceled) {
                    long maxLength = this.endPosition;
                    // With an unknown end the query is unbounded; otherwise it is capped at the
                    // bytes left before the end.
                    if (maxLength == -1) {
                        maxLength = Long.MAX_VALUE;
                    } else {
                        maxLength -= this.position;
                    }
                    long cachedLength = cacheStore.getCachedLength(this.position, maxLength, this.cacheKey);
                    // Example: at position 1000 with end 6000, a result of 2000 skips to 3000,
                    // while -3000 means a 3000-byte gap.
                    if (cachedLength > 0) {
                        this.position += cachedLength;
                    } else {
                        // a non-positive result is the negated length of the missing range
                        long holeLength = -cachedLength;
                        // A gap of Long.MAX_VALUE has no known size and is treated as -1,
                        // open-ended.
                        long missingLength = holeLength != Long.MAX_VALUE ? holeLength : -1L;
                        long startPosition = this.position;
                        UpstreamSource cacheDataSource = this.dataSource;
                        boolean opened = true;
                        // The gap is the last block when it runs exactly to the end or has no
                        // known size; only then may its read move endPosition. Example: start 3000
                        // plus gap 3000 equals end 6000.
                        boolean isLastBlock = startPosition + missingLength == this.endPosition || missingLength == -1;
                        long resolvedLength;
                        if (missingLength != -1) {
                            DataRequestSpecBuilder builder = this.dataSpec.buildUpon();
                            builder.position = startPosition;
                            builder.length = missingLength;
                            DataRequestSpec request = builder.build();
                            try {
                                // First try a request sized to exactly the gap; if opening fails
                                // the source is closed quietly and the open-ended retry below is
                                // used instead.
                                resolvedLength = cacheDataSource.open(request);
                            } catch (Exception unused) {
                                AppState.closeQuietly(cacheDataSource);
                                resolvedLength = -1;
                                opened = false;
                            }
                        } else {
                            resolvedLength = -1;
                            opened = false;
                        }
                        // Fallback: reopen from the same start with no length; a failure here is
                        // not retried, so the source is closed and the exception rethrown.
                        if (!opened) {
                            if (this.canceled) {
                                throw new InterruptedIOException();
                            }
                            DataRequestSpecBuilder builder2 = this.dataSpec.buildUpon();
                            builder2.position = startPosition;
                            builder2.length = -1L;
                            DataRequestSpec request2 = builder2.build();
                            try {
                                resolvedLength = cacheDataSource.open(request2);
                            } catch (Exception thrown) {
                                AppState.closeQuietly(cacheDataSource);
                                throw thrown;
                            }
                        }
                        int totalRead;
                        try {
                            // When the source reports the length of a last block, the end becomes
                            // start plus that length and the listener hears the new total.
                            if (isLastBlock && resolvedLength != -1) {
                                long newEnd = resolvedLength + startPosition;
                                if (this.endPosition != newEnd) {
                                    this.endPosition = newEnd;
                                    CacheListener cacheListener2 = this.listener;
                                    if (cacheListener2 != null) {
                                        cacheListener2.onProgress(newEnd == -1 ? -1 : newEnd - this.dataSpec.absolutePosition, this.cachedBytes, 0L);
                                    }
                                }
                            }
                            int bytesRead = 0;
                            totalRead = 0;
                            // Read until the source returns -1, checking for cancellation before
                            // every chunk.
                            while (bytesRead != -1) {
                                if (this.canceled) {
                                    throw new InterruptedIOException();
                                }
                                byte[] readBuffer = this.buffer;
                                bytesRead = cacheDataSource.read(readBuffer, 0, readBuffer.length);
                                if (bytesRead != -1) {
                                    this.cachedBytes += bytesRead;
                                    CacheListener cacheListener3 = this.listener;
                                    if (cacheListener3 != null) {
                                        long knownEnd = this.endPosition;
                                        cacheListener3.onProgress(knownEnd == -1 ? -1 : knownEnd - this.dataSpec.absolutePosition, this.cachedBytes, bytesRead);
                                    }
                                    totalRead += bytesRead;
                                }
                            }
                            // After a last block the real byte count fixes the end, which also
                            // stops the outer loop for an open-ended request. Example: start 3000
                            // and 2500 bytes read give end 5500.
                            if (isLastBlock) {
                                long readEnd = totalRead + startPosition;
                                if (this.endPosition != readEnd) {
                                    this.endPosition = readEnd;
                                    CacheListener cacheListener4 = this.listener;
                                    if (cacheListener4 != null) {
                                        cacheListener4.onProgress(readEnd == -1 ? -1 : readEnd - this.dataSpec.absolutePosition, this.cachedBytes, 0L);
                                    }
                                }
                            }
                        } catch (Exception thrown2) {
                            // Any failure while reading closes the source quietly before
                            // rethrowing.
                            AppState.closeQuietly(cacheDataSource);
                            throw thrown2;
                        }
                        // Normal close only after a full read; the position then moves past the
                        // bytes actually read, and the next round queries the store from there.
                        cacheDataSource.close();
                        this.position = startPosition + totalRead;
                    }
                } else {
                    throw new InterruptedIOException();
                }
            } else {
                return;
            }
        }
    }
}
