package unnamed;

import android.view.View;

import com.lornenex.diaglog.config.DiagLogConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Result checks of suspend calls, view lookups of bindings and header lines, the diagnostic log's
 * logcat snapshot.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** Throws the failure held by a Result's raw value. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    /**
     * The failure out of a kotlin.Result value boxed as Object (a failure is the
     * kotlin.Result.Failure that kotlin.ResultKt.createFailure returns), null for a success.
     */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }

    public static Throwable getError(Object result) {
        return exceptionOrNull(result);
    }

    public static View findChild(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static View findChildViewById(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static View findView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * The diagnostic log's logcat snapshot: "logcat -d" with the collection's arguments, the lines
     * its filter keeps when useFilter, at most logcatSnapshotMaxBytes (the newest).
     */
    public static byte[] captureLogcat(DiagLogConfig config, int pid, boolean useFilter) throws IOException {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        command.add("-d");
        command.addAll(config.getLogcatCommandArgs());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        LogFilter filter = new LogFilter(config, pid);
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!useFilter || filter.isLoggable(line)) out.append(line).append('\n');
            }
        } finally {
            process.destroy();
        }
        byte[] bytes = out.toString().getBytes(CharsetHolder.charset);
        int max = (int) Math.min(config.getLogcatSnapshotMaxBytes(), Integer.MAX_VALUE);
        return bytes.length > max ? Arrays.copyOfRange(bytes, bytes.length - max, bytes.length) : bytes;
    }
}
