// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The cases of TaskDispatcher.run that nothing in the program constructs, moved here unchanged
// with the members only they use: kinds 0, 1, 2, 7, 8, 9, 11, 12, 17, 22, 23, 28 and the default
// are copies of library internals (media3 player and bandwidth meter, emoji2 font loader with
// kind 6, paging, material list items and buttons, fragment, XXPermissions with kinds 24 to 27,
// kind 3 and 16 material's BottomSheetBehavior and MaterialButton); kinds 4, 10 and 15 are
// app parts of another version whose types or members the program lacks (FileListPane,
// TaggedWrapper.buildCombinedSet, ExtWebWarmer). Kind 18
// is mediarouter's delayed route transfer, constructed only by DelayedConnectTask, a copy of it
// kept out of the build.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import androidx.media3.ui.PlayerControlView;
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.hjq.permissions.core.PermissionChannelImpl;
import com.hjq.permissions.core.PermissionChannelImplByRequestPermissions;
import com.hjq.permissions.core.PermissionChannelImplByStartActivity;
import com.hjq.permissions.core.PermissionRequestMainLogic;
import com.calvimex.dvrpv.ui.main.MainActivity;
import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.config.LogChannel;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each method below handles one task kind, reading this.payload cast to the type that kind
 * expects, so the payload's type must match the kind it was posted with.
 */
final class TaskDispatcherLibraryParts {
    static void case0() {
      case 0:
        {
          AudioSessionTask task = (AudioSessionTask) this.payload;
          AudioSessionState state = task.sessionState;
          // An error result of -1 from generateAudioSessionId is stored as 0, so the state never
          // holds -1; for example, -1 becomes 0, and if the stored value is already 0 nothing else
          // happens.
          int session = AudioHelper.getAudioManager(task.context).generateAudioSessionId();
          if (session == -1) {
            session = 0;
          }
          // Nothing is posted or sent when the session id is unchanged, so running this task again
          // with the same id does nothing.
          if (((Integer) state.getValue()).intValue() != session) {
            Integer num = (Integer) (state.value = session);
            ValueChangedEvent event = new ValueChangedEvent(state, num, (byte) 0);
            EventDispatcher2 eventDispatcher2 = (EventDispatcher2) state.dispatcher;
            // The change event is posted only while the dispatcher's looper thread is alive; if
            // that thread has ended, the event is dropped, but the player message below is still
            // sent.
            if (eventDispatcher2.handler.getLooper().getThread().isAlive()) {
              eventDispatcher2.post(event);
            }
            EventDispatcher2 playerHandler = task.player.handlerWrapper;
            // Message 40 carries the new session id as arg1 and goes to the front of the player
            // handler's queue, ahead of messages already waiting.
            PooledMessage pooledMessage = playerHandler.obtainMessage(40, session, 0);
            Handler handler = playerHandler.handler;
            Message message = pooledMessage.message;
            handler.sendMessageAtFrontOfQueue(message);
            // The pooled wrapper is recycled only after its Message has been handed to the
            // handler, so the message is sent before the wrapper can be reused.
            pooledMessage.recycle();
          }
          return;
        }
    }

    static void case1() {
      case 1:
        {
          PendingPlayerMessage playerMessage = (PendingPlayerMessage) this.payload;
          try {
            // The empty synchronized block takes and releases the message's monitor, so this waits
            // for any thread that holds it before delivering.
            synchronized (playerMessage) {
            }
            try {
              playerMessage.target.handleMessage(playerMessage.arg1, playerMessage.arg2);
            } finally {
              // The message is marked processed even when handleMessage throws, so a waiting
              // sender is released either way.
              playerMessage.markProcessed(true);
            }
          } catch (PlaybackFailure error) {
            MediaLog.error(
                "ExoPlayerImplInternal",
                "Unexpected error delivering message on external thread.",
                error);
            Cancellation.recordFailure(error);
          }
          return;
        }
    }

    static void case2() {
      case 2:
        ((ResultConsumer) this.payload)
            .accept(new ResultWrapper(EmptyItems.INSTANCE));
        return;
    }

    static void case3() {
      case 3:
        ((BottomSheetBehavior) this.payload).P(3);
        return;
    }

    static void case4() {
      case 4:
        {
          FileListPane fileListPane = (FileListPane) this.payload;
          // The inset is set only when the grouping state is exactly TRUE, so null or false skips
          // it, and the bottom bar's visibility is 0, which is View.VISIBLE; a bar 120 high sets
          // an inset of 120.
          if (Equality.areEqual(((FileListViewModel) fileListPane.getViewModelRef()).groupingState.getValue(), Boolean.TRUE)
              && ((FileListPaneBinding) fileListPane.getBinding()).bottomBar.getVisibility() == 0) {
            fileListPane.setListBottomInset(((FileListPaneBinding) fileListPane.getBinding()).bottomBar.getHeight());
          }
          return;
        }
    }

