/*
 * Decides per activity whether AutoSize scaling applies, and collects static helpers that each
 * build a message and throw. applyAdapt sends null activities and ordinary screens to the
 * DeviceUtils default strategy. It cancels adaptation on large screens and on rotatable
 * BaseActivity pages shown in landscape. The kind byte is stored per instance, but applyAdapt
 * never reads it.
 */
package unnamed;

import android.util.Log;
import android.app.Activity;
import android.content.res.Configuration;

import com.lornenex.core.base.mvvm.BaseActivity;

import io.netty.util.AsciiString;

import java.io.EOFException;
import java.io.IOException;
import java.util.ConcurrentModificationException;

import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;

import org.threeten.bp.DateTimeException;

/**
 * AutoSize's adapt strategy (kind 15) and the throw helpers; DEFAULT uses kind 0. The library
 * members it also held are in ErrorDispatcherLibraryParts, out of the build.
 */
public final class ErrorDispatcher implements AutoAdaptStrategy {
    public final byte kind;
    public static final ErrorDispatcher DEFAULT;

    static { DEFAULT = new ErrorDispatcher((byte) 0); }
    public ErrorDispatcher(byte kind) { this.kind = kind; }

    public static void throwConcurrentModification() { throw new ConcurrentModificationException(); }
    /**
     * The message joins index, prefix and size with no separator, so the prefix supplies the
     * spacing: index 5, prefix " of ", size 3 gives "5 of 3".
     */
    public static void throwIndexOutOfBounds(int index, int size, Object prefix) { throw new IndexOutOfBoundsException(new StringBuilder().append(index).append(prefix).append(size).toString()); }
    /**
     * Appends the index and a closing parenthesis to the caller's builder, which already holds the
     * opening text.
     */
    public static void throwIndexOutOfBoundsWithBuilder(int index, StringBuilder sb) { sb.append(index); sb.append(')'); throw new IndexOutOfBoundsException(sb.toString()); }
    /**
     * For size 10 and max 8 the message reads "Out of size: 10 > 8".
     */
    public static void throwOutOfSize(long size, long max) throws IOException { throw new IOException("Out of size: " + size + " > " + max); }
    public static void throwFragmentAlreadyAttached(androidx.fragment.app.Fragment fragment, String msg) { throw new IllegalStateException(new StringBuilder(msg).append(fragment.toString()).append(" is already attached to a FragmentManager.").toString()); }
    public static void throwNumberFormat(AsciiString s) { throw new NumberFormatException(s.toString()); }
    public static void throwAssertion(Object detail) { throw new AssertionError(detail); }
    public static void throwIllegalArgument(Object value, String prefix) { throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwIllegalState(Object a, String prefix, Object b) { throw new IllegalStateException(new StringBuilder(prefix).append(a).append(b).toString()); }
    public static void throwIndexOutOfBoundsMessage(String msg) { throw new IndexOutOfBoundsException(msg); }
    public static void throwClassCast(String prefix, Object a, Object b, Object c) { throw new ClassCastException(new StringBuilder(prefix).append(a).append(b).append(c).toString()); }
    public static void throwIndexOutOfBoundsFormatted(String format, Object[] args) { throw new IndexOutOfBoundsException(String.format(format, args)); }
    public static void throwIllegalArgumentWithBuilder(StringBuilder sb, Object value) { sb.append(value); throw new IllegalArgumentException(sb.toString()); }
    /**
     * The value goes before the detail, with no separator between them.
     */
    public static void throwIllegalStateWithBuilder(StringBuilder sb, Object value, Object detail) { sb.append(value); sb.append(detail); throw new IllegalStateException(sb.toString().toString()); }
    /**
     * The EOFException passes through super_throw, so callers need no throws clause even though it
     * is checked.
     */
    public static void throwEofUnchecked() { super_throw(new EOFException()); }
    public static void throwIllegalArgumentValue(Object value) { throw new IllegalArgumentException(value.toString()); }
    public static void throwDateTime(Object value, String prefix) { throw new DateTimeException(new StringBuilder(prefix).append(value).toString()); }
    public static void throwIllegalArgumentMessage(String msg) { throw new IllegalArgumentException(msg); }
    public static void throwIllegalStateMessage(String msg) { throw new IllegalStateException(msg); }
    public static void fail(String msg) { throw new IllegalStateException(msg); }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException super_throw(Throwable t) throws T { throw (T) t; }

    @Override
    public void applyAdapt(Object activity, Activity actRef) {
        DefaultAutoAdaptStrategy du = DeviceUtils.defaultStrategy;
        // With no activity reference, the default strategy is called with null and no screen
        // checks run.
        if (actRef == null) {
            du.applyAdapt(activity, null);
        } else {
            // Large screens cancel AutoSize adaptation for this activity, and so does a page that turns
            // (ROTATABLE) while in landscape: scaled by width, the long side is 360 dp and the short side
            // too low for the page's column. Every other screen gets the default strategy.
            if (DeviceUtils.isLargeScreen(actRef) || actRef instanceof BaseActivity && ((BaseActivity) actRef).getAdaptConfig() == PlayerConfig.ROTATABLE
                    && actRef.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The smallest width is only logged at debug level under the tag AutoSizeGate and
                // does not affect the decision.
                int width = DeviceUtils.getSmallestWidthDp(actRef);
                Logger2.log(Log.DEBUG, "AutoSizeGate", "\u5927\u5c4f\u53d6\u6d88 AutoSize\uff0csmallestWidthDp\u2248" + width);
                AutoSize.cancelAdapt(actRef);
            } else {
                du.applyAdapt(activity, actRef);
            }
        }
    }

}
