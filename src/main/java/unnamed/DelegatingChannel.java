/*
 * Wraps a ResultChannel in a coroutine job. Sending, receiving, polling, iteration, close and
 * close handlers all forward to the wrapped channel. Cancellation goes through the job: cancel
 * ignores repeat calls and supplies a default cause, then cancelInternal cancels the wrapped
 * channel before the coroutine.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class DelegatingChannel extends AbstractChannel implements ResultChannel {
   private final ResultChannel _channel;

   public DelegatingChannel(CoroutineContext parentContext, BufferedChannelCore channel) {
      super(parentContext, true);
      this._channel = channel;
   }

   @Override
   public final void invokeOnClose(CloseHandler handler) {
      this._channel.invokeOnClose(handler);
   }

   @Override
   public final void cancel(CancellationException cause) {
      // Once the job is cancelled, further cancel calls do nothing.
      if (!this.isCancelled()) {
         if (cause == null) {
            // A null cause becomes a CancelledException carrying cancellationMessage() and this
            // channel.
            cause = new CancelledException(this.cancellationMessage(), null, this);
         }

         this.cancelInternal(cause);
      }
   }

   @Override
   public final Object poll() {
      return this._channel.poll();
   }

   @Override
   public final ChannelIteratorImpl iterator() {
      return this._channel.iterator();
   }

   @Override
   public final boolean close(Throwable cause) {
      return this._channel.close(cause);
   }

   @Override
   public final Object trySend(Object element) {
      return this._channel.trySend(element);
   }

   @Override
   public final Object send(Object element, Continuation continuation) {
      return this._channel.send(element, continuation);
   }

   @Override
   public final boolean isClosedForSend() {
      return this._channel.isClosedForSend();
   }

   @Override
   public final Object receive(CombineInternalCollector collector) {
      Object result = this._channel.receive(collector);
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return result;
   }

   public final ResultChannel getChannel() {
      return this._channel;
   }

   @Override
   public final void cancelInternal(CancellationException cause) {
      // The delegate is cancelled first, then the coroutine, both with the same cause.
      this._channel.cancel(cause);
      this.cancelCoroutine(cause);
   }
}
