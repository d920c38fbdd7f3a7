// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of SwitchTask.invoke that nothing in the program constructs and that are copies of
// library internals, moved here unchanged: kinds 8 to 10 (OkHttp's HTTP/2 reader: frame handling
// and applying a peer's SETTINGS frame), 18 (androidx.collection ObjectSet forEach) and 19
// (kotlin.text Regex.find). Kinds 6 and 7 are the app's socket listener notification of another
// version: the first commit's SocketConnectionManager keeps its listeners private and notifies
// them itself (kinds 13 and 14, the same for NovatekSocketControl, are in the build).
// Kinds 11, 12, 15 and 20 (J4), also constructed by nothing, are app code of another version whose
// types exist nowhere: the media viewer's chrome-visible dispatch (MediaViewerOwner), a connection
// guard's waiter release (ConnectionGuard, Counter), a timeline segment merge (Sink, Event2,
// Result2) and the player's terminal-failure handling (PlayerVideoOwner).
// Kind 4 (a FileListPane download-permission request through an AdapterProvider constructed as a
// class) and the body of the default branch (AdapterCallback, Item, CachedResult, which exist
// nowhere) are constructed by nothing in the program either; the default label and its return stay.
package unnamed;

import android.util.Log;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer;
import com.lornenex.ucam.ui.R;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

final class SwitchTaskLibraryParts {
    static void case8() {
            case 8:
                FrameStream frameStream = (FrameStream) this.first;
                Frame frame = (Frame) this.second;
                try {
                    // Only IOException from the handler is caught. It closes this stream with
                    // PROTOCOL_ERROR, and a failure while closing is dropped; other exceptions
                    // propagate.
                    frameStream.handler.onStream(frame);
                } catch (IOException listenerFailure) {
                    Logger4 logger = Logger4.INSTANCE;
                    Logger4.INSTANCE.log(4, "Http2Connection.Listener failure for " + frameStream.peerName, listenerFailure);
                    try {
                        frame.close(j81.PROTOCOL_ERROR, listenerFailure);
                    } catch (IOException ignored) {
                    }
                }
                return kotlin.Unit.INSTANCE;
    }

    static void case9() {
            case 9:
                SettingsFrame settingsFrame = (SettingsFrame) this.first;
                fu4 settings = (fu4) this.second;
                ValueHolder valueHolder = new ValueHolder();
                FrameStream settingsConnection = (FrameStream) settingsFrame.stream;
                Frame[] ts = null;
                // The write lock is taken before the connection monitor. The settings write below
                // still runs under the write lock after the monitor has been released.
                synchronized (settingsConnection.writeLock) {
                    synchronized (settingsConnection) {
                        fu4 previousSettings = settingsConnection.peerSettings;
                        fu4 mergedSettings = new fu4();
                        // Settings are merged over the ten ids. This loop copies every id flagged
                        // in the previous peer settings. The next loop overwrites them with each
                        // id flagged in the incoming frame, so incoming values win and unflagged
                        // ids keep their old values.
                        for (int i = 0; i < 10; i++) {
                            if (((1 << i) & previousSettings.set) != 0) {
                                mergedSettings.set(i, previousSettings.values[i]);
                            }
                        }
                        for (int i = 0; i < 10; i++) {
                            if (((1 << i) & settings.set) != 0) {
                                mergedSettings.set(i, settings.values[i]);
                            }
                        }
                        valueHolder.value = mergedSettings;
                        // The cast makes the subtraction long. For example, a previous window of
                        // 65535 and a merged window of 131070 give a delta of 65535 to add to
                        // every open stream.
                        delta = (long) mergedSettings.initialWindow() - previousSettings.initialWindow();
                        // Streams are snapshotted under the lock only when the window actually
                        // changed. With zero delta or no streams, no per-stream work follows.
                        if (delta != 0 && !settingsConnection.streams.isEmpty()) {
                            ts = settingsConnection.streams.values().toArray(new Frame[0]);
                        }
                        fu4 appliedSettings = (fu4) valueHolder.value;
                        settingsConnection.peerSettings = appliedSettings;
                        // This is scheduled while the monitor is held and after peerSettings has
                        // been replaced. The kind-10 task therefore reads the same merged settings
                        // that were just applied.
                        ma5.b(settingsConnection.executor, settingsConnection.peerName + " onSettings", new SwitchTask(settingsConnection, valueHolder, (byte) 10));
                    }
                    try {
                        // A failed write closes the whole connection, passing PROTOCOL_ERROR as
                        // both codes.
                        settingsConnection.writeLock.write((fu4) valueHolder.value);
                    } catch (IOException writeFailure) {
                        j81 errorCode = j81.PROTOCOL_ERROR;
                        settingsConnection.close(errorCode, errorCode, writeFailure);
                    }
                }
                if (ts != null) {
                    // Window adjustments happen outside the connection monitor, taking one stream
                    // lock at a time. Waiters are woken only when the delta is positive.
                    for (Frame stream : ts) {
                        synchronized (stream) {
                            stream.window += delta;
                            if (delta > 0) {
                                stream.notifyAll();
                            }
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
    }

    static void case10() {
            case 10:
                // This runs as the task scheduled by kind 9 and hands the handler the settings
                // applied there.
                FrameStream settingsOwner = (FrameStream) this.first;
                ValueHolder appliedHolder = (ValueHolder) this.second;
                settingsOwner.handler.onSettings(settingsOwner, (fu4) appliedHolder.value);
                return kotlin.Unit.INSTANCE;
    }

    static void case18() {
            case 18:
                ObjectSet objectSet = (ObjectSet) this.first;
                Consumer consumer = (Consumer) this.second;
                Object[] elements = objectSet.elements;
                long[] metadata = objectSet.metadata;
                // lastIndex stops one word short, so the final metadata long is never scanned.
                // With three words, only groups 0 and 1 are read. With fewer than two words,
                // nothing is visited.
                int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // Each metadata long holds eight one-byte slot tags. A group is skipped
                        // when every tag has its high bit set and its low bit clear; no slot in
                        // such a group would be consumed.
                        if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                            // Every group before lastIndex scans eight slots, and the last group
                            // scans seven. For example, with lastIndex 1, group 0 scans 8 slots
                            // and group 1 scans 7.
                            int slotCount = 8 - ((~(group - lastIndex)) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A tag below 128 (high bit clear) marks a live element at index
                                // group * 8 + slot. The word is shifted one byte per slot so the
                                // next tag comes into the low byte.
                                if ((255 & word) < 128) {
                                    consumer.accept(elements[(group << 3) + slot]);
                                }
                                word >>= 8;
                            }
                            // A partially scanned group can only be the last one, so the walk ends
                            // here. The check below ends it when that last group was skipped.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastIndex) {
                            break;
                        }
                        group++;
                    }
                }
                return kotlin.Unit.INSTANCE;
    }

