// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of DispatchTask.run that nothing in the program constructs, moved here unchanged with
// the members only they use: kinds 0 to 5, 8, 9, 11, 14 and 17 to 28 and the default are copies of
// library internals (media3 metrics, network type observer, PlayerView, progressive media, RTSP
// client, spherical surface view, HLS pathways, codec listeners and wake lock; emoji2/font typeface
// callback with kind 15; TheRouter's RouterInject with kind 16; view tagging with kind 27). Kind 10
// is the app's photo page zoom reset of another version: the program's ZoomLayout has no
// scaleAnimator or panOffset and PlayerPhotoPageFragment no currentItemId.
package unnamed;

import a.TheRouterServiceProvideInjecter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import com.therouter.inject.RouterInject;
import com.lornenex.core.widget.zoom.ZoomLayout;
import com.lornenex.ucam.player.R;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each static method holds one branch of a dispatcher over a target object and an argument, and
 * most of them forward the argument to a session or listener reached through the target. Larger
 * branches turn the active connection into a network type number and report it, reset a photo page
 * zoom layout, refresh progressive media timing from a seek map, swap the surface of a spherical
 * view, add cloned pathway URIs to a playlist tracker, and release a wake lock on a separate
 * thread. handleRtspResponse parses a received RTSP message from its lines: responses are matched
 * to pending requests by CSeq and move the client's state forward, while requests from the server
 * get a 405 reply. The two constructors set the kind, target and argument for the network-event
 * and error-event branches.
 */
