// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of MultiActionRunnable.run that nothing in the program constructs, moved here
// unchanged with the two constructors only they use: kinds 0 to 20 and the default are copies of
// library internals (media3 audio/video renderer event dispatch, audio track release, analytics
// and metrics, media session service connector, transport event scheduler, TrailingLoadState and
// web view callbacks, cache export). Kind 21, the resolution dialog's step labels, stays.
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Handler;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.lornenex.core.R;
import com.lornenex.core.widget.ProgressWebView;
import com.lornenex.ucam.player.export.widget.ResolutionStepBar;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;
import tv.danmaku.ijk.media.exo2.Media3CacheExportUtils;

/**
 * Each static method holds the body of one kind. Every kind reads its arguments from the fields
 * first, second and third, and the constructors at the end fill those fields together with type.
 */
final class MultiActionRunnableLibraryParts {
    /**
     * Kind 0 reports a changed audio input format. first is the dispatcher, whose listener leads
     * to the player's analytics collector. second is the new format and third is the decoder reuse
     * info.
     */
    static void case0() {
            case 0: {
                AudioRendererEventDispatcher dispatcher = (AudioRendererEventDispatcher) this.first;
                androidx.media3.common.b format = (androidx.media3.common.b) this.second;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) this.third;
                PlayerComponentListener componentListener = (PlayerComponentListener) dispatcher.listener;
                String label = AudioUtil.label;
                AnalyticsCollector collector = componentListener.player.analyticsCollector;
                // The event time is read once and used both as the send time and inside the
                // FormatChangedEvent, so the two always match. The event goes out under the code
                // 1009.
                AnalyticsEventTime eventTime = collector.readingEventTime();
                collector.sendEvent(eventTime, 1009, new FormatChangedEvent(eventTime, format, reuseInfo, (byte) 1));
                return;
            }
    }

    /**
     * Kind 1 flushes and releases the AudioTrack in first. It then tells the release listener in
     * third, through the handler in second, and lowers the shared count of pending releases.
     */
    static void case1() {
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioReleaseListener releaseListener = (AudioReleaseListener) this.third;
                // The finally block runs even when flush or release throws, so the listener is
                // still notified and the count still drops for every track.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // The post is skipped when the thread behind the handler's looper is no longer
                    // alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new IndexedRunnable(releaseListener, (byte) 9));
                    }
                    // The count is lowered under releaseLock, so two releases finishing together
                    // cannot lose an update. Worked example: with 2 pending the count becomes 1
                    // and the executor stays. With 1 pending the count reaches 0, the executor is
                    // shut down and the field is set to null.
                    synchronized (AudioTrackReleaser.releaseLock) {
                        int pending = AudioTrackReleaser.pendingReleaseCount - 1;
                        AudioTrackReleaser.pendingReleaseCount = pending;
                        if (pending == 0) {
                            ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
            }
    }

    /**
     * Kind 2 hands one transport event to the backend named by the target. first is the scheduler,
     * second the target and third the event.
     */
    static void case2() {
            case 2: {
                EventScheduler scheduler = (EventScheduler) this.first;
                TransportTarget target = (TransportTarget) this.second;
                String backendName = target.backendName;
                TransportEvent event = (TransportEvent) this.third;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.findBackend(backendName);
                    // An unregistered backend name only logs a warning that includes the name. The
                    // method returns with nothing scheduled.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", backendName);
                        logger.warning(format);
                        new IllegalArgumentException(format);
                        return;
                    }
                    // The backend decorates the event first. It is the decorated event, not the
                    // original, that the PersistEventTask scheduled on workExecutor receives.
                    TransportEvent decorated = ((BackendDecorator) backend).decorate(event);
                    scheduler.workExecutor.schedule(new PersistEventTask(scheduler, target, decorated, (byte) 0));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
    }

    /**
     * Kind 3 calls endViewTransition on the ViewGroup in first for the child view in second. Only
     * after that is the object in third passed on.
     */
    static void case3() {
            case 3: {
                androidx.fragment.app.c animationInfo = (androidx.fragment.app.c) this.third;
                ((ViewGroup) this.first).endViewTransition((View) this.second);
                animationInfo.c.a.c(animationInfo);
                return;
            }
    }

    /**
     * Kind 4 takes the fragments of the two operations in first and second. The flag read into
     * isPop decides which fragment's getEnterTransitionCallback is called: the second fragment's
     * when the flag is true, the first's otherwise. The returned value is not kept.
     */
    static void case4() {
            case 4: {
                androidx.fragment.app.i0 firstOperation = (androidx.fragment.app.i0) this.first;
                androidx.fragment.app.i0 secondOperation = (androidx.fragment.app.i0) this.second;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) this.third;
                androidx.fragment.app.p firstFragment = firstOperation.c;
                androidx.fragment.app.p secondFragment = secondOperation.c;
                boolean isPop = transitionInfo.o;
                TransitionImpl platformImpl = TransitionSupport.platformImpl;
                if (isPop) {
                    secondFragment.getEnterTransitionCallback();
                    return;
                } else {
                    firstFragment.getEnterTransitionCallback();
                    return;
                }
            }
    }

    /**
     * Kind 5 passes first, the RecyclerView in second and the PageBinding in third, in that order,
     * to DeviceImageLoader.attachPage.
     */
    static void case5() {
            case 5: {
                Handler mainHandler = DeviceImageLoader.mainHandler;
                DeviceImageLoader.attachPage(this.first, (RecyclerView) this.second, (PageBinding) this.third);
                return;
            }
    }

    /**
     * Kind 6 passes the exception in third to the listener's onSessionError. The window index and
     * media period key come from the dispatch target in first.
     */
    static void case6() {
            case 6: {
                EventDispatchTarget dispatchTarget = (EventDispatchTarget) this.first;
                SessionEventListener eventListener = (SessionEventListener) this.second;
                Exception exc = (Exception) this.third;
                eventListener.onSessionError(dispatchTarget.windowIndex, dispatchTarget.mediaPeriodKey, exc);
                return;
            }
    }

    /**
     * Kind 7 works like kind 6 but delivers the EventData in third through onSessionEvent.
     */
    static void case7() {
            case 7: {
                EventDispatchTarget dispatchTarget = (EventDispatchTarget) this.first;
                SessionEventListener eventListener = (SessionEventListener) this.second;
                EventData eventData = (EventData) this.third;
                eventListener.onSessionEvent(dispatchTarget.windowIndex, dispatchTarget.mediaPeriodKey, eventData);
                return;
            }
    }

    /**
     * Kind 8 builds the emoji font configuration from the task's context and starts loading its
     * metadata. The bridge it loads with reports to loadCallback and carries threadPoolExecutor.
     */
    static void case8() {
            case 8: {
                EmojiConfigTask configTask = (EmojiConfigTask) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontConfig fontConfig = FontConfigHelper.createFontConfig(configTask.context);
                    // A missing configuration is turned into a RuntimeException, so it goes
                    // through the same catch block as any other failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader requestLoader = (FontRequestLoader) fontConfig.metadataLoader;
                    // The executor is placed on the loader while holding the loader's own lock,
                    // and this happens before load is called.
                    synchronized (requestLoader.lock) {
                        requestLoader.executor = threadPoolExecutor;
                    }
                    ((MetadataLoader) fontConfig.metadataLoader).load(new LoaderCallbackBridge(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
    }

    /**
     * Kind 9 registers a playback metrics reporter with the player in second and records the
     * reporter's session id in the holder in third.
     */
    static void case9() {
            case 9: {
                Context context = (Context) this.first;
                PlayerImpl player = (PlayerImpl) this.second;
                PlayerIdHolder idHolder = (PlayerIdHolder) this.third;
                MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                PlaybackMetricsReporter reporter;
                // When the media_metrics system service is unavailable, no reporter exists. A
                // warning is logged and nothing is registered.
                if (metricsManager == null) {
                    reporter = null;
                } else {
                    reporter = new PlaybackMetricsReporter(context, metricsManager.createPlaybackSession());
                }
                if (reporter == null) {
                    ErrorLog.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                AnalyticsCollector collector = player.analyticsCollector;
                collector.getClass();
                collector.listenerSet.addListener(reporter);
                LogSessionId sessionId = reporter.playbackSession.getSessionId();
                // The session id is swapped under the holder's lock. checkState is given whether
                // the currently held id is still none before that id is replaced.
                synchronized (idHolder) {
                    SessionIdHolder sessionHolder = idHolder.sessionHolder;
                    sessionHolder.getClass();
                    LogSessionId current = (LogSessionId) sessionHolder.wrapped;
                    LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
                    MathUtils3.checkState(LogSessionIds.isNone(current));
                    sessionHolder.wrapped = sessionId;
                }
                return;
            }
    }

    /**
     * Kind 10 reads a File from first and a name from second. The call receives the Context from
     * third first, then the file, then the name.
     */
    static void case10() {
            case 10: {
                File file = (File) this.first;
                String name = (String) this.second;
                Media3CacheExportUtils.a((Context) this.third, file, name);
                return;
            }
    }

    /**
     * Kind 11 rebuilds the collector's period queue from the source in second. Worked example:
     * periods [A, B] with periodKey B set firstPeriod to A and selectedPeriod to B.
     */
    static void case11() {
            case 11: {
                AnalyticsForwarder forwarder = (AnalyticsForwarder) this.first;
                PeriodQueueSource queueSource = (PeriodQueueSource) this.second;
                MediaPeriodKey periodKey = (MediaPeriodKey) this.third;
                AnalyticsCollector collector = forwarder.collector;
                CodecRegistry periods = queueSource.periods();
                FileListReloader fileListReloader = collector.queueTracker;
                PlayerControl playerControl = collector.player;
                playerControl.getClass();
                fileListReloader.periodQueue = PeriodList.copyOf(periods);
                // When the queue is empty, firstPeriod and selectedPeriod keep their earlier
                // values.
                if (!periods.isEmpty()) {
                    fileListReloader.firstPeriod = (MediaPeriodKey) periods.get(0);
                    periodKey.getClass();
                    fileListReloader.selectedPeriod = periodKey;
                }
                // currentPeriod is only worked out when it is unset, so an existing value survives
                // the refresh. After that the tracker is always updated with the player's current
                // state.
                if (((MediaPeriodKey) fileListReloader.currentPeriod) == null) {
                    fileListReloader.currentPeriod = FileListReloader.resolveCurrentPeriod(playerControl,
                            (PeriodList) fileListReloader.periodQueue, (MediaPeriodKey) fileListReloader.firstPeriod,
                            (PeriodWindow) fileListReloader.periodWindow);
                }
                fileListReloader.update(playerControl.currentState());
                return;
            }
    }

    /**
     * Kind 12 removes the task from the connector's pending tasks before anything else. Then, if
     * serviceRef still yields a service, it adds a registration that pairs the session with a
     * listener for the task.
     */
    static void case12() {
            case 12: {
                SessionServiceConnector connector = (SessionServiceConnector) this.first;
                PendingSessionTask task = (PendingSessionTask) this.second;
                MediaSessionHandle session = (MediaSessionHandle) this.third;
                connector.pendingTasks.remove(task);
                try {
                    MediaSessionService mediaSessionService = (MediaSessionService) connector.serviceRef.get();
                    if (mediaSessionService != null) {
                        mediaSessionService.a(new SessionRegistration(session, new SessionTaskListener(task)));
                    }
                    return;
                } catch (Exception e) {
                    ErrorLog.warnWithCause("MSessionService", "Failed to add a session to session service", e);
                    return;
                } finally {
                    // The task is completed on every path through this block: after success, after
                    // a failure, and when no service was found.
                    CoroutineRunner2.complete(task);
                }
            }
    }

    /**
     * Kind 13 works like kind 7, but the window index and period key come from the Pair in second.
     * Its first element is unboxed with intValue, so a null index throws a NullPointerException.
     */
    static void case13() {
            case 13: {
                ForwardingEventHandler eventHandler = (ForwardingEventHandler) this.first;
                Pair pair = (Pair) this.second;
                EventData eventData = (EventData) this.third;
                eventHandler.owner.eventListener.onSessionEvent(((Integer) pair.first).intValue(), (MediaPeriodKey) pair.second, eventData);
                return;
            }
    }

    /**
     * Kind 14 works like kind 6, with the index and key taken from the Pair in the same way as
     * kind 13.
     */
    static void case14() {
            case 14: {
                ForwardingEventHandler eventHandler = (ForwardingEventHandler) this.first;
                Pair pair = (Pair) this.second;
                Exception exc = (Exception) this.third;
                eventHandler.owner.eventListener.onSessionError(((Integer) pair.first).intValue(), (MediaPeriodKey) pair.second, exc);
                return;
            }
    }

    /**
     * Kind 15 passes the SurfaceView in second and the TaskRunnable in third to the attacher in
     * first.
     */
    static void case15() {
            case 15:
                ((SurfaceAttacher) this.first).attach((SurfaceView) this.second, (TaskRunnable) this.third);
                return;
    }

    /**
     * Kind 16 runs the script in second inside the web view in first. The script's result goes to
     * the ValueCallback in third.
     */
    static void case16() {
            case 16: {
                ProgressWebView webView = (ProgressWebView) this.first;
                String script = (String) this.second;
                ValueCallback callback = (ValueCallback) this.third;
                String tag = ProgressWebView.TAG;
                webView.evaluateJavascript(script, callback);
                return;
            }
    }

    /**
     * Kind 17 switches the holder to a new key and then refreshes the controller.
     */
    static void case17() {
            case 17: {
                KeyUpdateTask updateTask = (KeyUpdateTask) this.first;
                String key = (String) this.second;
                KeyedItem item = (KeyedItem) this.third;
                KeyedStateHolder stateHolder = (KeyedStateHolder) updateTask.owner.state;
                StateController controller = stateHolder.controller;
                stateHolder.currentKey = key;
                ItemState state = item.state();
                // The registry cache entry for the item's index is written, and the controller
                // marked dirty, only when the item has a state. refresh runs either way.
                if (state != null) {
                    StateRegistry registry = controller.registry;
                    registry.cache.entries.put(item.index(), state);
                    controller.dirty = true;
                }
                controller.refresh();
                return;
            }
    }

    /**
     * Kind 18 writes the byte array in second to the sink's output. Any exception is swallowed, so
     * a failed write leaves no trace.
     */
    static void case18() {
            case 18: {
                ByteSink sink = (ByteSink) this.first;
                byte[] bytes = (byte[]) this.second;
                sink.getClass();
                try {
                    sink.output.write(bytes);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
    }

    /**
     * Kind 19 passes first, second and third, in that order, to TrailingLoadStateAdapter.b.
     */
    static void case19() {
            case 19:
                TrailingLoadStateAdapter.b((androidx.recyclerview.widget.o) this.first, (TrailingLoadStateAdapter) this.second, (RecyclerView) this.third);
                return;
    }

    /**
     * Kind 20 applies one export progress event to the dialog in first. Nothing happens unless the
     * dialog has a binding, is added and its view is not destroyed.
     */
    static void case20() {
            case 20: {
                ExportProgressDialog dialog = (ExportProgressDialog) this.first;
                ExportProgressEvent event = (ExportProgressEvent) this.second;
                ObjectHolder viewHolder = (ObjectHolder) this.third;
                if (dialog.binding != null && dialog.isAdded() && !dialog.viewDestroyed) {
                    if (event != null) {
                        if (event instanceof TrackPointEvent) {
                            // Download progress scales percent by weight, which is clamped to
                            // 0..1, within a max of at least 1. Worked example: max 1000, weight
                            // 0.4 and percent 50 give round(1000 × 0.4 × 50 / 100) = 200, capped
                            // at 1000.
                            int max = ((ProgressBar) viewHolder.tertiary).getMax();
                            if (max < 1) {
                                max = 1;
                            }
                            TrackPointEvent trackPointEvent = (TrackPointEvent) event;
                            int percent = trackPointEvent.percent;
                            float weight = MathUtil.coerceIn(trackPointEvent.weight, 0.0f, 1.0f);
                            float maxValue = max;
                            int barValue = MathUtils3.coerceAtMost(CoroutineScopes.roundToInt(((maxValue * weight) * percent) / 100.0f), max);
                            dialog.updateProgress(barValue, max, true);
                            Logger2.log(3, "VideoEditExportDlg", "进度·下载 raw=" + percent + "% weight=" + weight + " bar=" + barValue + '/' + max);
                            return;
                        } else if (event instanceof FileEvent) {
                            SessionResult sessionResult = ((FileEvent) event).result;
                            ObjectHolder binding = dialog.binding;
                            // The binding is read again here, and a null binding ends the update.
                            if (binding == null) {
                                return;
                            }
                            ProgressBar progressBar = (ProgressBar) binding.tertiary;
                            int status = sessionResult.status;
                            // Status -3 is treated as the end of the run. The fallback timer is
                            // cancelled and the bar is brought to its max.
                            if (status == -3) {
                                dialog.cancelFallbackTimer();
                                int max = progressBar.getMax();
                                int progress = progressBar.getProgress();
                                Logger2.log(3, "VideoEditExportDlg", "进度·转码完成信号 current=" + progress + " max=" + max);
                                if (progress < max) {
                                    long elapsed = System.currentTimeMillis() - dialog.startTimeMs;
                                    // A run shorter than a second animates the bar's remaining
                                    // distance over the elapsed time, but never less than 80 ms.
                                    // Worked example: 50 ms elapsed animates for 80 ms, 600 ms
                                    // elapsed animates for 600 ms, and 1500 ms elapsed jumps
                                    // straight to max.
                                    if (elapsed < 1000) {
                                        // Any earlier animator is cancelled first so two
                                        // animations cannot fight over the bar. The new one is
                                        // stored so the next call can cancel it.
                                        ValueAnimator valueAnimator = dialog.progressAnimator;
                                        if (valueAnimator != null) {
                                            valueAnimator.cancel();
                                        }
                                        ValueAnimator duration = ValueAnimator.ofInt(progress, max).setDuration(elapsed < 80 ? 80L : elapsed);
                                        duration.setInterpolator(new LinearInterpolator());
                                        duration.addUpdateListener(new AnimatorUpdateRelay(binding, dialog, (byte) 3));
                                        duration.start();
                                        dialog.progressAnimator = duration;
                                        return;
                                    } else {
                                        progressBar.setProgress(max);
                                        dialog.updatePercentText(max, max);
                                        return;
                                    }
                                } else {
                                    progressBar.setProgress(max);
                                    dialog.updatePercentText(max, max);
                                    return;
                                }
                            } else {
                                // Any other status is divided by the duration in whole seconds,
                                // which is at least 1. Worked example: 1999 ms counts as 1 s.
                                int durationSec = (int) (dialog.durationMs / 1000L);
                                float fraction = MathUtil.coerceIn((float) status / (durationSec < 1 ? 1 : durationSec), 0.0f, 1.0f);
                                float target;
                                // With applySplit, the download share comes first and the
                                // remainder is scaled. Worked example: maxProgressSec 1000,
                                // downloadWeight 0.3, a 20 s duration and status 10 give fraction
                                // 0.5, so 1000 × (0.3 + 0.7 × 0.5) = 650. Without the split the
                                // result is 500. Either value is capped at maxProgressSec.
                                if (dialog.applySplit) {
                                    float remaining = MathUtil.coerceIn(1.0f - dialog.downloadWeight, 0.0f, 1.0f);
                                    float scale = dialog.maxProgressSec;
                                    target = scale * (dialog.downloadWeight + (remaining * fraction));
                                } else {
                                    target = dialog.maxProgressSec * fraction;
                                }
                                dialog.updateProgress(MathUtils3.coerceAtMost(CoroutineScopes.roundToInt(target), dialog.maxProgressSec), progressBar.getMax(), true);
                                dialog.logProgress(progressBar.getProgress(), progressBar.getMax(), "转码");
                                return;
                            }
                        }
                    }
                    // Reached for a null event or for any event that is neither a TrackPointEvent
                    // nor a FileEvent.
                    Assertions.fail();
                    return;
                }
                return;
            }
    }

    /**
     * The default kind passes a changed video input format, from second, and the decoder reuse
     * info, from third, to the video listener owned by first.
     */
    static void caseDefault() {
            default: {
                PlayerVideoOwner dispatcher = (PlayerVideoOwner) this.first;
                androidx.media3.common.b format = (androidx.media3.common.b) this.second;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) this.third;
                VideoEventListener videoListener = (VideoEventListener) dispatcher.owner;
                String label = AudioUtil.label;
                videoListener.onVideoInputFormatChanged(format, reuseInfo);
                return;
            }
    }

    /**
     * Sets up kind 12, placing connector, task and session in first, second and third, which is
     * the order case12 reads them.
     */
    public MultiActionRunnable(SessionServiceConnector connector, PendingSessionTask task, MediaSessionHandle session,
            SessionCallbackHandle callback, boolean flag) {
        this.type = 12;
        this.first = connector;
        this.second = task;
        this.third = session;
    }

    /**
     * Sets up kind 2, placing scheduler, target and event in first, second and third, as case2
     * reads them.
     */
    public MultiActionRunnable(EventScheduler scheduler, TransportTarget target, EventStoreHandle store,
            TransportEvent event) {
        this.type = 2;
        this.first = scheduler;
        this.second = target;
        this.third = event;
    }

}
