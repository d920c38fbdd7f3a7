/*
 * Reads bytes from an upstream source's buffer without consuming them, copying forward from its
 * own position. At creation it records the buffer's head segment and that segment's pos. If the
 * upstream later moves either of them, reads fail. Each read asks the upstream to hold one byte
 * past position, copies up to 8192 bytes into the sink, and advances position, so repeated reads
 * walk the buffered data in order.
 */
package unnamed;

public final class PeekSource implements SeekableReader {
  public boolean closed;
  public long position;
  public final UpstreamSource upstream;
  public final BufferedSink buffer;
  public Segment segment;
  public int segmentPos;

  public PeekSource(UpstreamSource upstream) {
    this.upstream = upstream;
    this.buffer = upstream.buffer();
    Segment head = buffer.head;
    this.segment = head;
    // -1 marks an empty buffer with no head yet; read fills in segment and segmentPos once data
    // arrives.
    this.segmentPos = (head != null) ? head.pos : -1;
  }

  // Copies at most byteCount bytes, and never more than 8192, per call.
  @Override
  public final long read(long byteCount, BufferedSink sink) {
      // Throws NullPointerException on a null sink before any state is checked.
      sink.getClass();

      if (this.closed) {
        ErrorDispatcher.throwIllegalStateMessage("closed");
        return 0L;
      }


      // A changed head segment or head pos means the upstream consumed bytes, so position no
      // longer points at the same data.
      Segment currentSegment = this.segment;
      BufferedSink buffer = this.buffer;
      if(currentSegment != null) {
         Segment head = buffer.head;
         if(currentSegment != head) {
           ErrorDispatcher.throwIllegalStateMessage("Peek source is invalid because upstream source was used");
            return 0;
         } else {
            int expectedPos = this.segmentPos;
            if(expectedPos != head.pos) {
              ErrorDispatcher.throwIllegalStateMessage("Peek source is invalid because upstream source was used");
               return 0;
            }
         }
      }

      long newPos = this.position + 1;
      // Requests position + 1 bytes so at least one unread byte is buffered; false means the
      // upstream is exhausted and -1 is returned.
      if(!this.upstream.request(newPos)) {
         return -1;
      } else {
         // Captures the head lazily when the buffer was empty at construction, so later reads can
         // check it.
         if(this.segment == null) {
            Segment head = buffer.head;
            if(head != null) {
               this.segment = head;
               this.segmentPos = head.pos;
            }
         }

         // Example: byteCount 8192, buffer size 10000 and position 0 copy 8192 bytes, and the next
         // call copies 1808.
         long amountToRead = Math.min(Math.min(8192L, byteCount), buffer.size - this.position);
         this.buffer.copyTo(sink, this.position, amountToRead);
         this.position += amountToRead;
         return amountToRead;
      }
   }

   @Override
   public final void close() {
      this.closed = true;
   }

   @Override
   public final Timeout getSeekMap() {
      return this.upstream.getSeekMap();
   }
}
