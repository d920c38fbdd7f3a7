/*
 * Wraps a SequenceEventListener, forwarding send and error events to an optional delegate and
 * updating the owning SequenceTracker on errors. The variant byte, fixed at construction, selects
 * the error behaviour. Variant 0 clears the tracker's pending sequence. Any other variant, when a
 * delegate is present and the error code is 2001, logs the tracker's current sequence number and
 * clears the CacheHolder of each registered listener entry of kind 0. Send events behave the same
 * for every variant.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ForwardingSequenceListener implements SequenceEventListener {

    public final byte variant;

    public final SequenceEventListener delegate;

    public final SequenceTracker owner;

    /**
     * Both constructor branches store the same fields: owner must be non-null, while delegate may
     * be null.
     */
    public ForwardingSequenceListener(SequenceTracker owner, SequenceEventListener delegate, byte variant) {
        this.variant = variant;
        switch (variant) {
            case 1:
                this.delegate = delegate;

                Objects.requireNonNull(owner);
                this.owner = owner;
                break;
            default:
                this.delegate = delegate;

                Objects.requireNonNull(owner);
                this.owner = owner;
        }
    }

    @Override
    public void onSend(long sequenceId, long packetId, long length, String body) {
        // Both branches forward only when a delegate exists, so a null delegate silently drops
        // send events.
        switch (variant) {
            case 0:
                if (delegate != null) {
                    delegate.onSend(sequenceId, packetId, length, body);
                }

                return;
            default:
                if (delegate != null) {
                    delegate.onSend(sequenceId, packetId, length, body);
                }
        }
    }

    @Override
    public void onError(String body, long errorCode, int sequenceId, Object length,
                        long packetId, long sendTime) {
        SequenceTracker sequenceTracker;

        switch (variant) {
            case 0:
                sequenceTracker = this.owner;
                // Cleared before forwarding, even when there is no delegate to notify.
                sequenceTracker.pendingSequence = null;

                if (delegate != null) {
                    delegate.onError(body, errorCode, sequenceId, length, packetId, sendTime);
                }

                return;
            default:
                sequenceTracker = this.owner;
                // With no delegate, the other variants do nothing at all, and the 2001 handling
                // below is skipped as well.
                if (delegate != null) {
                    if (sequenceId == 2001) {

                        // Trigger previously-registered listeners to refetch.
                        Object[] sequenceNumberValue = new Object[] {sequenceTracker.sequenceNumber};
                        Object sequenceNumberRefetchMessage = sequenceTracker.logger.format(
                                "Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                                sequenceNumberValue);
                        Log.w(sequenceTracker.logger.tag, (String) sequenceNumberRefetchMessage);

                        // The listeners live in a CopyOnWriteArrayList, so this loop iterates over
                        // a snapshot even if listeners are added or removed meanwhile.
                        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>)
                                ((ListenerRegistry) sequenceTracker.listenerHolder.target).listeners) {
                            // Only entries of kind 0 are cast to CacheHolder and cleared; case 0
                            // falls through to the break, and other kinds are left untouched.
                            switch (entry.kind) {
                                case 0:
                                    ((CacheHolder) entry.value).clear();
                                default:
                                    break;
                            }
                        }
                    }
                    // The delegate is notified only after any cache clearing, so it sees the error
                    // with the caches already reset.
                    delegate.onError(body, errorCode, sequenceId, length, packetId, sendTime);
                    return;
                }
        }
    }
}
