/*
 * Buffers log messages for a channel in a bounded queue, which one low-priority background thread
 * drains. That thread is given this object through TaskRunnable. The untyped fields hold the
 * settings, the queue, the running flag and the thread. The casts in enqueue expect the
 * four-argument constructor to put a LinkedBlockingQueue and an AtomicBoolean in the second and
 * third slots.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

public final class DiagLogWriter {
   public static DiagLogWriter instance;
   public final Object first;
   public final Object second;
   public Object third;
   public Object fourth;

   public void enqueue(LogChannel channel, String message) {
      LinkedBlockingQueue queue = (LinkedBlockingQueue)this.second;
      // Throws NullPointerException for a null channel before anything is queued.
      channel.getClass();
      // Messages are discarded until startWriter sets the flag.
      if (((AtomicBoolean)this.third).get()) {
         LogEntry entry = new LogEntry(channel, message);
         // When the buffer is full the oldest entry is dropped
         if (!queue.offer(entry)) {
            // The head is the oldest entry, so the newest message wins.
            queue.poll();
            queue.offer(entry);
         }
      }

   }

   public void startWriter() {
      // compareAndSet makes repeat calls start no second thread.
      if (((AtomicBoolean)this.third).compareAndSet(false, true)) {
         Thread thread = new Thread(new TaskRunnable(this, (byte)20), "diag-log-writer");
         // Priority 1 is Thread.MIN_PRIORITY.
         thread.setPriority(1);
         thread.start();
         this.fourth = thread;
      }

   }

   public DiagLogWriter(DiagLogConfig config, ChannelLogWriter settings) {
      this.first = settings;
      // The capacity must be positive, or LinkedBlockingQueue throws IllegalArgumentException.
      this.second = new LinkedBlockingQueue(config.getMaxBufferQueueSize());
      this.third = new AtomicBoolean(false);
   }

   public DiagLogWriter(Object first, Object second, Object third, Object fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

}
