/*
 * Runs one posted action picked by a byte kind, after casting the payload to the type that kind
 * expects: starting a swipe selection from a pressed item, dismissing a loading dialog, running a
 * restartable logcat capture loop, or invoking a task. A kind paired with the wrong payload type
 * throws ClassCastException in run(). The logcat loop shares its running flag and current process
 * with the LogConfig payload, so clearing that flag ends the capture.
 */
package unnamed;

import android.util.Log;

import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs one of several posted actions, selected by {@link #kind}, on {@link #payload}. */
public final class TaskDispatcher implements Runnable {
  /**
   * Selects the branch in run(); a kind without a case here does nothing (the library kinds are in
   * TaskDispatcherLibraryParts, out of the build).
   */
  public final byte kind;
  public final Object payload;

  /**
   * Takes the payload first and the kind second.
   */
  public TaskDispatcher(Object payload, byte kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 5:
        {
          FileListSwipeSelect fileListSwipeSelect = (FileListSwipeSelect) this.payload;
          int position;
          // Acts only when no swipe is active and a press was recorded, with -1 meaning no pressed
          // position.
          if (!fileListSwipeSelect.swipeActive
              && (position = fileListSwipeSelect.pressedPosition) != -1) {
            FileItemHolder fileItemHolder = fileListSwipeSelect.getItemAt(position);
            if (fileItemHolder != null) {
              fileListSwipeSelect.selectionStoreAlt.isSelected(fileItemHolder.getKey());
              fileListSwipeSelect.startSwipeSelect(fileListSwipeSelect.pressedPosition, true);
            }
          }
          return;
        }
      case 13:
        {
          // Clears pendingHide before dismissing immediately.
          LoadingDialogController loadingDialogController = (LoadingDialogController) this.payload;
          loadingDialogController.pendingHide = null;
          loadingDialogController.dismissNow();
          return;
        }
      case 14:
        {
          LogConfig logConfig = (LogConfig) this.payload;
          DiagLogConfig diagLogConfig = (DiagLogConfig) logConfig.config;
          AtomicBoolean atomicBoolean = (AtomicBoolean) logConfig.running;
          // The outer loop starts logcat again after each run ends, for as long as the running
          // flag stays true.
          while (atomicBoolean.get()) {
            try {
              String[] extraArgs = diagLogConfig.getLogcatCommandArgs().toArray(new String[0]);
              int length = extraArgs.length;
              // Builds the command with "logcat" first, so extra args ["-v","time"] give
              // ["logcat","-v","time"]; copyOf pads with nulls that arraycopy then fills.
              String[] command = Arrays.copyOf(new String[] {"logcat"}, 1 + length);
              System.arraycopy(extraArgs, 0, command, 1, length);
              // Stderr is merged into stdout, so the single reader sees both streams.
              Process process = new ProcessBuilder(command)
                              .redirectErrorStream(true)
                              .start();
              // Stores the process on logConfig so the cleanup below can destroy it.
              logConfig.process = process;
              BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
              try {
                // The flag is checked before each line, and a null readLine means logcat's output
                // has ended.
                while (atomicBoolean.get()) {
                  String readLine = reader.readLine();
                  if (readLine == null) {
                    break;
                  }
                  // Only lines the filter accepts are queued, with the newline that readLine
                  // stripped added back.
                  if (((LogFilter) logConfig.filter).isLoggable(readLine)) {
                    ((DiagLogWriter) logConfig.writer).enqueue(LogChannel.CONSOLE, readLine + "\n");
                  }
                }
              } catch (Throwable readError) {
                // Closes the reader, keeping any close failure as suppressed, then rethrows the
                // read error.
                CloseableUtil.closeWithSuppressed(reader, readError);
                throw readError;
              }
              reader.close();
            } catch (Exception e) {
              // Failures are logged only while still running, so errors caused by a stop stay
              // quiet.
              if (atomicBoolean.get()) {
                Log.w("DiagLogCollector", "logcat 采集异常", e);
              }
            } catch (Throwable th2) {
              // A non-Exception Throwable destroys the process, clears the field and is rethrown,
              // ending the loop.
              try {
                Process process2 = (Process) logConfig.process;
                if (process2 != null) {
                  try {
                    process2.destroy();
                  } catch (Throwable ignored) {
                  }
                }
              } finally {
                logConfig.process = null;
              }
              throw th2;
            }
            // After each pass, the process is destroyed and the field cleared before any restart.
            try {
              Process process3 = (Process) logConfig.process;
              if (process3 != null) {
                try {
                  process3.destroy();
                } catch (Throwable ignored) {
                }
              }
            } finally {
              logConfig.process = null;
            }
            // Checking the flag before sleeping means a stop does not wait out the restart delay.
            if (!atomicBoolean.get()) {
              break;
            }
            try {
              // An interrupt during the delay ends the loop.
              Thread.sleep(diagLogConfig.getRestartDelayMs());
            } catch (InterruptedException unused3) {
              break;
            }
          }
          return;
        }
      case 19:
        ((Task) this.payload).invoke();
        return;
      // Kinds 20 and 21 take the same action.
      case 20:
        ((TaskRunner2) this.payload).invoke();
        return;
      case 21:
        ((TaskRunner2) this.payload).invoke();
        return;
    }
  }
}