    static void case6() {
      case 6:
        loadEmojiMetadata();
        return;
    }

    static void case7() {
      case 7:
        {
          Iterator iterator = ((androidx.fragment.app.z) this.payload).o.iterator();
          // An empty collection returns quietly, while any element makes this throw an exception
          // built from the iterator.
          if (iterator.hasNext()) {
            throw LogFormatter2.createException(iterator);
          }
          return;
        }
    }

    static void case8() {
      case 8:
        ((ReleasableHolder) this.payload).release();
        return;
    }

    static void case9() {
      case 9:
        {
          CallbackHolder callbackHolder = (CallbackHolder) this.payload;
          // nextId is read and then incremented, so each holder gets its own decimal key; if
          // nextId is 5, the key is "5" and nextId becomes 6.
          GlobalCaches.cache.put(String.valueOf(GlobalCaches.nextId++), callbackHolder);
          return;
        }
    }

    static void case10() {
      case 10:
        ((TaggedWrapper) this.payload).buildCombinedSet();
        return;
    }

    static void case11() {
      case 11:
        LeadingLoadStateAdapter.a((LeadingLoadStateAdapter) this.payload);
        return;
    }

    static void case12() {
      case 12:
        {
          InsetsPending insetsPending = (InsetsPending) this.payload;
          // posted is cleared first, so the repost below can happen while the drag is still
          // settling.
          insetsPending.posted = false;
          ListItemLayout listItemLayout = (ListItemLayout) insetsPending.view;
          ItemDragState dragState = listItemLayout.a;
          // While a drag is settling, the task is posted again at most once per run; otherwise g
          // is called with the stored size only when k is 2.
          if (dragState != null && dragState.isSettling()) {
            int width = insetsPending.width;
            int height = insetsPending.height;
            insetsPending.width = width;
            insetsPending.height = height;
            if (!insetsPending.posted) {
              listItemLayout.post((TaskDispatcher) insetsPending.task);
              insetsPending.posted = true;
            }
          } else if (listItemLayout.k == 2) {
            listItemLayout.g(insetsPending.width, insetsPending.height);
          }
          return;
        }
    }

    static void case15() {
      case 15:
        {
          MainActivity mainActivity = (MainActivity) this.payload;
          AppLog.debug("schedule :ext_web warmup after first idle (Index fallback)", mainActivity.logTag2);
          // The log line is written before warmUp runs, so it still appears if warmUp fails.
          ExtWebWarmer.warmUp(mainActivity);
          return;
        }
    }

    static void case16() {
      case 16:
        {
          MaterialButton materialButton = (MaterialButton) this.payload;
          int[] iArr = MaterialButton.f0;
          materialButton.r();
          return;
        }
    }

    static void case17() {
      case 17:
        ((SelectionHolder) this.payload).selectedIndex = -1;
        return;
    }

    static void case22() {
      case 22:
        ((ToggleBinder) this.payload).updateEnabled(true);
        return;
    }

    static void case23() {
      case 23:
        {
          WeakRefHolder weakRefHolder = (WeakRefHolder) this.payload;
          NetworkMonitor networkMonitor = (NetworkMonitor) weakRefHolder.ref.get();
          // The monitor is held through a weak reference; once it is cleared, this task does
          // nothing.
          if (networkMonitor != null) {
            int networkType = weakRefHolder.source.getType();
            CountryState countryState = networkMonitor.state;
            synchronized (countryState) {
              int i = countryState.lastType;
              if (i == 0 || countryState.pending) {
                if (i != networkType || countryState.countryCode == null) {
                  countryState.lastType = networkType;
                  // For network types 0, 1 and 8 only lastType is updated; there is no report and
                  // no reset.
                  if (networkType != 1 && networkType != 0 && networkType != 8) {
                    if (countryState.countryCode == null) {
                      Context context = countryState.context;
                      String countryCode;
                      TelephonyManager telephonyManager;
                      String networkCountryIso;
                      // The country code comes from the telephony network ISO when a context, the
                      // service and a non-empty ISO all exist, and otherwise from the default
                      // locale; it is upper-cased either way and looked up only once.
                      if (context != null
                          && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                          && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                        countryCode = DbChanges.toUpperCase(networkCountryIso);
                      } else {
                        countryCode = DbChanges.toUpperCase(Locale.getDefault().getCountry());
                      }
                      countryState.countryCode = countryCode;
                    }
                    countryState.currentRate = countryState.classify(networkType);
                    long now = SystemClock.elapsedRealtime();
                    // The elapsed time counts only when samples exist: with lastTimeMs 1000 and
                    // now 4500 it gives 3500, and with no samples it gives 0.
                    int durationMs = countryState.sampleCount > 0 ? (int) (now - countryState.lastTimeMs) : 0;
                    // The report runs before the counters are reset, so the bytes gathered in the
                    // previous period go out together with the new rate.
                    countryState.report(durationMs, countryState.bytesAccumulated, countryState.currentRate);
                    countryState.lastTimeMs = now;
                    countryState.bytesAccumulated = 0L;
                    countryState.sampleBytes = 0L;
                    countryState.sampleElapsedMs = 0L;
                    WeightedMedianTracker weightedMedianTracker = countryState.tracker;
                    // The tracker is cleared along with the byte counters, so the next estimate
                    // uses only samples taken on the new network type.
                    weightedMedianTracker.samples.clear();
                    weightedMedianTracker.sortState = -1;
                    weightedMedianTracker.sampleCounter = 0;
                    weightedMedianTracker.totalWeight = 0;
                  }
                }
              }
            }
          }
          return;
        }
    }

