/*
 * Serves samples for one HLS track group by reading from a sample queue owned by
 * HlsSampleStreamWrapper. bindSampleQueue must run once, while the index is still -1, to map the
 * track group to a queue or to one of two negative markers. After that, the SampleStream methods
 * consult that index. isReady, skipData and readData also check the wrapper's pending-reset state,
 * loading-finished flag and list of media chunks. readData trims consumed chunks from the front of
 * that shared list and reports downstream format changes through the wrapper's event dispatcher.
 */
package unnamed;

import androidx.media3.common.Format;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/** A {@link SampleStream} for HLS streams. */
public final class HlsSampleStream implements SampleStream {

  public final HlsSampleStreamWrapper wrapper;
  /**
   * Index into the wrapper's track groups; bindSampleQueue maps it to a queue through
   * trackGroupToSampleQueueIndex.
   */
  public final int trackGroupIndex;

  // -1: not bound yet, -2: no sample queue (fatal), -3: no sample queue (not fatal).
  public int sampleQueueIndex;

  public HlsSampleStream(HlsSampleStreamWrapper wrapper, int trackGroupIndex) {
    this.wrapper = wrapper;
    this.trackGroupIndex = trackGroupIndex;
    // Starts unbound; the checkState in bindSampleQueue rejects any second bind.
    sampleQueueIndex = -1;
  }

  /**
   * A mapping of -1 becomes -3 for an optional track group, whose reads then end the stream, or -2
   * otherwise. A queue already enabled by another stream also yields -2, so a second stream cannot
   * share that queue.
   */
  public void bindSampleQueue() {
    MathUtils3.checkState(sampleQueueIndex == -1);
    // Throws any pending wrapper error before the mapping is read.
    wrapper.maybeThrowError();
    Objects.requireNonNull(wrapper.trackGroupToSampleQueueIndex);
    int[] trackGroupToSampleQueueIndex = wrapper.trackGroupToSampleQueueIndex;
    int index = trackGroupToSampleQueueIndex[trackGroupIndex];
    if (index == -1) {
      if (wrapper.optionalTrackGroups.contains(wrapper.trackGroups.get(trackGroupIndex))) {
        index = -3;
      } else {
        index = -2;
      }
    } else {
      boolean[] enabledStates = wrapper.sampleQueuesEnabledStates;
      if (!enabledStates[index]) {
        enabledStates[index] = true;
      } else {
        index = -2;
      }
    }
    sampleQueueIndex = index;
  }

  public boolean isSampleQueueBound() {
    // True only once bindSampleQueue stored a real queue index rather than one of the three
    // negative markers.
    return sampleQueueIndex != -1
        && sampleQueueIndex != -3
        && sampleQueueIndex != -2;
  }

  // SampleStream implementation.

  @Override
  public boolean isReady() {
    // An unmappable optional track (-3) always reports ready so that reads reach end of stream. A
    // bound queue is ready only when no reset is pending and the queue reports ready for the
    // current loading-finished flag.
    return sampleQueueIndex == -3
        || (isSampleQueueBound()
            && !wrapper.isPendingReset()
            && wrapper.sampleQueues[sampleQueueIndex].isReady(wrapper.loadingFinished));
  }

  @Override
  public void maybeThrowError() throws IOException {
    // Index -2 is fatal: any wrapper error is thrown first, otherwise a mapping exception naming
    // the MIME type of the group's first format. Index -3 throws nothing.
    if (sampleQueueIndex == -2) {
      wrapper.maybeThrowError();
      throw new SampleQueueMappingException(
          LogFormatter2.concat(
              "Unable to bind a sample queue to TrackGroup with MIME type ",
              wrapper
                  .trackGroups
                  .get(trackGroupIndex)
                  .formats[0]
                  .sampleMimeType,
              "."));
    } else if (sampleQueueIndex == -1) {
      // Not bound yet, so only preparation errors can apply.
      wrapper.maybeThrowPrepareError();
    } else if (sampleQueueIndex != -3) {
      wrapper.maybeThrowPrepareError();
      wrapper.sampleQueues[sampleQueueIndex].maybeThrowError();
    }
  }

