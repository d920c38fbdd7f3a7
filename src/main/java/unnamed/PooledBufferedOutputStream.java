/*
 * Buffers writes to a file stream in a byte array borrowed from an ArrayPool. The buffer is
 * written out whenever it fills and on flush. Closing flushes, closes the file and returns the
 * array to the pool.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class PooledBufferedOutputStream extends OutputStream {
    public byte[] buffer;
    public int bufferCount;
    public final ArrayPool bufferPool;
    public final FileOutputStream output;

    public PooledBufferedOutputStream(FileOutputStream fileOutputStream, ArrayPool dispatcher) {
        this.output = fileOutputStream;
        this.bufferPool = dispatcher;
        // Later code sizes everything by buffer.length, not 65536, so a larger pooled array works
        // as well.
        this.buffer = (byte[]) dispatcher.get(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        FileOutputStream fileOutputStream = this.output;
        try {
            flush();
        } finally {
            // The file is closed even when flush throws. The array goes back to the pool only
            // after that, and nulling it stops a second close from returning it twice.
            fileOutputStream.close();
        }
        if (this.buffer != null) {
            this.bufferPool.put(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.bufferCount > 0) {
            this.output.write(this.buffer, 0, this.bufferCount);
            this.bufferCount = 0;
        }
        this.output.flush();
    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        int written = 0;
        do {
            int remaining = length - written;
            int start = offset + written;
            // A large write into an empty buffer skips copying: with a 65536-byte buffer, a
            // 100000-byte write goes straight to the file.
            if (this.bufferCount == 0 && remaining >= this.buffer.length) {
                this.output.write(bytes, start, remaining);
                return;
            }
            // Otherwise the code copies what fits. With 60000 bytes buffered, a 10000-byte write
            // copies 5536, writes the full buffer out, then copies the remaining 4464 on the next
            // pass.
            int min = Math.min(remaining, this.buffer.length - this.bufferCount);
            System.arraycopy(bytes, start, this.buffer, this.bufferCount, min);
            this.bufferCount += min;
            written += min;
            byte[] current = this.buffer;
            if (this.bufferCount == current.length && this.bufferCount > 0) {
                this.output.write(this.buffer, 0, this.bufferCount);
                this.bufferCount = 0;
            }
        } while (written < length);
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(int value) throws IOException {
        byte[] buf = this.buffer;
        int count = this.bufferCount;
        this.bufferCount = count + 1;
        // Only the low 8 bits are stored, so 511 is written as 0xFF.
        buf[count] = (byte) value;
        byte[] current = this.buffer;
        if (this.bufferCount != current.length || this.bufferCount <= 0) {
            return;
        }
        this.output.write(this.buffer, 0, this.bufferCount);
        this.bufferCount = 0;
    }
}