    static void case24() {
      case 24:
        ((PermissionChannelImpl) this.payload).handlerPermissionCallback();
        return;
    }

    static void case25() {
      case 25:
        ((PermissionChannelImplByRequestPermissions) this.payload)
            .handlerPermissionCallback();
        return;
    }

    static void case26() {
      case 26:
        PermissionChannelImplByStartActivity.a((PermissionChannelImplByStartActivity) this.payload);
        return;
    }

    static void case27() {
      case 27:
        PermissionRequestMainLogic.c((PermissionRequestMainLogic) this.payload);
        return;
    }

    static void case28() {
      case 28:
        ((PendingCounter) this.payload).pendingCount--;
        return;
    }

    static void caseDefault() {
      default:
        {
          PlayerControlView playerControlView = (PlayerControlView) this.payload;
          float[] fArr = PlayerControlView.V0;
          playerControlView.s();
          return;
        }
    }

  public TaskDispatcher(PlayerInternal owner, PendingPlayerMessage message) {
    this.kind = 1;
    // Kind 1 sends run to the case 1 path, which delivers this message.
    this.payload = message;
  }

  private void loadEmojiMetadata() {
    EmojiFontLoader loader = (EmojiFontLoader) this.payload;
    synchronized (loader.lock) {
      // If the callback is already null, checked under the lock, loading is skipped altogether.
      if (loader.callback == null) {
        return;
      }
    }
    try {
      FontResult font = loader.fetchFonts();
      int resultCode = font.resultCode;
      if (resultCode == 2) {
        // waits until the current holder of the lock is done
        synchronized (loader.lock) {
        }
      }
      // Any non-zero code throws, and the catch below passes that exception to onFailed.
      if (resultCode != 0) {
        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
      }
      EmojiMetadataStore metadata;
      try {
        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
        Context context = loader.context;
        FontResult[] fonts = new FontResult[] {font};
        Tracing.beginSection("TypefaceCompat.createFromFontInfo");
        Typeface typeface;
        try {
          typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
        } finally {
          // This ends the inner TypefaceCompat section; trace sections must be closed in the
          // reverse order they were opened.
          Trace.endSection();
        }
        MappedByteBuffer buffer = FontBuffers.mapFile(loader.context, font.uri);
        // Both the mapped buffer and the typeface are needed, and either one missing fails the
        // load.
        if (buffer == null || typeface == null) {
          throw new RuntimeException("Unable to open file.");
        }
        try {
          Trace.beginSection("EmojiCompat.MetadataRepo.create");
          metadata = new EmojiMetadataStore(typeface, EmojiMetadataParser.parse(buffer));
        } finally {
          Trace.endSection();
        }
      } finally {
        Trace.endSection();
      }
      // The callback is read under the lock, so one that is cleared at the same time is not
      // called.
      synchronized (loader.lock) {
        EmojiLoadCallback callback = loader.callback;
        if (callback != null) {
          callback.onLoaded(metadata);
        }
      }
      // cleanUp runs after success and after failure alike, each time outside the lock.
      loader.cleanUp();
    } catch (Throwable e) {
      synchronized (loader.lock) {
        EmojiLoadCallback callback = loader.callback;
        if (callback != null) {
          callback.onFailed(e);
        }
      }
      loader.cleanUp();
    }
  }

    static void case18() {
      case 18:
        ((DelayedConnectTask) this.payload).commit();
        return;
    }
}
