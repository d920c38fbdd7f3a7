package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Result checks of suspend calls, view lookups of bindings and header lines.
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

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable exceptionOf(Object result) {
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

}
