/*
 * Decodes on its own thread, using fixed pools of input and output buffers guarded by one lock. A
 * caller takes an empty input buffer with dequeueInputBuffer, fills it and hands it back with
 * queueInputBuffer. decodeLoop pairs it with a free output buffer, runs the subclass decode
 * outside the lock and appends the result to an output queue. The caller drains that queue with
 * dequeueOutputBuffer and returns buffers through releaseOutputBuffer. A decode failure is stored
 * and rethrown on the caller's next dequeue or queue call, flush returns queued buffers to their
 * pools, and release stops the thread and waits for it.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements Decoder {
    public final DecodeThread decodeThread;
    /**
     * Outputs with an earlier time are marked to skip. This initial value means no start time is
     * set, so nothing is skipped.
     */
    public long outputStartTimeUs = -9223372036854775807L;
    public final Object lock = new Object();
    public final ArrayDeque queuedInputBuffers = new ArrayDeque();
    public final ArrayDeque queuedOutputBuffers = new ArrayDeque();
    /**
     * The one input buffer the caller holds that has not been queued back yet; null when none is
     * out.
     */
    public CounterBase currentInputBuffer;
    /**
     * Both pools work as stacks: the count is the number of free buffers and also the index of the
     * next free slot.
     */
    public int availableInputCount;
    public final CounterBase[] availableInputBuffers;
    public int availableOutputCount;
    public final DecoderOutputBuffer[] availableOutputBuffers;
    public DecoderException pendingException;
    /**
     * Set by flush and cleared when decodeLoop takes its next input; that input is then decoded
     * with reset set to true.
     */
    public boolean flushed;
    public boolean released;

    public abstract DecoderOutputBuffer createOutputBuffer();

    public abstract DecoderException decode(CounterBase counterBase, DecoderOutputBuffer outputBuffer, boolean reset);

    public SimpleDecoder(CounterBase[] inputBuffers, DecoderOutputBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        this.availableInputCount = inputBuffers.length;
        // Each supplied slot gets a fresh buffer, so the lengths of the arrays passed in fix the
        // pool sizes.
        for (int i = 0; i < this.availableInputCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = outputBuffers;
        this.availableOutputCount = outputBuffers.length;
        for (int i2 = 0; i2 < this.availableOutputCount; i2++) {
            this.availableOutputBuffers[i2] = createOutputBuffer();
        }
        // The thread starts only after both pools are filled.
        this.decodeThread = new DecodeThread(this);
        this.decodeThread.start();
    }

    @Override // unnamed.Decoder
    public final void setOutputStartTimeUs(long timeUs) {
        synchronized (this.lock) {
            // The start time may only change while every input buffer is back in the pool, or
            // after a flush.
            Assertions.checkState(this.availableInputCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = timeUs;
        }
    }

    public CounterBase createInputBuffer() {
        return new CounterBase(1);
    }

    public DecoderException createDecodeException(Throwable cause) {
        return new ParserException2("Unexpected decode error", cause);
    }

    @Override // unnamed.Decoder
    public final CounterBase dequeueInputBuffer() {
        CounterBase inputBuffer;
        synchronized (this.lock) {
            DecoderException exception = this.pendingException;
            if (exception != null) {
                // A stored decode error is thrown before any buffer is handed out.
                throw sneakyThrow(exception);
            }
            inputBuffer = null;
            // Only one input buffer may be out at a time, and it must be queued before the next
            // dequeue.
            Assertions.checkState(this.currentInputBuffer == null);
            if (this.availableInputCount != 0) {
                CounterBase[] inputBuffers = this.availableInputBuffers;
                // Pops from the top of the stack: with 3 free buffers this returns slot 2 and
                // leaves the count at 2; with none it returns null.
                int i = this.availableInputCount - 1;
                this.availableInputCount = i;
                inputBuffer = inputBuffers[i];
            }
            this.currentInputBuffer = inputBuffer;
        }
        return inputBuffer;
    }

    @Override // unnamed.Decoder
    public final void queueInputBuffer(LongCounter longCounter) {
        enqueueInputBuffer(longCounter);
    }

    @Override // unnamed.Decoder
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        DecoderOutputBuffer decoderOutputBuffer;
        synchronized (this.lock) {
            DecoderException exception = this.pendingException;
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // Returns outputs in the order they were queued, or null when none is ready.
            decoderOutputBuffer = this.queuedOutputBuffers.isEmpty() ? null : (DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst();
        }
        return decoderOutputBuffer;
    }

    @Override // unnamed.Decoder
    public final void flush() {
        synchronized (this.lock) {
            // The flag also tells decodeLoop that a buffer it is decoding now belongs to the old
            // stream.
            this.flushed = true;
            if (this.currentInputBuffer != null) {
                // A buffer the caller still holds goes back to the free pool first, followed by
                // every queued input.
                this.currentInputBuffer.clear();
                CounterBase[] inputBuffers = this.availableInputBuffers;
                int i = this.availableInputCount;
                this.availableInputCount = i + 1;
                inputBuffers[i] = this.currentInputBuffer;
                this.currentInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                CounterBase inputBuffer = (CounterBase) this.queuedInputBuffers.removeFirst();
                inputBuffer.clear();
                CounterBase[] inputBuffers2 = this.availableInputBuffers;
                int i2 = this.availableInputCount;
                this.availableInputCount = i2 + 1;
                inputBuffers2[i2] = inputBuffer;
            }
            // Outputs that were ready are released instead of being handed to the caller.
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    @Override // unnamed.Decoder
    public final void release() {
        synchronized (this.lock) {
            this.released = true;
            // Wakes the decode thread if it is waiting, so it sees the released flag and returns
            // false.
            this.lock.notify();
        }
        try {
            // Blocks until the decode thread ends; if interrupted, it stops waiting and sets the
            // interrupt flag again.
            this.decodeThread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    public final void enqueueInputBuffer(CounterBase counterBase) {
        synchronized (this.lock) {
            DecoderException exception = this.pendingException;
            if (exception != null) {
                throw sneakyThrow(exception);
            }
            // The buffer must be the one handed out by the last dequeueInputBuffer.
            Assertions.checkArgument(counterBase == this.currentInputBuffer);
            this.queuedInputBuffers.addLast(counterBase);
            // Wake the decode thread once there is input to decode and room for output.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
            this.currentInputBuffer = null;
        }
    }

    public final void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        synchronized (this.lock) {
            outputBuffer.clear();
            this.availableOutputBuffers[this.availableOutputCount++] = outputBuffer;
            // Returning an output can unblock a decode that was waiting only for free output room.
            if (!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0) {
                this.lock.notify();
            }
        }
    }

    public final boolean decodeLoop() throws InterruptedException {
        CounterBase counterBase;
        DecoderOutputBuffer outputBuffer;
        boolean wasFlushed;
        synchronized (this.lock) {
            // Wait until an input buffer is queued and an output buffer is free.
            while (!this.released && !(!this.queuedInputBuffers.isEmpty() && this.availableOutputCount > 0)) {
                this.lock.wait();
            }
            if (this.released) {
                // false tells the caller to stop; release takes priority over any queued input.
                return false;
            }
            counterBase = (CounterBase) this.queuedInputBuffers.removeFirst();
            DecoderOutputBuffer[] outputBuffers = this.availableOutputBuffers;
            int i = this.availableOutputCount - 1;
            this.availableOutputCount = i;
            outputBuffer = outputBuffers[i];
            // The flush flag is read and reset under the same lock, so only the first decode after
            // a flush gets reset as true.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        // An input carrying flag 4 is not decoded; only the flag is passed on to the output.
        if (counterBase.hasFlag(4)) {
            outputBuffer.addFlag(4);
        } else {
            outputBuffer.timeUs = counterBase.timeUs;
            // Flag 134217728 is copied from the input to the output unchanged.
            if (counterBase.hasFlag(134217728)) {
                outputBuffer.addFlag(134217728);
            }
            long timeUs = counterBase.timeUs;
            boolean skip;
            synchronized (this.lock) {
                long startTimeUs = this.outputStartTimeUs;
                // Example: with a start time of 1000, an input at 500 is marked to skip, while one
                // at 1000 or later is kept.
                skip = startTimeUs != -9223372036854775807L && timeUs < startTimeUs;
            }
            if (skip) {
                outputBuffer.shouldBeSkipped = true;
            }
            DecoderException decodeException;
            try {
                // Decoding runs outside the lock so the caller can keep queueing and dequeueing in
                // the meantime.
                decodeException = decode(counterBase, outputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                // Runtime errors and out-of-memory errors are wrapped by createDecodeException and
                // then handled like a returned exception.
                decodeException = createDecodeException(e);
            } catch (OutOfMemoryError e2) {
                decodeException = createDecodeException(e2);
            }
            if (decodeException != null) {
                synchronized (this.lock) {
                    this.pendingException = decodeException;
                }
                // After the error is stored, the method returns false so the loop stops.
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush during decoding makes this output stale, so it is released instead of
            // queued, just like a skipped output.
            if (this.flushed) {
                outputBuffer.release();
            } else if (outputBuffer.shouldBeSkipped) {
                outputBuffer.release();
            } else {
                this.queuedOutputBuffers.addLast(outputBuffer);
            }
            // On this path the input is always cleared and returned to the free pool, whatever
            // happened to the output.
            counterBase.clear();
            CounterBase[] inputBuffers = this.availableInputBuffers;
            int i2 = this.availableInputCount;
            this.availableInputCount = i2 + 1;
            inputBuffers[i2] = counterBase;
        }
        // true means decodeLoop may be called again.
        return true;
    }

    // Rethrows the stored exception without declaring it on the method.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
