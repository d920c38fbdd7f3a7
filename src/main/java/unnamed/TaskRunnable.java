/*
 * Runs one of several unrelated UI or background jobs, chosen by a byte tag, against a target
 * object that is cast to whatever type that tag's case expects. The target and tag are fixed
 * together at construction, so a target of the wrong class fails with a ClassCastException only
 * when run executes. Tags 0, 6, 8, 12, 14, 16, 18 and 20 each have their own case, and any other
 * tag treats the target as a ZoomLayout. Any Throwable thrown inside run leaves through rethrow
 * unchanged, so checked exceptions pass through without wrapping.
 */
package unnamed;

import android.util.Log;
import android.os.HandlerThread;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.lornenex.core.widget.zoom.ZoomLayout;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;

import com.lornenex.diaglog.config.LogChannel;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run; values without a case of their own fall to the zoom layout branch.
     */
    public final byte type;
    /**
     * Its runtime class must match the cast done by the case that type selects.
     */
    public final Object target;

    public TaskRunnable(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            byte type = this.type;
            Object target = this.target;
            switch (type) {
                case 0:
                    {
                        PlayerPhotoPageFragment fragment = (PlayerPhotoPageFragment) target;
                        // Only an attached fragment loads anything: a resumed one gets the FULL
                        // phase, and one that is attached but not resumed gets PREVIEW.
                        if (fragment.isAdded()) {
                            if (fragment.isResumed()) {
                                AppLog.log(Log.DEBUG, "PlayerPhotoPageFragment",
                                        "post \u2192 FULL (current) id=".concat(fragment.getFileId()));
                                fragment.loadImage(LoadPhase.FULL);
                            } else {
                                AppLog.log(Log.DEBUG, "PlayerPhotoPageFragment",
                                        "post \u2192 PREVIEW (offscreen) id=".concat(fragment.getFileId()));
                                fragment.loadImage(LoadPhase.PREVIEW);
                            }
                        }
                        return;
                    }
                // Quits the thread's looper, which ends that HandlerThread.
                case 6:
                    {
                        ((HandlerThread) target).quit();
                        return;
                    }
                case 8:
                    {
                        ((EditText) target).requestFocus();
                        return;
                    }
                case 12:
                    ((RefreshTarget) target).refresh();
                    return;
                case 14:
                    {
                        // The instanceof check also skips a view with no parent, since getParent
                        // then returns null.
                        View view = ((DetachableView) target).view;
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        return;
                    }
                case 16:
                    {
                        String key = (String) target;
                        // Runs the task stored under this string key in the shared registry.
                        TaskQueueHolder.registry.get(key).run();
                        return;
                    }
                case 18:
                    {
                        AppCompatEditText editText = (AppCompatEditText) target;
                        Object result;
                        try {
                            Editable editable = editText.getText();
                            String text;
                            if (editable != null) {
                                text = editable.toString();
                            } else {
                                text = "";
                            }
                            // Both branches place the cursor at the end of the text: for "abc"
                            // that is setSelection(3), and empty or null text gives 0.
                            if (text.length() > 0) {
                                editText.setSelection(text.length());
                            } else {
                                editText.setSelection(0);
                            }
                            result = Unit.INSTANCE;
                        } catch (Throwable t) {
                            // A failure here is captured as a result value and logged below rather
                            // than thrown out of run.
                            result = ResultUtils.createFailure(t);
                        }
                        Throwable error = ResultUtils.exceptionOrNull(result);
                        if (error != null) {
                            AppLog.logError(error);
                        }
                        return;
                    }
                case 20:
                    {
                        DiagLogWriter bundle = (DiagLogWriter) target;
                        ChannelLogWriter logWriter = (ChannelLogWriter) bundle.first;
                        LinkedBlockingQueue queue = (LinkedBlockingQueue) bundle.second;
                        AtomicBoolean running = (AtomicBoolean) bundle.third;
                        // Drain queued entries into their channel's writer until stopped and empty.
                        while (running.get() || !queue.isEmpty()) {
                            try {
                                // The 100 ms timeout means the loop re-checks the running flag at
                                // least that often even when nothing arrives; a null poll just
                                // loops again.
                                LogEntry entry = (LogEntry) queue.poll(100L, TimeUnit.MILLISECONDS);
                                if (entry == null) {
                                    continue;
                                }
                                LogChannel channel = entry.channel;
                                String message = entry.message;
                                channel.getClass();
                                // An entry whose channel has no writer in the map is dropped.
                                Writer writer = (FileWriter) ((LinkedHashMap) logWriter.writers).get(channel);
                                if (writer == null) {
                                    continue;
                                }
                                // The append runs while holding the writer's own monitor.
                                synchronized (writer) {
                                    writer.append(message);
                                    continue;
                                }
                            } catch (IOException e) {
                                // A failed write drops that entry and draining goes on.
                                continue;
                            } catch (InterruptedException e) {
                                // An interrupt while still running keeps draining; once running is
                                // false it reaches the break, which can leave entries still
                                // queued.
                                if (running.get()) {
                                    continue;
                                }
                            }
                            break;
                        }
                        // Writers are closed only after the loop exits, whether by emptying the
                        // queue or by an interrupt after stop.
                        logWriter.closeAll();
                        return;
                    }
                default:
                    {
                        ZoomLayout layout = (ZoomLayout) target;
                        int ignored = ZoomLayout.DEFAULT_MODE;
                        // The pending flag is cleared before the layout request and the zoom is
                        // applied.
                        layout.layoutPending = false;
                        layout.requestLayout();
                        layout.applyZoom();
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // Sends every failure through rethrow so its original type survives.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