  @Override
  public int skipData(long positionUs) {
    if (isSampleQueueBound()) {
      int sampleQueueIndex = this.sampleQueueIndex;
      if (!wrapper.isPendingReset()) {
        SampleQueue sampleQueue = wrapper.sampleQueues[sampleQueueIndex];
        int skipCount = sampleQueue.getSkipCount(positionUs, wrapper.loadingFinished);
        ArrayList mediaChunks = wrapper.mediaChunks;
        Object lastChunk;
        if (mediaChunks != null) {
          if (!mediaChunks.isEmpty()) {
            lastChunk = StringFormat.fromEnd(mediaChunks, 1);
          } else {
            lastChunk = null;
          }
        } else {
          Iterator iterator = mediaChunks.iterator();
          if (iterator.hasNext()) {
            do {
              lastChunk = iterator.next();
            } while (iterator.hasNext());
          } else {
            lastChunk = null;
          }
        }

        HlsMediaChunk lastMediaChunk = (HlsMediaChunk) lastChunk;
        // While the newest chunk is still loading, skipping stops at that chunk's first sample for
        // this queue. For example, a skipCount of 10, a readIndex of 20 and a first sample index
        // of 25 give min(10, 5) = 5.
        if (lastMediaChunk != null && !lastMediaChunk.isLoadCompleted()) {
          int readIndex = sampleQueue.getReadIndex();
          skipCount = Math.min(skipCount,
              lastMediaChunk.getFirstSampleIndex(sampleQueueIndex) - readIndex);
        }

        sampleQueue.skip(skipCount);
        return skipCount;
      }
    }
    // Unbound, or a reset is pending: nothing is skipped.
    return 0;
  }

  @Override
  public int readData(
      LazyRegistry formatHolder, CounterBase buffer, int readFlags) {
    if (sampleQueueIndex == -3) {
      // End of stream.
      buffer.addFlag(4);
      return -4;
    }
    if (isSampleQueueBound()) {
      int sampleQueueIndex = this.sampleQueueIndex;
      ArrayList mediaChunks = wrapper.mediaChunks;
      if (!wrapper.isPendingReset()) {
        int chunkIndex = 0;
        if (!mediaChunks.isEmpty()) {
          // Discard chunks before the first one that has been read from.
          int discardToIndex = 0;
          // The loop stops at size - 1, so the last chunk is never a discard candidate and at
          // least one chunk remains. A chunk is kept once any enabled queue's next sample comes
          // from it. For example, uids 7, 8 and 9 with an enabled queue peeking 8 give
          // discardToIndex 1, which drops chunk 7.
          findFirstRead:
          while (discardToIndex < mediaChunks.size() - 1) {
            int chunkUid = ((HlsMediaChunk) mediaChunks.get(discardToIndex)).uid;
            int length = wrapper.sampleQueues.length;
            int i = 0;
            while (true) {
              if (i >= length) {
                discardToIndex++;
                continue findFirstRead;
              }
              if (wrapper.sampleQueuesEnabledStates[i]
                  && wrapper.sampleQueues[i].peekSourceId() == chunkUid) {
                break;
              }
              i++;
            }
            break;
          }
          AudioUtil.removeRange(mediaChunks, 0, discardToIndex);
          MediaChunk currentChunk = (HlsMediaChunk) mediaChunks.get(0);
          Format trackFormat = currentChunk.trackFormat;
          // A format-change event fires only when the current chunk's format differs from the one
          // last reported downstream; the reported format is then updated.
          if (!trackFormat.equals(wrapper.downstreamTrackFormat)) {
            wrapper.eventDispatcher.downstreamFormatChanged(
                wrapper.trackType,
                trackFormat,
                currentChunk.trackSelectionReason,
                currentChunk.trackSelectionData,
                currentChunk.startTimeUs);
          }
          wrapper.downstreamTrackFormat = trackFormat;
        }
        // Reading waits until the first remaining chunk has finished loading; otherwise control
        // falls through to return -3.
        if (mediaChunks.isEmpty() || ((HlsMediaChunk) mediaChunks.get(0)).isLoadCompleted()) {
          int result =
              wrapper.sampleQueues[sampleQueueIndex].read(
                  formatHolder, buffer, readFlags, wrapper.loadingFinished);
          // A format was read.
          if (result == -5) {
            Format format = (Format) formatHolder.format;
            Objects.requireNonNull(format);
            // Only the primary queue's format is merged with manifest info. That info comes from
            // the chunk whose uid matches the queue's next source id, or from the playlist format
            // when no chunk matches.
            if (sampleQueueIndex == wrapper.primarySampleQueueIndex) {
              int chunkUid = DeviceRuntime.toInt(wrapper.sampleQueues[sampleQueueIndex].peekSourceId());
              while (chunkIndex < mediaChunks.size()
                  && ((HlsMediaChunk) mediaChunks.get(chunkIndex)).uid != chunkUid) {
                chunkIndex++;
              }
              Format manifestFormat;
              if (chunkIndex < mediaChunks.size()) {
                manifestFormat = ((HlsMediaChunk) mediaChunks.get(chunkIndex)).trackFormat;
              } else {
                manifestFormat = wrapper.playlistFormat;
                Objects.requireNonNull(manifestFormat);
              }
              format = format.withManifestFormatInfo(manifestFormat);
            }
            formatHolder.format = format;
          }
          return result;
        }
      }
    }
    // Nothing read.
    return -3;
  }
}