    static void case19() {
            case 19:
                Pattern2 regex = (Pattern2) this.first;
                String input = (String) this.second;
                // The search starts at index 0 and returns null when nothing matches.
                Matcher matcher = regex.pattern.matcher(input);
                if (!matcher.find(0)) {
                    return null;
                }
                return new MatchResultImpl(matcher, input);
    }

    static void case6() {
            case 6:
                SocketConnectionManager socketConnectionManager = (SocketConnectionManager) this.first;
                ConnectionState connectionState = (ConnectionState) this.second;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // Each listener runs in isolation. Any Throwable it throws is wrapped, logged with
                // its page key, and the loop moves on to the next listener.
                for (Map.Entry entry : socketConnectionManager.listeners.entrySet()) {
                    String page = (String) entry.getKey();
                    StateListener listener = (StateListener) entry.getValue();
                    Object result = unit;
                    try {
                        listener.onStateChanged(connectionState);
                    } catch (Throwable failure) {
                        result = kotlin.ResultKt.createFailure(failure);
                    }
                    Throwable error = ResultUtils.getError(result);
                    if (error != null) {
                        Logger2.logError(LogFormatter2.join("state notify page=", page, ": ", error.getMessage()), "HisiSocketControl", error);
                    }
                }
                return unit;
    }

    static void case7() {
            case 7:
                SocketConnectionManager sdControl = (SocketConnectionManager) this.first;
                String sdStatus = (String) this.second;
                kotlin.Unit sdUnit = kotlin.Unit.INSTANCE;
                // This uses the same per-listener isolation as kind 6, delivering the status
                // string through onMessage.
                for (Map.Entry entry : sdControl.listeners.entrySet()) {
                    String page = (String) entry.getKey();
                    StateListener listener = (StateListener) entry.getValue();
                    Object result = sdUnit;
                    try {
                        listener.onMessage(sdStatus);
                    } catch (Throwable failure) {
                        result = kotlin.ResultKt.createFailure(failure);
                    }
                    Throwable error = ResultUtils.getError(result);
                    if (error != null) {
                        Logger2.logError(LogFormatter2.join("sd notify page=", page, ": ", error.getMessage()), "HisiSocketControl", error);
                    }
                }
                return sdUnit;
    }

