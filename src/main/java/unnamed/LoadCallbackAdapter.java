/*
 * Routes media load callbacks according to the kind byte given at construction. Kind 0 treats the
 * owner as a ChunkOwner and the sink as a MediaLoader, kind 1 treats them as a MediaPeriodState
 * and a TrackOutput, and the other kinds treat the owner as an ErrorReporter. For kind 0,
 * completion and error build a RequestSpec from the loader's data source and send it to the
 * owner's dispatcher. For kind 1 they update the period's buffering, retry and error state.
 * scheduleRetry, setPendingError, onUrisChanged and setErrorWithMessage always cast the owner to
 * MediaPeriodState, whatever the kind.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Objects;

public final class LoadCallbackAdapter implements LoadErrorHandler, LoadEventListener {
    /**
     * Must match the real type of owner and of the sinks passed in, or the casts in each callback
     * throw ClassCastException.
     */
    public final byte kind;
    public final Object owner;

    public LoadCallbackAdapter(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLoadCanceled(FlushableSink sink, long j, long j2, boolean z) {
        // Kind 0 turns the cancel into a track format update on the ChunkOwner; kinds other than 0
        // and 1 ignore cancels.
        switch (kind) {
            case 0:
                MediaLoader markerMediaLoader = (MediaLoader) sink;
                ChunkOwner chunkOwner = (ChunkOwner) owner;
                chunkOwner.onTrackFormatUpdated(markerMediaLoader, j, j2);
                return;
            case 1:
                releaseLoad((TrackOutput) sink, j, j2, z);
                return;
        }
    }

    @Override
    public final void onLoadCompleted(FlushableSink sink, long j, long j2) {
        switch (kind) {
            case 0: {
                MediaLoader mediaLoader = (MediaLoader) sink;
                ChunkOwner chunkOwner = (ChunkOwner) owner;
                // The spec takes the loader's task id and data spec plus j, and the data source's
                // headers, length and version, with j2 stored as flags. onLoadError builds the
                // same spec.
                RequestSpecBuilder builder = new RequestSpecBuilder(mediaLoader.loadTaskId, mediaLoader.dataSpec, j);
                TrackedDataSource dataSource = mediaLoader.dataSource;
                builder.headers = dataSource.headers;
                builder.length = dataSource.length;
                builder.flags = j2;
                builder.version = dataSource.version;
                RequestSpec spec = new RequestSpec(builder);
                chunkOwner.buffer.dispatchLoadCompleted(spec, mediaLoader.flags);
                chunkOwner.elapsedRealtimeOffset = (Long) mediaLoader.result - j;
                chunkOwner.processManifest(true);
                return;
            }
            case 1: {
                TrackOutput chunk = (TrackOutput) sink;
                MediaPeriodState mediaPeriodState = (MediaPeriodState) owner;
                long bufferedPositionUs = mediaPeriodState.getBufferedPositionUs();
                ArrayList entries = mediaPeriodState.entries;
                // If anything was buffered, the first entry whose holder writes to this chunk is
                // cancelled and the client's playbackState is set to 1. The restart path below
                // runs only when the buffered position is exactly 0.
                if (bufferedPositionUs != 0L) {
                    for (int i = 0; i < entries.size(); i++) {
                        ItemHolder itemHolder = (ItemHolder) entries.get(i);
                        if (itemHolder.holder.output == chunk) {
                            itemHolder.cancelLoad();
                            break;
                        }
                    }
                    mediaPeriodState.client.playbackState = 1;
                    return;
                }
                // Nothing was buffered: retry the load unless the period is already finished.
                if (!mediaPeriodState.finished) {
                    mediaPeriodState.restartLoad();
                }
                return;
            }
            default: {
                ErrorReporter errorReporter = (ErrorReporter) owner;
                boolean initialized;
                // Reads the shared enabled flag under CommonUtils.lock. When the flag is off, the
                // listener receives an IOException wrapping a ConcurrentModificationException, and
                // nothing is dispatched.
                synchronized (CommonUtils.lock) {
                    initialized = CommonUtils.enabled;
                }
                if (!initialized) {
                    IOException e = new IOException(new ConcurrentModificationException());
                    errorReporter.errorListener.onFailure(e);
                } else {
                    errorReporter.dispatch();
                }
                return;
            }
        }
    }

    @Override
    public final LoadErrorAction onLoadError(FlushableSink sink, long j, long j2, IOException iOException, int i) {
        byte b = kind;
        Object owner = this.owner;
        switch (b) {
            case 0: {
                MediaLoader mediaLoader = (MediaLoader) sink;
                ChunkOwner chunkOwner = (ChunkOwner) owner;
                LoadEventDispatcher dispatcher = chunkOwner.buffer;
                RequestSpecBuilder builder = new RequestSpecBuilder(mediaLoader.loadTaskId, mediaLoader.dataSpec, j);
                TrackedDataSource dataSource = mediaLoader.dataSource;
                builder.headers = dataSource.headers;
                builder.length = dataSource.length;
                builder.flags = j2;
                builder.version = dataSource.version;
                // Kind 0 dispatches the error, reports it to the owner, and never asks for a
                // retry.
                dispatcher.dispatchLoadError(new RequestSpec(builder), mediaLoader.flags, iOException, true);
                chunkOwner.reportError(iOException);
                return LoadActions.DONT_RETRY;
            }
            case 1: {
                TrackOutput chunk = (TrackOutput) sink;
                MediaPeriodState mediaPeriodState = (MediaPeriodState) owner;
                boolean isFreeSourceBuild = false;
                // Only an IOException caused by a BindException can be retried. Because retryCount
                // is post-incremented, failures that see 0, 1 and 2 return RETRY, and the fourth,
                // seeing 3, stops.
                if (iOException.getCause() instanceof BindException) {
                    isFreeSourceBuild = true;
                }
                // Bind failures are retried up to three times.
                if (!isFreeSourceBuild || mediaPeriodState.retryCount++ >= 3) {
                    // Once the load stops: before preparation the error is kept as loadError;
                    // after preparation a non-bind error becomes a pendingError carrying the
                    // chunk's uri, and a bind error is dropped.
                    if (!mediaPeriodState.prepared) {
                        mediaPeriodState.loadError = iOException;
                    } else if (!isFreeSourceBuild) {
                        mediaPeriodState.pendingError = new FileOrStreamIoException(chunk.upstream.uri.toString(), iOException);
                    }
                    return LoadActions.DONT_RETRY;
                }
                return LoadActions.RETRY;
            }
            // Other kinds pass the error straight to the reporter's listener and never retry.
            default:
                ((ErrorReporter) owner).errorListener.onFailure(iOException);
                return LoadActions.DONT_RETRY;
        }
    }

    @Override
    public void scheduleRetry() {
        // Posts a RetryTask to the period's handler instead of retrying inline, so the retry runs
        // later on that handler.
        MediaPeriodState mediaPeriodState = (MediaPeriodState) owner;
        mediaPeriodState.handler.post(new RetryTask(mediaPeriodState, (byte) 1));
    }

    public void setPendingError(FileOrStreamIoException fileOrStreamIoException) {
        MediaPeriodState mediaPeriodState = (MediaPeriodState) owner;
        // A live stream error on an unfinished period restarts the load instead of being kept. Any
        // other error, or any error once the period is finished, becomes pendingError.
        if (!(fileOrStreamIoException instanceof LiveStreamError) || mediaPeriodState.finished) {
            mediaPeriodState.pendingError = fileOrStreamIoException;
        } else {
            mediaPeriodState.restartLoad();
        }
    }

    /**
     * Any track holder whose uri path is missing from the new list deactivates and refreshes the
     * session. If a seek is pending, it also sets needsReset and resets all three seek fields to
     * -9223372036854775807L, the value this method treats as no seek.
     */
    public void onUrisChanged(long j, ArrayUnwrapper arrayUnwrapper) {
        ArrayList arrayList = new ArrayList(arrayUnwrapper.size());
        for (int i = 0; i < arrayUnwrapper.size(); i++) {
            String uri2 = ((UriTimeOffset) arrayUnwrapper.get(i)).uri.getPath();
            Objects.requireNonNull(uri2);
            arrayList.add(uri2);
        }
        for (int i2 = 0; i2 < ((MediaPeriodState) owner).trackHolders.size(); i2++) {
            if (!arrayList.contains(((TrackHolder) ((MediaPeriodState) owner).trackHolders.get(i2)).output.upstream.uri.getPath())) {
                SessionState sessionState = (SessionState) ((MediaPeriodState) owner).sessionRef.value;
                sessionState.active = false;
                sessionState.refresh();
                if (((MediaPeriodState) owner).hasPendingSeek()) {
                    ((MediaPeriodState) owner).needsReset = true;
                    ((MediaPeriodState) owner).seekTargetUs = -9223372036854775807L;
                    ((MediaPeriodState) owner).lastSeekUs = -9223372036854775807L;
                    ((MediaPeriodState) owner).deferredSeekUs = -9223372036854775807L;
                }
            }
        }
        // Each new uri updates the first non-removed entry that loads it, setting the start time
        // (skipped when it is -9223372036854775807L) and the priority, each only while the chunk
        // is unlocked.
        for (int i3 = 0; i3 < arrayUnwrapper.size(); i3++) {
            UriTimeOffset uriTimeOffset2 = (UriTimeOffset) arrayUnwrapper.get(i3);
            MediaPeriodState mediaPeriodState3 = (MediaPeriodState) owner;
            Uri uri2 = uriTimeOffset2.uri;
            ArrayList arrayList2 = mediaPeriodState3.entries;
            int index = 0;
            TrackOutput output;
            // Find the active output that loads this uri.
            while (true) {
                if (index >= arrayList2.size()) {
                    output = null;
                    break;
                }
                if (!((ItemHolder) arrayList2.get(index)).removed) {
                    TrackHolder holder = ((ItemHolder) arrayList2.get(index)).holder;
                    if (holder.output.upstream.uri.equals(uri2)) {
                        output = holder.output;
                        break;
                    }
                }
                index++;
            }
            if (output != null) {
                long j2 = uriTimeOffset2.startUs;
                if (j2 != -9223372036854775807L) {
                    // Throws NullPointerException right away if the output has no chunk.
                    output.chunk.getClass();
                    if (!output.chunk.locked) {
                        output.chunk.startUs = j2;
                    }
                }
                int i4 = uriTimeOffset2.priority;
                output.chunk.getClass();
                if (!output.chunk.locked) {
                    output.chunk.priority = i4;
                }
                // While a pending seek has a target equal to the last seek, the output's time is
                // moved to j and its start to the uri's start.
                if (((MediaPeriodState) owner).hasPendingSeek() && ((MediaPeriodState) owner).seekTargetUs == ((MediaPeriodState) owner).lastSeekUs) {
                    output.timeUs = j;
                    output.startUs = uriTimeOffset2.startUs;
                }
            }
        }
        // Example: target 5000 and last seek 2000 clear the target and seek to 2000, while equal
        // values just clear both. With no pending seek, a deferred seek runs only once the period
        // is finished and is then cleared.
        boolean hasPendingSeek = ((MediaPeriodState) owner).hasPendingSeek();
        MediaPeriodState mediaPeriodState4 = (MediaPeriodState) owner;
        if (hasPendingSeek) {
            long j3 = mediaPeriodState4.seekTargetUs;
            long j4 = mediaPeriodState4.lastSeekUs;
            if (j3 == j4) {
                mediaPeriodState4.seekTargetUs = -9223372036854775807L;
                mediaPeriodState4.lastSeekUs = -9223372036854775807L;
                return;
            } else {
                mediaPeriodState4.seekTargetUs = -9223372036854775807L;
                mediaPeriodState4.seekTo(j4);
                return;
            }
        }
        long j5 = mediaPeriodState4.deferredSeekUs;
        if (j5 != -9223372036854775807L && mediaPeriodState4.finished) {
            mediaPeriodState4.seekTo(j5);
            ((MediaPeriodState) owner).deferredSeekUs = -9223372036854775807L;
        }
    }

    /**
     * Keeps the given exception as the cause when there is one; otherwise loadError carries only
     * the message.
     */
    public void setErrorWithMessage(String string2, IOException iOException) {
        ((MediaPeriodState) owner).loadError = iOException == null ? new IOException(string2) : new IOException(string2, iOException);
    }

    private final void releaseLoad(FlushableSink obj, long j, long j2, boolean z) {
    }
}
