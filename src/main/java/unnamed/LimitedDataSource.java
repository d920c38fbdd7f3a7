/*
 * Reads an upstream stream in which fixed-size data blocks alternate with length-prefixed metadata
 * blocks. After every blockSize bytes of data, read consumes one length byte and then reads that
 * many 16-byte units of metadata. It strips trailing zero bytes and, if anything is left, writes
 * it to the sink's metadata output with a timestamp. The data stream then resumes. open and close
 * throw UnsupportedOperationException, while reads, the URI, listeners and headers go to the
 * upstream source.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class LimitedDataSource
    implements DataSource2
{

    public final DataSource2 upstream;
    public final int blockSize;
    public final RecorderState sink;
    public final byte oneByte[];
    /**
     * Starts at blockSize, so the stream is expected to begin with data, not with a length byte.
     */
    public int bytesRemaining;

    public LimitedDataSource(DataSource2 datasource, int i, RecorderState recorderstate)
    {
        // A positive block size is required; otherwise every read would stop at a length byte.
        Assertions.checkArgument(i > 0);
        upstream = datasource;
        blockSize = i;
        sink = recorderstate;
        oneByte = new byte[1];
        bytesRemaining = i;
    }

    @Override
    public final void close()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long open(DataSpec dataspec)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Uri getUri()
    {
        return upstream.getUri();
    }

    @Override
    public final void addTransferListener(TransferListener transferlistener)
    {
        // Calling getClass makes a null listener fail here before it reaches the upstream source.
        transferlistener.getClass();
        upstream.addTransferListener(transferlistener);
    }

    @Override
    public final int read(byte abyte0[], int j, int k)
    {
        if (bytesRemaining == 0)
        {
            byte abyte1[] = oneByte;
            // End of stream at a block boundary is reported as -1 without touching the sink.
            if (upstream.read(abyte1, 0, 1) == -1)
            {
                return -1;
            }
            // The length byte counts the metadata block in units of 16 bytes.
            int i1 = (abyte1[0] & 0xff) << 4;
            // A zero length byte means an empty metadata block: nothing is read, but the block
            // counter is still reset below.
            if (i1 != 0)
            {
                byte abyte2[] = new byte[i1];
                int k1 = 0;
                int l1;
                // Upstream reads may return fewer bytes than asked, so this loops until all i1
                // bytes arrive. For example, a length byte of 3 needs 48 bytes, and end of stream
                // before that returns -1.
                for (int j1 = i1; j1 > 0; j1 -= l1)
                {
                    l1 = upstream.read(abyte2, k1, j1);
                    if (l1 == -1)
                    {
                        return -1;
                    }
                    k1 += l1;
                }

                // Trailing zeros are treated as padding. For example, 48 bytes ending in five
                // zeros pass 43 bytes on, and an all-zero block writes nothing.
                while (i1 > 0 && abyte2[i1 - 1] == 0)
                {
                    i1--;
                }
                if (i1 > 0)
                {
                    AudioChunk audiochunk = new AudioChunk(abyte2, i1);
                    RecorderState recorderstate = sink;
                    // Before the first metadata write the timestamp is positionUs. After that it
                    // is the larger of positionUs and the owner's largest queued timestamp, so
                    // metadata is not stamped earlier than samples already queued.
                    long l2 = !recorderstate.metadataSeen ? recorderstate.positionUs : Math.max(recorderstate.owner.largestQueuedTimestampUs(true), recorderstate.positionUs);
                    int i2 = audiochunk.remaining();
                    SampleSink samplesink = recorderstate.metadataOutput;
                    samplesink.getClass();
                    samplesink.writeData(i2, audiochunk);
                    samplesink.writeMetadata(l2, 1, i2, 0, null);
                    recorderstate.metadataSeen = true;
                }
            }
            bytesRemaining = blockSize;
        }
        // Each read is capped at the bytes left in the current block so it never consumes the next
        // length byte. For example, with 70 bytes left and k of 200, at most 70 bytes are
        // requested.
        j = upstream.read(abyte0, j, Math.min(bytesRemaining, k));
        // End of stream (-1) is passed through without changing the counter.
        if (j != -1)
        {
            bytesRemaining -= j;
        }
        return j;
    }

    @Override
    public final Map getResponseHeaders()
    {
        return upstream.getResponseHeaders();
    }
}
