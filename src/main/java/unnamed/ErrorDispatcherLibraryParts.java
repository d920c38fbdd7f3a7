// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The members of ErrorDispatcher that the program does not use, moved here unchanged: onEvent is a
// copy of media3's player listener internals (sessions, dropped frames, surfaces), apply names an
// extractor, transform is compose's sRGB transfer curve pair, getDisplayName media3's cache key
// factory (MediaSourceFactory, a media3 copy out of the build, passes DEFAULT for it), cancel
// is a no-op Cancellable. The program uses the class as AutoSize's strategy (BaseApp, kind 15)
// and for its throw helpers. The class declaration as it stood:
// public final class ErrorDispatcher implements java.util.function.Function<Object, Object>, AutoAdaptStrategy, Mapper2, EventHandler, Cancellable {
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import io.netty.util.AsciiString;
import java.io.EOFException;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import me.jessyan.autosize.AutoAdaptStrategy;
import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.DefaultAutoAdaptStrategy;
import org.threeten.bp.DateTimeException;

final class ErrorDispatcherLibraryParts {
    /**
     * The kind value picks how the event is read: kinds 8 to 11 cast it to SessionEvent and any
     * other kind to ReleaseEvent, so an event of the other type throws ClassCastException.
     */
    @Override
    public void onEvent(Object event) {
        switch (kind) {
            case 11: {
                SessionEvent e = (SessionEvent) event;
                PlaybackSession s = e.session;
                // The identity check against activeEvent drops stale events from an earlier
                // activation; the flag is only raised while the session is armed.
                if (e == s.activeEvent && s.armed) {
                    s.triggered = true;
                }
                return;
            }
            case 10: {
                SessionEvent e = (SessionEvent) event;
                PlaybackSession s = e.session;
                if (e == s.activeEvent) {
                    TypedHolder lhHolder = s.holder;
                    // Readiness is reported only when a listener holder exists and the session
                    // allows notifying; a null render listener is skipped without error.
                    if (lhHolder != null && s.canNotify) {
                        ListenerHolder lh = (ListenerHolder) lhHolder.payload;
                        RenderListener dispatcher = lh.renderListener;
                        if (dispatcher != null) {
                            dispatcher.notifyReady();
                        }
                    }
                }
                return;
            }
            case 8: {
                SessionEvent e = (SessionEvent) event;
                PlaybackSession s = e.session;
                if (e == s.activeEvent && s.holder != null) {
                    PlaybackState state = s.state;
                    // The position is converted from frames (buffered count divided by bytes per
                    // frame) to microseconds; when bytesPerFrame is -1 there is no frame size, so
                    // the fixed constant is used instead of dividing.
                    long us = state.bytesPerFrame != -1
                            ? AudioUtil.samplesToMicros(s.audioTrack.audioTrack.getSampleRate(),
                                state.buffer.count / state.bytesPerFrame)
                            : -9223372036854775807L;
                    long now = SystemClock.elapsedRealtime();
                    // Elapsed time runs from the session's start on the same elapsedRealtime
                    // clock.
                    long elapsed = now - s.startRealtimeMs;
                    TypedHolder listenerHolder = s.holder;
                    int dropped = s.state.buffer.count;
                    long positionMs = AudioUtil.usToMs(us);
                    ListenerHolder lh = (ListenerHolder) listenerHolder.payload;
                    EventDispatcher ed = lh.dispatcher;
                    Handler h = (Handler) ed.handler;
                    // Delivery is posted to the dispatcher's handler so listeners run on that
                    // handler's thread; with no handler the report is dropped.
                    if (h != null) {
                        h.post(new DroppedFramesRunnable(ed, dropped, positionMs, elapsed, (byte) 0));
                    }
                }
                return;
            }
            case 9: {
                SessionEvent e = (SessionEvent) event;
                TypedHolder listenerHolder = e.session.holder;
                if (listenerHolder != null) {
                    // A fresh, empty counters snapshot is posted with the disabled notice.
                    CountersSnapshot counters = new CountersSnapshot();
                    ListenerHolder lh = (ListenerHolder) listenerHolder.payload;
                    EventDispatcher ed = lh.dispatcher;
                    Handler h = (Handler) ed.handler;
                    if (h != null) {
                        h.post(new DisabledRunnable(ed, counters, (byte) 0));
                    }
                }
                return;
            }
            default: {
                ReleaseEvent e = (ReleaseEvent) event;
                TypedHolder listenerHolder = e.session.holder;
                if (listenerHolder != null) {
                    ListenerBase base = (ListenerHolder) listenerHolder.payload;
                    VideoSurface vs;
                    // The surface is read under the listener's lock so a concurrent write cannot
                    // be seen half done.
                    synchronized (base.lock) {
                        vs = base.surface;
                    }
                    if (vs != null) {
                        // getClass() dereferences the holder, so a surface with a null holder
                        // throws NullPointerException here.
                        vs.holder.getClass();
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        Extractor e = (Extractor) input;
        // The first getClass() throws NullPointerException on a null input before any name is
        // built.
        e.getClass();
        return e.getClass().getSimpleName();
    }

    @Override
    public double transform(double x) {
        switch (kind) {
            case 28: {
                double abs;
                // The absolute value is taken by hand; the ternary is true for x >= 0, and NaN
                // falls to the negation.
                if (x < 0.0 ? false : true) {
                    abs = x;
                } else {
                    abs = -x;
                }
                double result;
                double magnitude;
                // Above the threshold the power segment applies, below it a straight line; the
                // result's sign is restored from x so negative inputs mirror positive ones.
                if (abs >= 0.0031308049535603718) {
                    magnitude = abs;
                    double exp = 0.4166666666666667;
                    double pow = Math.pow(magnitude, exp);
                    result = pow - 0.05213270142180095;
                    result /= 0.9478672985781991;
                } else {
                    result = abs / 0.07739938080495357;
                }
                return Math.copySign(result, x);
            }
            default: {
                double abs;
                if (x < 0.0 ? false : true) {
                    abs = x;
                } else {
                    abs = -x;
                }
                double inner;
                // Example: x = -0.5 gives abs 0.5, above 0.04045, so pow(0.9479 * 0.5 + 0.0521,
                // 2.4) = pow(0.5261, 2.4) ≈ 0.214, and copySign returns about -0.214.
                if (abs >= 0.04045) {
                    double scaled = 0.9478672985781991 * abs + 0.05213270142180095;
                    inner = Math.pow(scaled, 2.4);
                } else {
                    inner = abs * 0.07739938080495357;
                }
                return Math.copySign(inner, x);
            }
        }
    }

    public String getDisplayName(DataSpec spec) {
        String key = spec.key;
        // The spec's own key wins; without one the URI's string form is the key, so two specs with
        // the same URI and no key share it.
        return key != null ? key : spec.uri.toString();
    }

    @Override
    public void cancel() {}

}
