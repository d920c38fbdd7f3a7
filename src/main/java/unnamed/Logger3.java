/*
 * Sink for log messages at a java.util.logging level, with or without a throwable.
 */
package unnamed;

import java.util.logging.Level;

public interface Logger3 {
  void logMessage(Level level, String message);

  void logThrowable(Level level, String message, Throwable throwable);
}
