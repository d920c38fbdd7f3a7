// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Members of StringFormatter that nothing in the program uses, moved here unchanged: copies of
// library internals (media3 extractor format forwarding through Format's builder constructor;
// kotlin's AutoCloseable close for pre-API-19 closeable types).
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.SparseArray;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

final class StringFormatterLibraryParts {
  public static void forwardMedia(FormatBuilder mediaItem, SampleOutput media3coreExtractorInjection) {
    androidx.media3.common.Format format = new androidx.media3.common.Format(mediaItem);
    media3coreExtractorInjection.format(format);
  }

  public static void closeQuietly(AutoCloseable closeable) throws Exception {
    if (closeable instanceof AutoCloseable) {
      closeable.close();
    } else if (closeable instanceof ExecutorService) {
      ExecutorService executor = (ExecutorService) closeable;
      // The common pool is shared across the process, so it is never shut down here.
      if (executor == ForkJoinPool.commonPool()) {
        return;
      }
      if (!executor.isTerminated()) {
        executor.shutdown();
        boolean terminated = false;
        int retries = 0;
        // Waits in one-day slices until termination and never gives up.
        while (!terminated) {
          try {
            terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
          } catch (InterruptedException e) {
            // Only the first interrupt escalates to shutdownNow. Later interrupts just keep
            // waiting.
            if (retries == 0) {
              executor.shutdownNow();
              retries = 1;
            }
          }
        }
        // Restores the interrupt flag that the catch swallowed, so the caller still sees it.
        if (retries != 0) {
          Thread.currentThread().interrupt();
        }
      }
    } else if (closeable instanceof TypedArray) {
      ((TypedArray) closeable).recycle();
    } else if (closeable instanceof MediaMetadataRetriever) {
      ((MediaMetadataRetriever) closeable).release();
    } else if (closeable instanceof MediaDrm) {
      ((MediaDrm) closeable).release();
    } else {
      LogUtils2.reportUnsupported();
    }
  }

}
