/*
 * Batches the payloads of several CounterBase samples into this one's data buffer, limited by
 * maxWrites and a total payload size. The first accepted sample sets the batch's timeUs and flag
 * 1, lastTimestamp follows the latest sample, and reset starts a new batch.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class PassthroughWriter extends CounterBase {
    public long lastTimestamp;
    public byte maxWrites;
    public int writeCount;

    @Override // unnamed.CounterBase
    public final void reset() {
        super.reset();
        this.writeCount = 0;
    }

    public final boolean writeFrom(CounterBase counterBase) {
        MathUtils3.checkArgument(!counterBase.hasFlag(1073741824));
        MathUtils3.checkArgument(!counterBase.hasFlag(268435456));
        MathUtils3.checkArgument(!counterBase.hasFlag(4));
        // The limits apply only once something is written, so the first sample is accepted
        // whatever its size or the value of maxWrites.
        if (hasWritten()) {
            if (this.writeCount >= this.maxWrites) {
                return false;
            }
            // Refuse the append once the combined payload would exceed the size cap.
            ByteBuffer byteBuffer = counterBase.data;
            if (byteBuffer != null && this.data != null && this.data.position() + byteBuffer.remaining() > 3072000) {
                return false;
            }
        }
        // The post-increment tests the count before it rises, so this branch runs only for a
        // batch's first sample.
        if (this.writeCount++ == 0) {
            this.timeUs = counterBase.timeUs;
            if (counterBase.hasFlag(1)) {
                this.flags = 1;
            }
        }
        ByteBuffer byteBuffer2 = counterBase.data;
        if (byteBuffer2 != null) {
            // Capacity is grown before the put so the append fits the buffer.
            ensureCapacity(byteBuffer2.remaining());
            this.data.put(byteBuffer2);
        }
        this.lastTimestamp = counterBase.timeUs;
        return true;
    }

    public final boolean hasWritten() {
        return this.writeCount > 0;
    }

    public PassthroughWriter(int i) {
        super(i);
    }
}