    static void case11() {
            case 11:
                MediaViewerOwner mediaViewerOwner = (MediaViewerOwner) this.first;
                String source = (String) this.second;
                kotlin.Unit chromeUnit = kotlin.Unit.INSTANCE;
                MediaViewerGsyVideoPlayer mediaViewerGsyVideoPlayer = mediaViewerOwner.host.player;
                View topContainer = MediaViewerGsyVideoPlayer.startButtonOf(mediaViewerGsyVideoPlayer);
                boolean visible = topContainer != null && topContainer.getVisibility() == 0;
                Logger2.log(Log.DEBUG, "MediaViewerPlayer", "chromeVisibleDispatch from=" + source + " visible=" + visible + " state=" + MediaViewerGsyVideoPlayer.stateName(MediaViewerGsyVideoPlayer.currentStateOf(mediaViewerGsyVideoPlayer)) + " startBtnNull=" + (topContainer == null) + " pageLand=" + mediaViewerGsyVideoPlayer.controls.landscape + " pageThemeLand=" + mediaViewerOwner.themeLandscape);
                // With no start button, the chrome is reported hidden. Otherwise visibility
                // follows the button being VISIBLE (0).
                if (topContainer == null) {
                    kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onPlaybackChromeVisible = mediaViewerGsyVideoPlayer.getOnPlaybackChromeVisible();
                    if (onPlaybackChromeVisible != null) {
                        onPlaybackChromeVisible.invoke(Boolean.FALSE);
                    }
                } else {
                    kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onPlaybackChromeVisible = mediaViewerGsyVideoPlayer.getOnPlaybackChromeVisible();
                    if (onPlaybackChromeVisible != null) {
                        onPlaybackChromeVisible.invoke(visible);
                    }
                }
                return chromeUnit;
    }

    static void case12() {
            case 12:
                ConnectionGuard connectionGuard = (ConnectionGuard) this.first;
                Waiter waiter = (Waiter) this.second;
                // The waiter completes only when the counter reads zero; otherwise this run does
                // nothing.
                if (((Counter) connectionGuard.counter).get() == 0) {
                    waiter.complete();
                }
                return kotlin.Unit.INSTANCE;
    }

    static void case15() {
            case 15:
                Sink sink = (Sink) this.first;
                Event2 eventSource = (Event2) this.second;
                List collected = BitrateMath.collect(sink, null, sink.content, null);
                Segment segment = (Segment) CollectionUtils.firstOrNull(collected);
                Integer segmentKey = segment != null ? segment.key : null;
                List filtered = eventSource.filter(segmentKey);
                // When the first collected segment has a key, the first filtered entry is replaced
                // by a segment with that key and the start of the last filtered entry. For
                // example, [a, b, c] becomes [Segment(c.start, null, key), b, c], appended after
                // collected.
                if (segmentKey != null && !filtered.isEmpty()) {
                    Segment joined = (Segment) CollectionUtils.last(filtered);
                    filtered = CollectionUtils.plus(CollectionUtils.asSingleList(new Segment(joined.start, null, segmentKey)), CollectionUtils.drop(1, filtered));
                }
                return new Result2(CollectionUtils.plus(collected, filtered), eventSource.getBounds());
    }

    static void case20() {
            case 20:
                PlayerParams playerParams = (PlayerParams) this.first;
                PlayerVideoOwner playerVideoOwner = (PlayerVideoOwner) this.second;
                String message = "playback terminal failure id=" + playerParams.id;
                // Playback is stopped first, then the playing flag is cleared and the loading view
                // hidden. The channel controller, when present, is told the switch settled with
                // false.
                playerVideoOwner.stopPlayback();
                Logger2.log(Log.WARN, "PlayerVideoActivity", message);
                playerVideoOwner.getPlaybackState().playing = false;
                TaggedWrapper playerHost = (TaggedWrapper) playerVideoOwner.host;
                playerHost.getLoadingView().hide();
                ChannelSwitchController channelSwitchController = ((PlayerVideoActivity) playerHost.activity).channelSwitchBridge;
                if (channelSwitchController != null) {
                    channelSwitchController.onPlaybackSettled(false);
                }
                return kotlin.Unit.INSTANCE;
    }
    static Object case4() {
            case 4:
                FragmentActivity downloadActivity = (FragmentActivity) this.first;
                FileListPane fileListPane = (FileListPane) this.second;
                TipResources tipResources = StoragePermissionGuide.EXPORT_GALLERY_RATIONALE;
                StoragePermissionGuide.requestDownloadPermission(downloadActivity, new AdapterProvider(fileListPane, (byte) 4));
                return kotlin.Unit.INSTANCE;
    }
    static void defaultBody() {
                // Every unlisted kind, including values above 20, stores the item into the
                // adapter's cached result.
                AdapterCallback adapterCallback = (AdapterCallback) this.first;
                Item item = (Item) this.second;
                ((CachedResult) adapterCallback.target).setValue(item);
    }
}
