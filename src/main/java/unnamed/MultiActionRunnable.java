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
 * Runs one of several deferred actions, selected by {@code type}, on up to three captured values.
 */
public final class MultiActionRunnable implements Runnable {
    public final byte type;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Each type reads first, second and third as different classes, so the values must match the
     * cast used by that type's case. A mismatch fails with ClassCastException only when run is
     * called.
     */
    public MultiActionRunnable(Object obj, Object obj2, Object obj3, byte type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Builds the type 12 task, which adds the session to the connector's service and then
     * completes the task.
     */
    public MultiActionRunnable(SessionServiceConnector connector, PendingSessionTask task, MediaSessionHandle session,
            SessionCallbackHandle callback, boolean flag) {
        this.type = 12;
        this.first = connector;
        this.second = task;
        this.third = session;
    }

    /**
     * Builds the type 2 task; the event is kept as the third value and the target's backend name
     * is looked up when the task runs.
     */
    public MultiActionRunnable(EventScheduler scheduler, TransportTarget target, EventStoreHandle store,
            TransportEvent event) {
        this.type = 2;
        this.first = scheduler;
        this.second = target;
        this.third = event;
    }

    @Override
    public final void run() {
        // Any type without its own case, including values above 21, falls through to default and
        // is treated as a video input format change.
        switch (this.type) {
            case 0: {
                AudioRendererEventDispatcher dispatcher = (AudioRendererEventDispatcher) this.first;
                androidx.media3.common.b format = (androidx.media3.common.b) this.second;
                DecoderReuseInfo reuseInfo = (DecoderReuseInfo) this.third;
                PlayerComponentListener componentListener = (PlayerComponentListener) dispatcher.listener;
                String label = AudioUtil.label;
                AnalyticsCollector collector = componentListener.player.analyticsCollector;
                AnalyticsEventTime eventTime = collector.readingEventTime();
                // Reports the audio input format change to analytics as event 1009, stamped with
                // the collector's reading event time.
                collector.sendEvent(eventTime, 1009, new FormatChangedEvent(eventTime, format, reuseInfo, (byte) 1));
                return;
            }
            case 1: {
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                AudioReleaseListener releaseListener = (AudioReleaseListener) this.third;
                // The finally block runs even if flush or release throws, so the listener notice
                // and the count decrement happen on every path.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Posts the release notice only while the handler's looper thread is still
                    // alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new IndexedRunnable(releaseListener, (byte) 9));
                    }
                    // Each run lowers the shared pending count exactly once. The run that brings
                    // it to zero shuts down the shared executor and clears the field.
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
            case 2: {
                EventScheduler scheduler = (EventScheduler) this.first;
                TransportTarget target = (TransportTarget) this.second;
                String backendName = target.backendName;
                TransportEvent event = (TransportEvent) this.third;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                // Any exception from lookup, decoration or scheduling is logged and swallowed, so
                // that event is dropped.
                try {
                    TransportBackend backend = scheduler.backendRegistry.findBackend(backendName);
                    // An unregistered backend only logs a warning and the event is not persisted.
                    if (backend == null) {
                        String format = String.format("Transport backend '%s' is not registered", backendName);
                        logger.warning(format);
                        new IllegalArgumentException(format);
                        return;
                    }
                    TransportEvent decorated = ((BackendDecorator) backend).decorate(event);
                    // Persisting happens later on the scheduler's work executor, with the
                    // decorated event rather than the original.
                    scheduler.workExecutor.schedule(new PersistEventTask(scheduler, target, decorated, (byte) 0));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 3: {
                androidx.fragment.app.c animationInfo = (androidx.fragment.app.c) this.third;
                ((ViewGroup) this.first).endViewTransition((View) this.second);
                animationInfo.c.a.c(animationInfo);
                return;
            }
            case 4: {
                androidx.fragment.app.i0 firstOperation = (androidx.fragment.app.i0) this.first;
                androidx.fragment.app.i0 secondOperation = (androidx.fragment.app.i0) this.second;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) this.third;
                androidx.fragment.app.p firstFragment = firstOperation.c;
                androidx.fragment.app.p secondFragment = secondOperation.c;
                boolean isPop = transitionInfo.o;
                TransitionImpl platformImpl = TransitionSupport.platformImpl;
                // When popping, the second operation's fragment is used; otherwise the first's.
                if (isPop) {
                    secondFragment.getEnterTransitionCallback();
                    return;
                } else {
                    firstFragment.getEnterTransitionCallback();
                    return;
                }
            }
            case 5: {
                Handler mainHandler = DeviceImageLoader.mainHandler;
                DeviceImageLoader.attachPage(this.first, (RecyclerView) this.second, (PageBinding) this.third);
                return;
            }
            case 6: {
                EventDispatchTarget dispatchTarget = (EventDispatchTarget) this.first;
                SessionEventListener eventListener = (SessionEventListener) this.second;
                Exception exc = (Exception) this.third;
                // Types 6 and 7 forward an error or event with the window index and period key
                // taken from the dispatch target.
                eventListener.onSessionError(dispatchTarget.windowIndex, dispatchTarget.mediaPeriodKey, exc);
                return;
            }
            case 7: {
                EventDispatchTarget dispatchTarget = (EventDispatchTarget) this.first;
                SessionEventListener eventListener = (SessionEventListener) this.second;
                EventData eventData = (EventData) this.third;
                eventListener.onSessionEvent(dispatchTarget.windowIndex, dispatchTarget.mediaPeriodKey, eventData);
                return;
            }
            case 8: {
                EmojiConfigTask configTask = (EmojiConfigTask) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontConfig fontConfig = FontConfigHelper.createFontConfig(configTask.context);
                    // Throwing here lands in the catch below, so a missing provider is reported
                    // through onFailed like any other failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader requestLoader = (FontRequestLoader) fontConfig.metadataLoader;
                    // The executor is set under the loader's lock before load starts.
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
            case 9: {
                Context context = (Context) this.first;
                PlayerImpl player = (PlayerImpl) this.second;
                PlayerIdHolder idHolder = (PlayerIdHolder) this.third;
                MediaMetricsManager metricsManager = (MediaMetricsManager) context.getSystemService("media_metrics");
                PlaybackMetricsReporter reporter;
                // Without the media metrics service nothing is registered and only a warning is
                // logged.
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
                // The session id can be set only once. checkState requires the holder to still
                // hold the none id, so a second run against the same holder fails.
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
            case 10: {
                File file = (File) this.first;
                String name = (String) this.second;
                Media3CacheExportUtils.a((Context) this.third, file, name);
                return;
            }
            case 11: {
                AnalyticsForwarder forwarder = (AnalyticsForwarder) this.first;
                PeriodQueueSource queueSource = (PeriodQueueSource) this.second;
                MediaPeriodKey periodKey = (MediaPeriodKey) this.third;
                AnalyticsCollector collector = forwarder.collector;
                CodecRegistry periods = queueSource.periods();
                FileListReloader fileListReloader = collector.queueTracker;
                PlayerControl playerControl = collector.player;
                playerControl.getClass();
                // The queue is replaced with a copy of periods. With an empty list, firstPeriod
                // and selectedPeriod keep their old values.
                fileListReloader.periodQueue = PeriodList.copyOf(periods);
                if (!periods.isEmpty()) {
                    fileListReloader.firstPeriod = (MediaPeriodKey) periods.get(0);
                    // periodKey must be non-null whenever periods is non-empty.
                    periodKey.getClass();
                    fileListReloader.selectedPeriod = periodKey;
                }
                // The current period is resolved only when none is set yet.
                if (((MediaPeriodKey) fileListReloader.currentPeriod) == null) {
                    fileListReloader.currentPeriod = FileListReloader.resolveCurrentPeriod(playerControl,
                            (PeriodList) fileListReloader.periodQueue, (MediaPeriodKey) fileListReloader.firstPeriod,
                            (PeriodWindow) fileListReloader.periodWindow);
                }
                fileListReloader.update(playerControl.currentState());
                return;
            }
            case 12: {
                SessionServiceConnector connector = (SessionServiceConnector) this.first;
                PendingSessionTask task = (PendingSessionTask) this.second;
                MediaSessionHandle session = (MediaSessionHandle) this.third;
                // The task leaves the pending set before the attempt, so it is removed even if
                // adding the session fails.
                connector.pendingTasks.remove(task);
                try {
                    MediaSessionService mediaSessionService = (MediaSessionService) connector.serviceRef.get();
                    // If the service reference has been cleared, no session is added, but the task
                    // is still completed.
                    if (mediaSessionService != null) {
                        mediaSessionService.a(new SessionRegistration(session, new SessionTaskListener(task)));
                    }
                    return;
                } catch (Exception e) {
                    ErrorLog.warnWithCause("MSessionService", "Failed to add a session to session service", e);
                    return;
                } finally {
                    // Runs on every path, so the task is completed whether adding succeeded, was
                    // skipped or threw.
                    CoroutineRunner2.complete(task);
                }
            }
            case 13: {
                ForwardingEventHandler eventHandler = (ForwardingEventHandler) this.first;
                Pair pair = (Pair) this.second;
                EventData eventData = (EventData) this.third;
                // In types 13 and 14 the pair holds the window index as an Integer first and the
                // period key second.
                eventHandler.owner.eventListener.onSessionEvent(((Integer) pair.first).intValue(), (MediaPeriodKey) pair.second, eventData);
                return;
            }
            case 14: {
                ForwardingEventHandler eventHandler = (ForwardingEventHandler) this.first;
                Pair pair = (Pair) this.second;
                Exception exc = (Exception) this.third;
                eventHandler.owner.eventListener.onSessionError(((Integer) pair.first).intValue(), (MediaPeriodKey) pair.second, exc);
                return;
            }
            case 15:
                ((SurfaceAttacher) this.first).attach((SurfaceView) this.second, (TaskRunnable) this.third);
                return;
            case 16: {
                ProgressWebView webView = (ProgressWebView) this.first;
                String script = (String) this.second;
                ValueCallback callback = (ValueCallback) this.third;
                String tag = ProgressWebView.TAG;
                webView.evaluateJavascript(script, callback);
                return;
            }
            case 17: {
                KeyUpdateTask updateTask = (KeyUpdateTask) this.first;
                String key = (String) this.second;
                KeyedItem item = (KeyedItem) this.third;
                KeyedStateHolder stateHolder = (KeyedStateHolder) updateTask.owner.state;
                StateController controller = stateHolder.controller;
                // The key is set before state is stored. refresh runs even when the item has no
                // state.
                stateHolder.currentKey = key;
                ItemState state = item.state();
                if (state != null) {
                    StateRegistry registry = controller.registry;
                    // Only a non-null state is stored by item index, and only then is the
                    // controller marked dirty.
                    registry.cache.entries.put(item.index(), state);
                    controller.dirty = true;
                }
                controller.refresh();
                return;
            }
            case 18: {
                ByteSink sink = (ByteSink) this.first;
                byte[] bytes = (byte[]) this.second;
                sink.getClass();
                // Write failures are dropped silently and the caller is not told.
                try {
                    sink.output.write(bytes);
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            case 19:
                TrailingLoadStateAdapter.b((androidx.recyclerview.widget.o) this.first, (TrailingLoadStateAdapter) this.second, (RecyclerView) this.third);
                return;
            case 20: {
                ExportProgressDialog dialog = (ExportProgressDialog) this.first;
                ExportProgressEvent event = (ExportProgressEvent) this.second;
                ObjectHolder viewHolder = (ObjectHolder) this.third;
                // Events arriving after the view is gone or the dialog is detached are ignored. A
                // null event or an unknown event type reaches Assertions.fail.
                if (dialog.binding != null && dialog.isAdded() && !dialog.viewDestroyed) {
                    if (event != null) {
                        if (event instanceof TrackPointEvent) {
                            int max = ((ProgressBar) viewHolder.tertiary).getMax();
                            // max is floored at 1 so an unset bar still gets a usable scale.
                            if (max < 1) {
                                max = 1;
                            }
                            TrackPointEvent trackPointEvent = (TrackPointEvent) event;
                            int percent = trackPointEvent.percent;
                            float weight = MathUtil.coerceIn(trackPointEvent.weight, 0.0f, 1.0f);
                            float maxValue = max;
                            // bar = round(max * weight * percent / 100), capped at max. Example:
                            // max 1000, weight 0.4, percent 50 gives 200.
                            int barValue = MathUtils3.coerceAtMost(CoroutineScopes.roundToInt(((maxValue * weight) * percent) / 100.0f), max);
                            dialog.updateProgress(barValue, max, true);
                            Logger2.log(3, "VideoEditExportDlg", "进度·下载 raw=" + percent + "% weight=" + weight + " bar=" + barValue + '/' + max);
                            return;
                        } else if (event instanceof FileEvent) {
                            SessionResult sessionResult = ((FileEvent) event).result;
                            ObjectHolder binding = dialog.binding;
                            if (binding == null) {
                                return;
                            }
                            ProgressBar progressBar = (ProgressBar) binding.tertiary;
                            int status = sessionResult.status;
                            // Status -3 is the completion signal named in the log. Any other
                            // status counts as seconds of output.
                            if (status == -3) {
                                dialog.cancelFallbackTimer();
                                int max = progressBar.getMax();
                                int progress = progressBar.getProgress();
                                Logger2.log(3, "VideoEditExportDlg", "进度·转码完成信号 current=" + progress + " max=" + max);
                                if (progress < max) {
                                    long elapsed = System.currentTimeMillis() - dialog.startTimeMs;
                                    // Finishing within a second of the start animates the bar to
                                    // max over the elapsed time, at least 80 ms, so it doesn't
                                    // jump. Later finishes jump straight to max.
                                    if (elapsed < 1000) {
                                        // Cancels any earlier animator so two animations don't
                                        // drive the bar.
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
                                // durationSec is floored at 1 to avoid dividing by zero for clips
                                // shorter than a second.
                                int durationSec = (int) (dialog.durationMs / 1000L);
                                // Example: durationMs 120000 gives 120 s; status 30 gives fraction
                                // 0.25.
                                float fraction = MathUtil.coerceIn((float) status / (durationSec < 1 ? 1 : durationSec), 0.0f, 1.0f);
                                float target;
                                // With the split, download takes the first downloadWeight share of
                                // the bar. Example: weight 0.4, fraction 0.25, maxProgressSec 1000
                                // gives 1000 * (0.4 + 0.6 * 0.25) = 550.
                                if (dialog.applySplit) {
                                    float remaining = MathUtil.coerceIn(1.0f - dialog.downloadWeight, 0.0f, 1.0f);
                                    float scale = dialog.maxProgressSec;
                                    target = scale * (dialog.downloadWeight + (remaining * fraction));
                                } else {
                                    target = dialog.maxProgressSec * fraction;
                                }
                                // The target is capped at maxProgressSec before being applied.
                                dialog.updateProgress(MathUtils3.coerceAtMost(CoroutineScopes.roundToInt(target), dialog.maxProgressSec), progressBar.getMax(), true);
                                dialog.logProgress(progressBar.getProgress(), progressBar.getMax(), "转码");
                                return;
                            }
                        }
                    }
                    Assertions.fail();
                    return;
                }
                return;
            }
            case 21: {
                ResolutionDialog dialog = (ResolutionDialog) this.first;
                ConstraintLayout constraintLayout = (ConstraintLayout) this.second;
                ResolutionStepBar resolutionStepBar = (ResolutionStepBar) this.third;
                // Labels are added only when there are tiers and the step bar has laid out its
                // dots. Step colors are updated either way.
                if (dialog.tiers.size() > 0) {
                    List<Float> dotCenterPositions = resolutionStepBar.getDotCenterPositions();
                    if (!dotCenterPositions.isEmpty()) {
                        int[] barLocation = new int[2];
                        int[] layoutLocation = new int[2];
                        resolutionStepBar.getLocationOnScreen(barLocation);
                        constraintLayout.getLocationOnScreen(layoutLocation);
                        int dimensionPixelSize = dialog.getResources().getDimensionPixelSize(R.dimen.dp_12);
                        int dimensionPixelSize2 = dialog.getResources().getDimensionPixelSize(R.dimen.dp_12);
                        int index = 0;
                        for (Object tier : dialog.tiers) {
                            int nextIndex = index + 1;
                            // A negative index means the int counter overflowed.
                            if (index < 0) {
                                CollectionUtils2.throwIndexOverflow();
                                throw null;
                            }
                            int intValue = ((Number) tier).intValue();
                            // Tiers without a matching dot position get no label.
                            Float center = (Float) CollectionUtils.getOrNull(index, dotCenterPositions);
                            if (center != null) {
                                // Converts the dot center from bar-relative to layout-relative x.
                                // Example: center 50, bar at screen x 100, layout at 20 gives 130.
                                float floatValue = (center.floatValue() + barLocation[0]) - layoutLocation[0];
                                View anchor = new View(dialog.requireContext());
                                anchor.setId(View.generateViewId());
                                // The anchor is INVISIBLE, not GONE, so it keeps its size and
                                // position for the label to attach to.
                                anchor.setVisibility(4);
                                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                                layoutParams.i = resolutionStepBar.getId();
                                layoutParams.l = resolutionStepBar.getId();
                                layoutParams.t = constraintLayout.getId();
                                // Centers the anchor on the dot. Example: x 130 with a 24 px
                                // anchor gives a start margin of 118.
                                layoutParams.setMarginStart((int) (floatValue - (dimensionPixelSize / 2.0f)));
                                constraintLayout.addView(anchor, layoutParams);
                                int width = dialog.width;
                                int height = dialog.height;
                                int defaultTier = dialog.defaultTier;
                                ResolutionLabel label;
                                // In portrait, tiers other than the default show a fixed name: 1
                                // is 720, 2 is 1080p, 3 is 2k, 4 is 4k, and anything else is 720.
                                if (!dialog.isLandscape && intValue != defaultTier) {
                                    label = new ResolutionLabel(intValue != 1
                                            ? intValue != 2
                                            ? intValue != 3
                                            ? intValue != 4 ? com.lornenex.ucam.player.R.string.main_video_edit_resolution_720
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_4k
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_2k
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_1080p
                                            : com.lornenex.ucam.player.R.string.main_video_edit_resolution_720, null);
                                } else if (width > 0 && height > 0) {
                                    // The default tier, or any tier in landscape, shows the source
                                    // size. A custom size shows origin with width×height; an
                                    // unknown size shows origin without text.
                                    if (ChannelFactory.isCustomSize(width, height)) {
                                        label = new ResolutionLabel(com.lornenex.ucam.player.R.string.main_video_edit_resolution_origin, width + "×" + height);
                                    } else {
                                        int sizeTier = ChannelFactory.tierFor(width, height);
                                        label = new ResolutionLabel(sizeTier != 1
                                                ? sizeTier != 2
                                                ? sizeTier != 3
                                                ? sizeTier != 4 ? com.lornenex.ucam.player.R.string.main_video_edit_resolution_720
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_4k
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_2k
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_1080p
                                                : com.lornenex.ucam.player.R.string.main_video_edit_resolution_720, null);
                                    }
                                } else {
                                    label = new ResolutionLabel(com.lornenex.ucam.player.R.string.main_video_edit_resolution_origin, null);
                                }
                                AppCompatTextView appCompatTextView = new AppCompatTextView(dialog.requireContext());
                                appCompatTextView.setId(View.generateViewId());
                                String text = label.text;
                                // Explicit text wins over the string resource.
                                if (text == null) {
                                    text = dialog.getString(label.textRes);
                                }
                                appCompatTextView.setText(text);
                                appCompatTextView.setTextSize(11.0f);
                                // 17 is Gravity.CENTER.
                                appCompatTextView.setGravity(17);
                                ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(-2, -2);
                                layoutParams2.j = anchor.getId();
                                // The label is placed relative to the anchor, dp_12 below it.
                                layoutParams2.topMargin = dimensionPixelSize2;
                                layoutParams2.t = anchor.getId();
                                layoutParams2.v = anchor.getId();
                                constraintLayout.addView(appCompatTextView, layoutParams2);
                                dialog.stepViews.add(appCompatTextView);
                            }
                            index = nextIndex;
                        }
                    }
                }
                dialog.updateStepColors();
                return;
            }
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
    }
}
