/*
 * Wraps a TimedSubtitle and shifts its timeline by offsetUs, returning itself to its owner when
 * released. kind records which constructor built it and thus how release works.
 */
package unnamed;

import java.util.List;

public final class OffsetSubtitleSource extends bk0 implements TimedSubtitle {
   public final byte kind;
   public Object owner;
   public TimedSubtitle source;
   public long offsetUs;

   public OffsetSubtitleSource(SubtitleDecoderBase owner) {
      super();
      this.kind = 1;
      this.owner = owner;
   }

   public OffsetSubtitleSource() {
      this.kind = 0;
   }

   @Override
   public final int indexAfter(long time) {
      TimedSubtitle source = this.source;
      // A null source throws here.
      source.getClass();
      // Queries move into the source's timeline by subtracting the offset; with offsetUs 1000,
      // time 1500 asks the source about 500.
      return source.indexAfter(time - this.offsetUs);
   }

   @Override
   public final long timeAt(int index) {
      TimedSubtitle source = this.source;
      source.getClass();
      // Times go the other way: a source time of 500 is reported as 1500.
      return source.timeAt(index) + this.offsetUs;
   }

   @Override
   public final void clear() {
      this.flags = 0;
      this.timeUs = 0L;
      this.skipped = false;
      this.source = null;
   }

   @Override
   public final List cuesAt(long time) {
      TimedSubtitle source = this.source;
      source.getClass();
      return source.cuesAt(time - this.offsetUs);
   }

   @Override
   public final void release() {
      switch(this.kind) {
      case 0:
         BufferPool pool = (BufferPool) ((DecoderRef) this.owner).decoder;
         // Clearing first means a reused buffer holds no old source.
         this.clear();
         pool.availableBuffers.add(this);
         return;
      default:
         ((SubtitleDecoderBase) this.owner).releaseOutputBuffer(this);
      }
   }

   @Override
   public final int timeCount() {
      TimedSubtitle source = this.source;
      source.getClass();
      return source.timeCount();
   }
}
