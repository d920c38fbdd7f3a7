package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Holds pooled connections and detects calls whose connections were leaked. */
public final class ConnectionPool {

  public final long maxIdleNanos;

  public final ScheduledQueue routeDatabase;

  public final ConnectionCloserTask cleanupTask;

  public final ConcurrentLinkedQueue connections;

  public ConnectionPool(TaskScheduler connectionPoolReferences) {
    // Five minutes in nanoseconds.
    this.maxIdleNanos = 300000000000L;
    this.routeDatabase =
        connectionPoolReferences.newQueue();

    // Name is the client name followed by " ConnectionPool connection closer".
    String connectionCloserThreadResName = StringFormat.appendAll(
        new StringBuilder(), HttpUtil.clientName, " ConnectionPool connection closer");

    this.cleanupTask = new ConnectionCloserTask(this, connectionCloserThreadResName);
    this.connections = new ConcurrentLinkedQueue();
  }

  /** Prunes any leaked references and returns the number remaining. */
  public int pruneLeakedReferences(PooledConnection connection, long now) {
    TimeZone utc = HttpUtil.utc;
    ArrayList references = connection.calls;
    int i = 0;

    // A cleared reference means its call was collected without being closed. It is logged with its
    // stack trace and removed. The index is not advanced after removal, because the next entry
    // shifts into slot i.
    while (i < references.size()) {
      Reference r = (Reference) references.get(i);

      if (r.get() != null) {
        i++;
        continue;
      }

      // We've discovered a leaked call. This is an application bug.
      CallReference reference = (CallReference) r;

      String message = "A connection to " + connection.route.address.url
          + " was leaked. Did you forget to close a response body?";

      PlatformLogger.INSTANCE.logCloseableLeak(reference.stackTrace, message);

      references.remove(i);

      // If this was the last allocation, the connection is eligible for immediate eviction.
      if (references.isEmpty()) {
        // Backdating by maxIdleNanos makes the connection look idle for the full limit already.
        // For example, a now of 1000 s gives 700 s.
        connection.idleAtNs = now - this.maxIdleNanos;
        return 0;
      }
    }

    return references.size();
  }
}
