/*
 * Task that cancels one stream: it writes a CANCEL for streamId through connection.w, then removes
 * the stream from connection.y while holding the connection's lock. Both kinds run identical
 * steps, and the result is always tl5.a.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class StreamCancelTask2 implements Task {
   public final byte kind;
   public final FrameStream connection;
   public final int streamId;
   public final List headers;


   @Override
   public final Object call() {
      switch (this.kind) {
      case 0: {
         FrameStream connection = this.connection;
         int streamId = this.streamId;
         try {
            // If the write throws IOException, the removal is skipped and the error is swallowed.
            connection.w.w(streamId, j81.CANCEL);
            synchronized (connection) {
               connection.y.remove(streamId);
            }
         } catch (IOException ignored) {
         }
         return tl5.a;
      }
      default: {
         FrameStream connection = this.connection;
         int streamId = this.streamId;
         try {
            connection.w.w(streamId, j81.CANCEL);
            synchronized (connection) {
               connection.y.remove(streamId);
            }
         } catch (IOException ignored) {
         }
         return tl5.a;
      }
      }
   }

   /**
    * The three-argument constructor selects kind 0 and the four-argument one selects kind 1.
    */
   public StreamCancelTask2(FrameStream connection, int streamId, List headers) {
      this.kind = 0;
      this.connection = connection;
      this.streamId = streamId;
      this.headers = headers;
   }

   public StreamCancelTask2(FrameStream connection, int streamId, List headers, boolean alternate) {
      this.kind = 1;
      this.connection = connection;
      this.streamId = streamId;
      this.headers = headers;
   }
}