final class DispatchTaskLibraryParts {
    static void case0() {
            case 0:
                ((EventReporter) target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) argument);
                return;
    }

    static void case1() {
            case 1:
                ((EventReporter) target).playbackSession.reportNetworkEvent((NetworkEvent) argument);
                return;
    }

    static void case2() {
            case 2:
                ((EventReporter) target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) argument);
                return;
    }

    static void case3() {
            case 3:
                ((EventReporter) target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) argument);
                return;
    }

    static void case4() {
            case 4:
                ((EventReporter) target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) argument);
                return;
    }

    static void case5() {
            case 5:
                ((TrackEventConsumer) target).accept((TrackEvent) argument);
                return;
    }

    static void case8() {
            case 8:
                NetworkMonitor monitor = (NetworkMonitor) target;
                Context receiverContext = (Context) argument;
                // Registers a ConnectivityReceiver that wraps the monitor for the
                // CONNECTIVITY_CHANGE broadcast; branch 9 reaches the monitor again through the
                // receiver's target field.
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiverContext.registerReceiver(new ConnectivityReceiver(monitor, (byte) 3), filter);
                return;
    }

    static void case9() {
            case 9:
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) target;
                Context context = (Context) argument;
                NetworkMonitor networkMonitor = (NetworkMonitor) connectivityReceiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // i stays 0 when the system service lookup returns null, or when reading the
                // active network throws a SecurityException.
                int i = 0;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = null;
                    boolean permitted = true;
                    try {
                        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e2) {
                        permitted = false;
                    }
                    if (permitted) {
                        // A missing or disconnected network gives 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            // Type 1 (TYPE_WIFI) gives 2. Types 0, 4 and 5, the mobile types, are
                            // resolved by subtype: 1 and 2 give 3, 3 to 17 except 13 and 16 give
                            // 4, 13 gives 5, 18 gives 2, 20 gives 9 from API 29 on and 0 before
                            // it, and anything else gives 6.
                            if (type == 1) {
                                i = 2;
                            } else if (type == 0 || type == 4 || type == 5) {
                                switch (activeNetworkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        i = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        i = 4;
                                        break;
                                    case 13:
                                        i = 5;
                                        break;
                                    case 18:
                                        i = 2;
                                        break;
                                    case 20:
                                        if (Build.VERSION.SDK_INT < 29) {
                                            i = 0;
                                            break;
                                        } else {
                                            i = 9;
                                            break;
                                        }
                                    default:
                                        i = 6;
                                        break;
                                }
                            } else if (type == 6) {
                                i = 5;
                            } else if (type == 9) {
                                i = 7;
                            } else {
                                i = 8;
                            }
                        } else {
                            i = 1;
                        }
                    }
                }
                // Every value is reported directly except 5 on API 31 or later. In that case a
                // DisplayInfoCallback for the monitor is registered on the monitor's executor and
                // unregistered straight away, and the callback is left to make the report.
                if (Build.VERSION.SDK_INT < 31 || i != 5) {
                    networkMonitor.updateNetworkType(i);
                    return;
                }
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    telephonyManager.getClass();
                    DisplayInfoCallback obj = new DisplayInfoCallback(networkMonitor);
                    telephonyManager.registerTelephonyCallback((Executor) networkMonitor.executor, obj);
                    telephonyManager.unregisterTelephonyCallback(obj);
                    return;
                } catch (RuntimeException e3) {
                    networkMonitor.updateNetworkType(5);
                    return;
                }
    }

    static void case10() {
            case 10:
                PlayerPhotoPageFragment photoFragment = (PlayerPhotoPageFragment) target;
                ZoomLayout zoomLayout = (ZoomLayout) argument;
                // The reset runs only while the fragment is added and the layout has a size, so a
                // task that runs before layout or after detach does nothing.
                if (photoFragment.isAdded() && zoomLayout.getWidth() > 0 && zoomLayout.getHeight() > 0) {
                    // A running fling is stopped first so it cannot move the content after the
                    // reset.
                    if (!zoomLayout.scroller.isFinished()) {
                        zoomLayout.scroller.abortAnimation();
                    }
                    ScaleAnimator scaleAnimator = zoomLayout.scaleAnimator;
                    // An unfinished scale animation jumps to its target and is marked finished
                    // instead of running on.
                    if (!scaleAnimator.finished) {
                        scaleAnimator.current = scaleAnimator.target;
                        scaleAnimator.finished = true;
                    }
                    zoomLayout.scale = 1.0f;
                    // Focus moves to the centre by integer division: a width of 1080 gives 540,
                    // and an odd width of 1081 also gives 540.
                    zoomLayout.focusX = Math.max(zoomLayout.getWidth(), 1) / 2;
                    zoomLayout.focusY = Math.max(zoomLayout.getHeight(), 1) / 2;
                    zoomLayout.panOffset = 0.0f;
                    // Only the first child is reset: its pivot moves to its centre, its
                    // translation is cleared and its scale returns to 1.
                    View childAt = zoomLayout.getChildAt(0);
                    if (childAt != null) {
                        childAt.setPivotX(childAt.getWidth() / 2.0f);
                        childAt.setPivotY(childAt.getHeight() / 2.0f);
                        childAt.setTranslationX(0.0f);
                        childAt.setTranslationY(0.0f);
                        childAt.setScaleX(1.0f);
                        childAt.setScaleY(1.0f);
                    }
                    // Scroll goes back to the origin and a redraw is requested on the next
                    // animation frame.
                    zoomLayout.scrollTo(0, 0);
                    zoomLayout.postInvalidateOnAnimation();
                    String itemId = photoFragment.currentItemId();
                    int hostWidth = zoomLayout.getWidth();
                    // The message joins the item id and the host width, ending in x; the height is
                    // passed to LogHelper as a separate value.
                    LogHelper.logWithValue(zoomLayout.getHeight(), 3, "PlayerPhotoPageFragment",
                            LogFormatter.joinParts("resetZoom id=", itemId, " host=", hostWidth, "x"));
                }
                return;
    }

    static void case11() {
            case 11:
                ((PlayerView) target).d((Bitmap) argument);
                return;
    }

    static void case14() {
            case 14:
                TimelineOwner timelineOwner = (TimelineOwner) target;
                SeekMap seekMap = (SeekMap) argument;
                // When stream headers are present, the given seek map is replaced by an unseekable
                // one built with -9223372036854775807 (Long.MIN_VALUE + 1); the duration is still
                // read from the given map.
                SeekMap seekMap2 = timelineOwner.streamHeaders == null ? seekMap : new UnknownSeekMap(-9223372036854775807L);
                timelineOwner.seekMap = seekMap2;
                timelineOwner.durationUs = seekMap.g();
                // A stream counts as live only when its length is unknown and the seek map reports
                // that same marker duration; live streams get dataType 7 instead of 1.
                boolean z = !timelineOwner.lengthKnown && seekMap.g() == -9223372036854775807L;
                timelineOwner.isLive = z;
                timelineOwner.dataType = z ? 7 : 1;
                // After preparation the listener gets the duration, the given seek map and the
                // live flag at once; before it, maybeFinishPrepare takes over.
                if (timelineOwner.prepared) {
                    timelineOwner.listener.onSourceInfoRefreshed(timelineOwner.durationUs, seekMap, z);
                    return;
                } else {
                    timelineOwner.maybeFinishPrepare();
                    return;
                }
    }

    static void case15() {
            case 15:
                ((ChannelFactory) target).applyTypeface((Typeface) argument);
                return;
    }

    static void case16() {
            case 16:
                RouterInject routerInject = (RouterInject) target;
                Context context2 = (Context) argument;
                // Providers are loaded with the context and appended to the target's collection
                // only when TheRouterServiceProvideInjecter.asm is false; otherwise the branch
                // does nothing.
                if (!TheRouterServiceProvideInjecter.asm) {
                    RouteLoader.load(context2);
                    routerInject.a.addAll(RouteLoader.providers);
                    return;
                }
                return;
    }

    static void case17() {
            case 17:
                // The RTSP message parsing for this branch is in handleRtspResponse below.
                handleRtspResponse();
                return;
    }

    static void case18() {
            case 18:
                FrameConsumerHolder frameConsumerHolder = (FrameConsumerHolder) target;
                frameConsumerHolder.consumer.accept((FrameEvent) argument);
                return;
    }

    static void case19() {
            case 19:
                SphericalGLSurfaceView sphericalGLSurfaceView = (SphericalGLSurfaceView) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                int i10 = SphericalGLSurfaceView.l;
                SurfaceTexture surfaceTexture2 = sphericalGLSurfaceView.g;
                Surface surface = sphericalGLSurfaceView.h;
                // The old texture and surface are saved first and released only after every
                // listener's player has been switched to the new surface.
                Surface surface2 = new Surface(surfaceTexture);
                sphericalGLSurfaceView.g = surfaceTexture;
                sphericalGLSurfaceView.h = surface2;
                for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) sphericalGLSurfaceView.a) {
                    entry.player.setVideoOutput(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
    }

    static void case20() {
            case 20:
                TypedHolder typedHolder = (TypedHolder) target;
                PlaylistUpdate playlistUpdate = (PlaylistUpdate) argument;
                ResolvedPair resolvedPair = ((PlaylistPathwayLoader) typedHolder.value).pathwayState;
                resolvedPair.getClass();
                PathwayTimeline pathwayTimeline = (PathwayTimeline) resolvedPair.second;
                Assertions.t(pathwayTimeline.initialized);
                ImmutableList immutableList4 = playlistUpdate.pathwayClones;
                HashSet hashSet = pathwayTimeline.pathwayIds;
                ListCursor listIterator = immutableList4.listIterator(0);
                while (listIterator.hasNext()) {
                    PlaylistEntry playlistEntry = (PlaylistEntry) listIterator.next();
                    String str9 = playlistEntry.baseId;
                    EntryStyle entryStyle = playlistEntry.style;
                    String str10 = playlistEntry.id;
                    // A clone is added only when its base pathway is known and its own id is new;
                    // the id is added to pathwayIds afterwards, so the same clone in a later
                    // update is skipped.
                    if (hashSet.contains(str9) && !hashSet.contains(str10)) {
                        ArrayListBuilder arrayListBuilder2 = new ArrayListBuilder(4);
                        ArrayListBuilder arrayListBuilder3 = new ArrayListBuilder(4);
                        List list = pathwayTimeline.variants;
                        ReplacementMap replacementMap = entryStyle.overrides;
                        Iterator it3 = list.iterator();
                        while (it3.hasNext()) {
                            UriEntry uriEntry = (UriEntry) it3.next();
                            Uri uri3 = (Uri) uriEntry.uriMap.get(str9);
                            String str11 = uriEntry.owner.id;
                            uri3.getClass();
                            Uri replacedUri;
                            // For each variant, a URI override listed under the variant owner's id
                            // wins; otherwise the base pathway URI is rebuilt with the clone's
                            // style. The new URI and the base URI are added at the same index of
                            // the two builders.
                            if (replacementMap.containsKey(str11)) {
                                replacedUri = (Uri) replacementMap.get(str11);
                                replacedUri.getClass();
                            } else {
                                replacedUri = PathwayTimeline.buildPathwayUri(uri3, entryStyle).build();
                            }
                            if (replacedUri != null) {
                                arrayListBuilder2.add(replacedUri);
                                arrayListBuilder3.add(uri3);
                            }
                        }
                        // The primary, secondary and extra rendition lists are passed to
                        // collectRenditions in that order, with the same pair of builders.
                        PathwayTimeline.collectRenditions(playlistEntry, pathwayTimeline.primaryEntries, arrayListBuilder2, arrayListBuilder3);
                        PathwayTimeline.collectRenditions(playlistEntry, pathwayTimeline.secondaryEntries, arrayListBuilder2, arrayListBuilder3);
                        PathwayTimeline.collectRenditions(playlistEntry, pathwayTimeline.extraEntries, arrayListBuilder2, arrayListBuilder3);
                        hashSet.add(str10);
                        ResolvedPair resolvedPair2 = pathwayTimeline.callback;
                        CodecRegistry replacedUris = arrayListBuilder2.build();
                        CodecRegistry originalUris = arrayListBuilder3.build();
                        PlaylistStore playlistStore = (PlaylistStore) resolvedPair2.second;
                        HashMap hashMap = playlistStore.slotsByUri;
                        // The two lists must have the same length, because they are paired by
                        // index below.
                        Assertions.t(replacedUris.length == originalUris.length);
                        for (int i11 = 0; i11 < replacedUris.length; i11++) {
                            // Each base URI must already have a slot. The clone's URI is stored in
                            // that slot's uriMap under the clone id and mapped to the same slot,
                            // so later lookups by the new URI find it. When two variants yield the
                            // same new URI, the second only adds the clone id to the existing
                            // SharedUriEntry.
                            PlaylistSlot slot = (PlaylistSlot) hashMap.get(originalUris.get(i11));
                            slot.getClass();
                            Uri uri4 = (Uri) replacedUris.get(i11);
                            slot.entry.uriMap.put(str10, uri4);
                            HashMap sharedEntries = slot.sharedEntries;
                            SharedUriEntry shared = (SharedUriEntry) sharedEntries.get(uri4);
                            if (shared == null) {
                                sharedEntries.put(uri4, new SharedUriEntry(slot.owner, uri4, str10));
                            } else {
                                shared.ids.add(str10);
                            }
                            hashMap.put(uri4, slot);
                        }
                    }
                }
                // Once all clones are handled, the update's refresh interval is stored and a
                // reload is scheduled with the marker time -9223372036854775807.
                pathwayTimeline.refreshInterval = playlistUpdate.refreshInterval;
                pathwayTimeline.scheduleReload(-9223372036854775807L);
                return;
    }

    static void case21() {
            case 21:
                Runnable task = (Runnable) target;
                CompletionSignal completionSignal = (CompletionSignal) argument;
                try {
                    // The signal opens in finally, so anything waiting on it is released even when
                    // the task throws; the exception still propagates.
                    task.run();
                } finally {
                    completionSignal.open();
                }
                return;
    }

    static void case23() {
            case 23:
                PlayerVideoOwner playerVideoOwner3 = (PlayerVideoOwner) target;
                String str12 = (String) argument;
                // Branches 23 to 26 each forward one event to the video listener held in the
                // owner's payload.
                VideoRendererListener videoRendererListener = (VideoRendererListener) playerVideoOwner3.payload;
                String str13 = CodecUtils.platformString;
                videoRendererListener.onVideoDecoderReleased(str12);
                return;
    }

    static void case24() {
            case 24:
                PlayerVideoOwner playerVideoOwner4 = (PlayerVideoOwner) target;
                VideoSize videoSize = (VideoSize) argument;
                VideoRendererListener videoRendererListener2 = (VideoRendererListener) playerVideoOwner4.payload;
                String str14 = CodecUtils.platformString;
                videoRendererListener2.onVideoSizeChanged(videoSize);
                return;
    }

    static void case25() {
            case 25:
                PlayerVideoOwner playerVideoOwner5 = (PlayerVideoOwner) target;
                Exception exc = (Exception) argument;
                VideoRendererListener videoRendererListener3 = (VideoRendererListener) playerVideoOwner5.payload;
                String str15 = CodecUtils.platformString;
                videoRendererListener3.onVideoCodecError(exc);
                return;
    }

    static void case26() {
            case 26:
                PlayerVideoOwner playerVideoOwner6 = (PlayerVideoOwner) target;
                ConfigMap configMap = (ConfigMap) argument;
                VideoRendererListener videoRendererListener4 = (VideoRendererListener) playerVideoOwner6.payload;
                String str16 = CodecUtils.platformString;
                videoRendererListener4.onVideoCodecParametersChanged(configMap);
                return;
    }

    static void case27() {
            case 27:
                TagApplier tagApplier = (TagApplier) target;
                View[] viewArr = (View[]) argument;
                // A key of -1 turns off that step. Each view gets its own System.nanoTime()
                // reading, so views tagged in one call can carry different values; with a clear
                // key set, that tag is set to null.
                if (tagApplier.timestampTagKey != -1) {
                    for (View view3 : viewArr) {
                        view3.setTag(tagApplier.timestampTagKey, Long.valueOf(System.nanoTime()));
                    }
                }
                if (tagApplier.clearTagKey != -1) {
                    for (View view4 : viewArr) {
                        view4.setTag(tagApplier.clearTagKey, null);
                    }
                    return;
                }
                return;
    }

    static void case28() {
            case 28:
                WakeLockHolder wakeLockHolder = (WakeLockHolder) target;
                AtomicBoolean atomicBoolean = (AtomicBoolean) argument;
                PlayerVideoOwner playerVideoOwner7 = (PlayerVideoOwner) wakeLockHolder.lockState;
                // When the flag is set, a new thread named ExoPlayer:WakeLockManager runs a
                // DispatchTask of kind 29 with the same owner and flag; among the branches here,
                // that kind is handled by the default branch.
                if (atomicBoolean.get()) {
                    new Thread(new DispatchTask(playerVideoOwner7, atomicBoolean, (byte) 29), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
    }

    static void caseDefault() {
            default:
                PlayerVideoOwner playerVideoOwner8 = (PlayerVideoOwner) target;
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) argument;
                // The flag is checked again under the owner's lock, so a flag cleared after
                // posting skips the release; a null wake lock is skipped as well.
                synchronized (playerVideoOwner8) {
                    if (atomicBoolean2.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) playerVideoOwner8.payload;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
    }

    /**
     * Builds the task for branch 1, which reports a network event.
     */
    public DispatchTask(EventReporter eventReporter, NetworkEvent networkEvent) {
        this.kind = 1;
        this.target = eventReporter;
        this.argument = networkEvent;
    }

    /**
     * Builds the task for branch 2, which reports a playback error.
     */
    public DispatchTask(EventReporter eventReporter, PlaybackErrorEvent playbackErrorEvent) {
        this.kind = 2;
        this.target = eventReporter;
        this.argument = playbackErrorEvent;
    }

    private final void handleRtspResponse() {
        PlayerVideoOwner playerVideoOwner = (PlayerVideoOwner) target;
        ImmutableList immutableList = (ImmutableList) argument;
        RtspClientState rtspClientState = (RtspClientState) playerVideoOwner.payload;
        rtspClientState.getClass();
        MessageSender messageSender = rtspClientState.messageSender;
        SparseArray sparseArray = rtspClientState.pendingRequests;
        Pattern pattern = RtspParser.statusLinePattern;
        int i = 0;
        if (pattern.matcher((CharSequence) immutableList.get(0)).matches()) {
            Matcher matcher = pattern.matcher((CharSequence) immutableList.get(0));
            Assertions.i(matcher.matches());
            String group = matcher.group(1);
            group.getClass();
            int parseInt = Integer.parseInt(group);
            // The first empty line ends the headers and must come after the start line; the lines
            // after it are joined with the line separator to form the body.
            int indexOf = immutableList.indexOf("");
            Assertions.i(indexOf > 0);
            List headerLines = immutableList.subList(1, indexOf);
            HeaderBuilder headerBuilder = new HeaderBuilder((byte) 29);
            headerBuilder.addAll(headerLines);
            RtspHeaders rtspHeaders = new RtspHeaders(headerBuilder);
            String str = RtspParser.lineSeparator;
            String messageBody = new FoldingState(str, (byte) 3).join(immutableList.subList(indexOf + 1, immutableList.size()));
            // CSeq must be present. It selects the pending request, and a response with no
            // matching request is ignored.
            String cseqHeader = rtspHeaders.get("CSeq");
            cseqHeader.getClass();
            int parseInt2 = Integer.parseInt(cseqHeader);
            LoadCallbackAdapter loadCallbackAdapter = rtspClientState.sessionListener;
            PendingRequest pendingRequest = (PendingRequest) sparseArray.get(parseInt2);
            if (pendingRequest != null) {
                // The request is removed before it is handled, so a second response with the same
                // CSeq is ignored.
                sparseArray.remove(parseInt2);
                int requestMethod = pendingRequest.method;
                try {
                    // With status 200, the methods listed first need nothing more and return at
                    // once; the remaining methods move the session forward.
                    if (parseInt == 200) {
                        switch (requestMethod) {
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                return;
                            case 2:
                                // For method 2, the body is parsed as SDP and handed, together
                                // with the headers, to onDescribeResponse.
                                playerVideoOwner.onDescribeResponse(new PlayerVideoOwner(rtspHeaders, SdpParser.parse(messageBody), (byte) 1));
                                return;
                            case 4:
                                // Method 4 lists the server's methods in its Public header. If a
                                // keep-alive monitor already exists nothing more happens;
                                // otherwise a method-2 request accepting application/sdp is sent
                                // when the list is empty or contains 2, and the session fails with
                                // DESCRIBE not supported when it does not.
                                ImmutableList publicMethods = ImmutableList.k(RtspParser.parsePublicHeader(rtspHeaders.get("Public")));
                                if (rtspClientState.keepAliveMonitor != null) {
                                    return;
                                }
                                if (publicMethods.isEmpty() || publicMethods.contains(2)) {
                                    Uri uri = rtspClientState.uri;
                                    String str2 = rtspClientState.sessionId;
                                    messageSender.getClass();
                                    messageSender.send(messageSender.buildRequest(2, str2, RequestHeaders.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                    return;
                                }
                                loadCallbackAdapter.onSessionError("DESCRIBE not supported.", null);
                                return;
                            case 5:
                                playerVideoOwner.onPauseResponse();
                                return;
                            case 6:
                                // For method 6, the Range header gives the start time, with a
                                // default range when the header is absent, and a malformed
                                // RTP-Info header counts as empty. The state must be 1 or 2 and
                                // becomes 2. A keep-alive task is scheduled once at half the
                                // session timeout, so a 60000 ms timeout gives a 30000 ms delay.
                                String rangeHeader = rtspHeaders.get("Range");
                                PlaybackRange range = rangeHeader == null ? PlaybackRange.defaultRange : PlaybackRange.parse(rangeHeader);
                                CodecRegistry rtpInfo;
                                try {
                                    String rtpInfoHeader = rtspHeaders.get("RTP-Info");
                                    rtpInfo = rtpInfoHeader == null ? CodecRegistry.empty : UriTimeOffset.parseRtpInfo(rtspClientState.uri, rtpInfoHeader);
                                } catch (DataException ignored) {
                                    rtpInfo = CodecRegistry.empty;
                                }
                                ImmutableList rtpInfoList = ImmutableList.k(rtpInfo);
                                int state = rtspClientState.state;
                                Assertions.t(state == 1 || state == 2);
                                rtspClientState.state = 2;
                                if (rtspClientState.keepAliveMonitor == null) {
                                    long j = rtspClientState.sessionTimeoutMs / 2;
                                    KeepAliveTask keepAliveTask = new KeepAliveTask(rtspClientState, j);
                                    rtspClientState.keepAliveMonitor = keepAliveTask;
                                    if (!keepAliveTask.scheduled) {
                                        keepAliveTask.scheduled = true;
                                        keepAliveTask.handler.postDelayed(keepAliveTask, j);
                                    }
                                }
                                // The pending seek position is reset to the marker value before
                                // the listener receives the start time in microseconds.
                                rtspClientState.pendingSeekPositionUs = -9223372036854775807L;
                                rtspClientState.playbackListener.onPlaybackStarted(CodecUtils.msToUs(range.startTime), rtpInfoList);
                                return;
                            case 10:
                                // Method 10 needs both Session and Transport headers; if either is
                                // missing, the DataException is caught below and reported as an
                                // error. Otherwise the session id and timeout are stored, the
                                // state becomes 1, and setup continues.
                                String session = rtspHeaders.get("Session");
                                String transport = rtspHeaders.get("Transport");
                                if (session == null || transport == null) {
                                    throw DataException.ofMalformedEncoding("Missing mandatory session or transport header", null);
                                }
                                BitmaskInput sessionHeader = RtspParser.parseSessionHeader(session);
                                Assertions.t(rtspClientState.state != -1);
                                rtspClientState.state = 1;
                                rtspClientState.sessionId = (String) sessionHeader.child;
                                rtspClientState.sessionTimeoutMs = sessionHeader.bits;
                                rtspClientState.continueSetup();
                                return;
                            default:
                                // An unknown method with status 200 throws IllegalStateException,
                                // which the catch below does not cover.
                                throw new IllegalStateException();
                        }
                    } else if (parseInt != 401) {
                        // For 461, a method-10 request whose Transport header lacks TCP reports a
                        // LiveStreamError, and any other request reports a
                        // FileOrStreamIoException; both carry the method name followed by the
                        // status.
                        if (parseInt == 461) {
                            String str3 = RtspParser.methodName(requestMethod) + " " + parseInt;
                            String transportHeader = rtspHeaders.get("Transport");
                            transportHeader.getClass();
                            if (requestMethod != 10 || transportHeader.contains("TCP")) {
                                rtspClientState.dispatchError(new FileOrStreamIoException(str3));
                                return;
                            } else {
                                rtspClientState.dispatchError(new LiveStreamError(str3));
                                return;
                            }
                        } else if (parseInt == 301 || parseInt == 302) {
                            int currentState = rtspClientState.state;
                            if (currentState != -1) {
                                rtspClientState.state = 0;
                            }
                            String location = rtspHeaders.get("Location");
                            if (location == null) {
                                loadCallbackAdapter.onSessionError("Redirection without new location.", null);
                                return;
                            }
                            Uri parse = Uri.parse(location);
                            rtspClientState.uri = parse;
                            RomInfo parsedCredentials = RtspParser.parseUserInfo(parse);
                            if (parsedCredentials != null) {
                                rtspClientState.credentials = parsedCredentials;
                            }
                            Uri uri2 = rtspClientState.uri;
                            String str4 = rtspClientState.sessionId;
                            messageSender.getClass();
                            messageSender.send(messageSender.buildRequest(2, str4, RequestHeaders.create(1, new Object[]{"Accept", "application/sdp"}, null), uri2));
                            return;
                        } else {
                            rtspClientState.dispatchError(new FileOrStreamIoException(RtspParser.methodName(requestMethod) + " " + parseInt));
                            return;
                        }
                    } else {
                        // A 401 is retried once, and only when credentials exist and no retry has
                        // been made yet. Setting authRequested means a second 401 is reported as
                        // an error.
                        if (rtspClientState.credentials != null && !rtspClientState.authRequested) {
                            ImmutableList values = rtspHeaders.map.getValues(RtspHeaders.normalizeName("WWW-Authenticate"));
                            if (values.isEmpty()) {
                                throw DataException.ofMalformedEncoding("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            // Keeps the first challenge with scheme 2, otherwise the last one parsed.
                            for (; i < values.size()
                                    && (rtspClientState.authInfo = RtspParser.parseWwwAuthenticate((String) values.get(i))).scheme != 2; i++) {
                            }
                            messageSender.retryLastRequest();
                            rtspClientState.authRequested = true;
                            return;
                        }
                        String str5 = RtspParser.methodName(requestMethod) + " " + parseInt;
                        rtspClientState.dispatchError(new FileOrStreamIoException(str5));
                        return;
                    }
                } catch (DataException | IllegalArgumentException e1) {
                    rtspClientState.dispatchError(new FileOrStreamIoException(e1));
                    return;
                }
            } else {
                return;
            }
        } else {
            Matcher matcher2 = RtspParser.requestLinePattern.matcher((CharSequence) immutableList.get(0));
            Assertions.i(matcher2.matches());
            String group2 = matcher2.group(1);
            group2.getClass();
            RtspParser.parseMethod(group2);
            String group3 = matcher2.group(2);
            group3.getClass();
            Uri.parse(group3);
            int indexOf2 = immutableList.indexOf("");
            Assertions.i(indexOf2 > 0);
            List headerLines2 = immutableList.subList(1, indexOf2);
            HeaderBuilder headerBuilder2 = new HeaderBuilder((byte) 29);
            headerBuilder2.addAll(headerLines2);
            RtspHeaders rtspHeaders3 = new RtspHeaders(headerBuilder2);
            String str6 = RtspParser.lineSeparator;
            new FoldingState(str6, (byte) 3).join(immutableList.subList(indexOf2 + 1, immutableList.size()));
            // Only the request's CSeq shapes the reply.
            String requestCseq = rtspHeaders3.get("CSeq");
            requestCseq.getClass();
            int parseInt3 = Integer.parseInt(requestCseq);
            RtspClientState rtspClientState2 = (RtspClientState) messageSender.payload;
            // The reply is a 405 carrying the user agent, the session id and the request's CSeq.
            // Its status text comes from the table below, and an unlisted code calls Checks.fail
            // and leaves the reply lines null.
            MessageSender response = new MessageSender(405, new RtspHeaders(new HeaderBuilder(rtspClientState2.userAgent, rtspClientState2.sessionId, parseInt3)), "");
            RtspHeaders rtspHeaders4 = (RtspHeaders) response.headers;
            int statusCode = response.code;
            Assertions.i(rtspHeaders4.get("CSeq") != null);
            ArrayListBuilder arrayListBuilder = new ArrayListBuilder(4);
            String reason;
            switch (statusCode) {
                case 200:
                    reason = "OK";
                    break;
                case 301:
                    reason = "Move Permanently";
                    break;
                case 302:
                    reason = "Move Temporarily";
                    break;
                case 400:
                    reason = "Bad Request";
                    break;
                case 401:
                    reason = "Unauthorized";
                    break;
                case 404:
                    reason = "Not Found";
                    break;
                case 405:
                    reason = "Method Not Allowed";
                    break;
                case 454:
                    reason = "Session Not Found";
                    break;
                case 455:
                    reason = "Method Not Valid In This State";
                    break;
                case 456:
                    reason = "Header Field Not Valid";
                    break;
                case 457:
                    reason = "Invalid Range";
                    break;
                case 461:
                    reason = "Unsupported Transport";
                    break;
                case 500:
                    reason = "Internal Server Error";
                    break;
                case 505:
                    reason = "RTSP Version Not Supported";
                    break;
                default:
                    Checks.fail();
                    reason = null;
                    break;
            }
            CodecRegistry responseLines = null;
            if (reason != null) {
                String str7 = CodecUtils.platformString;
                // The reply lines are the status line, then one "name: value" line per header
                // value in key order, then an empty line and the body; Locale.US keeps the
                // formatting independent of the device language.
                arrayListBuilder.add("RTSP/1.0 " + statusCode + " " + reason);
                HeaderMap headerMap = rtspHeaders4.map;
                Iterator it = headerMap.backingMap.keySet().unmodifiableIterator();
                while (it.hasNext()) {
                    String str8 = (String) it.next();
                    ImmutableList headerValues = headerMap.getValues(str8);
                    for (int i7 = 0; i7 < headerValues.size(); i7++) {
                        Object[] objArr = {str8, headerValues.get(i7)};
                        Locale locale = Locale.US;
                        arrayListBuilder.add(String.format(locale, "%s: %s", objArr));
                    }
                }
                arrayListBuilder.add("");
                arrayListBuilder.add((String) response.payload);
                responseLines = arrayListBuilder.build();
            }
            rtspClientState2.rtspChannel.send(responseLines);
            // The sender's CSeq counter is raised to at least the request's CSeq plus one: a
            // request with CSeq 7 and a counter of 5 gives 8, while a counter of 9 stays 9.
            int lastCseq = messageSender.code;
            int nextCseq = parseInt3 + 1;
            messageSender.code = Math.max(lastCseq, nextCseq);
            return;
        }
    }

}
