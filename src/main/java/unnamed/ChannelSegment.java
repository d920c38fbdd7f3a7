/*
 * Implements one fixed-size segment of a buffered channel's slot storage, holding each slot's
 * element and state side by side in one atomic array. Slot i keeps its element at position 2i and
 * its state at 2i+1, so the getters, setters and CAS helpers all share that layout. Cancellation
 * is the main path: onCancellation moves a waiting slot to an interrupted marker, drops the
 * element, and either notifies the channel (receiver side) or runs the undelivered-element
 * callback (sender side).
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

public final class ChannelSegment extends ChannelSegmentBase {
   private final BufferedChannelCore _channel;
   /**
    * Sized twice the slot count so each slot gets an element cell and a state cell, e.g. slot 3
    * uses positions 6 and 7.
    */
   private final AtomicReferenceArray data;

   public ChannelSegment(long id, ChannelSegment prev, BufferedChannelCore channel, int pointers) {
      super(id, prev, pointers);
      this._channel = channel;
      int segmentSize = ChannelConstants.SEGMENT_SIZE;
      this.data = new AtomicReferenceArray(segmentSize * 2);
   }

   @Override
   public final int getSlotCount() {
      return ChannelConstants.SEGMENT_SIZE;
   }

   @Override
   public final void onCancellation(int index, CoroutineContext context) {
      int segmentSize = ChannelConstants.SEGMENT_SIZE;
      boolean isSender;
      // Indices at or past the segment size come from senders; subtracting the size maps them back
      // to the shared slot, so both sides address the same cells.
      if (index >= segmentSize) {
         isSender = true;
      } else {
         isSender = false;
      }

      // indices past the segment size are sender-side cancellations
      if (isSender) {
         index -= segmentSize;
      }

      // The element is read before any state change, because the slot's element cell is nulled
      // once cancellation succeeds.
      Object element = this.getElement(index);

      while(true) {
         Object state = this.getState(index);
         if (!(state instanceof CancellableWaiter) && !(state instanceof ReceiverWaiter)) {
            // The slot was already interrupted; only the element is cleared here, with no channel
            // notification.
            if (state == ChannelConstants.interruptedSend() || state == ChannelConstants.interruptedReceive()) {
               this.setElement(index, (Object)null);
               if (isSender) {
                  BufferedChannelCore channel = this._channel;
                  channel.getClass();
                  ClickCallback undeliveredElementReceiveCancellationConstructor = channel.onUndeliveredElement;
                  if (undeliveredElementReceiveCancellationConstructor != null) {
                     ClickCallback2.callUndeliveredElement(undeliveredElementReceiveCancellationConstructor, element, context);
                     return;
                  }
               }
            } else if (state == ChannelConstants.resumingByReceiver() || state == ChannelConstants.resumingByExpandBuffer()) {
               // Another party is mid-resume on this slot, so the loop re-reads the state until it
               // settles.
               continue;
            } else if (state != ChannelConstants.doneReceive() && state != ChannelConstants.BUFFERED && state != ChannelConstants.channelClosed()) {
               DebugTrace.reportUnexpected(state, "unexpected state: ");
               return;
            }
            return;
         }

         // A failed CAS means the state changed underneath, so the loop re-reads and re-classifies
         // it.
         if (!this.casState(state, index, isSender ? ChannelConstants.interruptedSend() : ChannelConstants.interruptedReceive())) {
            continue;
         }

         this.setElement(index, (Object)null);
         // Passes true only for receivers, so only receiver cancellations reach the channel's
         // onReceiverCancelled.
         this.finishSlot(index, isSender ^ true);
         if (isSender) {
            BufferedChannelCore channel = this._channel;
            channel.getClass();
            ClickCallback undeliveredElementReceiveCancellationConstructor = channel.onUndeliveredElement;
            if (undeliveredElementReceiveCancellationConstructor != null) {
               ClickCallback2.callUndeliveredElement(undeliveredElementReceiveCancellationConstructor, element, context);
            }
         }

         return;
      }
   }

   /**
    * Returns false only after seeing the slot hold something other than expect; while it still
    * equals expect the CAS is retried.
    */
   public final boolean casState(Object expect, int index, Object update) {
      AtomicReferenceArray array = this.data;
      int slot = index * 2 + 1;

      do {
         if (array.compareAndSet(slot, expect, update)) {
            return true;
         }
      } while(array.get(slot) == expect);

      return false;
   }

   public final Object getAndSetState(int index, StateValue newState) {
      return this.data.getAndSet(index * 2 + 1, newState);
   }

   public final BufferedChannelCore getChannel() {
      BufferedChannelCore channel = this._channel;
      channel.getClass();
      return channel;
   }

   public final Object getElement(int index) {
      return this.data.get(index * 2);
   }

   public final Object getState(int index) {
      return this.data.get(index * 2 + 1);
   }

   public final void finishSlot(int index, boolean updateCellAtomically) {
      if (updateCellAtomically) {
         BufferedChannelCore channel = this._channel;
         channel.getClass();
         // Converts to a channel-wide index, e.g. segment 2 slot 3 becomes 2 * SEGMENT_SIZE + 3.
         channel.onReceiverCancelled((long)ChannelConstants.SEGMENT_SIZE * this.id + (long)index);
      }

      this.onSlotCleaned();
   }

   public final void setElement(int index, Object value) {
      this.data.set(index * 2, value);
   }

   public final void setState(int index, StateValue newState) {
      this.data.set(index * 2 + 1, newState);
   }
}
