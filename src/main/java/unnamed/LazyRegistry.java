/*
 * Bundles many unrelated helpers into one class. The byte tag kind says which role an instance
 * plays, and the untyped slots primary and secondary hold that role's state. Each constructor sets
 * the tag and fills the slots, and each method casts the slots to the types its role expects, so
 * calling a method built for another role throws ClassCastException unless the slot is null. Roles
 * include a keyed lock table with a lock pool, a grouped LRU map, a reusable record encoder, an
 * audio offload probe, fragment lifecycle fan-out, remote map calls, button sizing and extension
 * field writing. Several roles fill a slot lazily on first use.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.Format;

import com.google.android.gms.maps.model.AdvancedMarkerOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.lornenex.diaglog.config.DiagLogConfig;
import com.lornenex.diaglog.export.ExportRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback and factory interfaces at once. Which of them is meaningful depends
 * on how the instance was built: getSink and getSource read kind 12 state, while getWidth and
 * getHeight read a pool and a button.
 */
public final class LazyRegistry implements SpanProcessCallback, SizeSpec, StreamPair, ParserFactory, ResponseParser, ShotListener {
    /**
     * Fixed at construction. Only toString branches on it; every other method trusts the caller to
     * have built the matching role.
     */
    public final byte kind;
    /**
     * First state slot. Its type depends on the role: the key-lock map for 8, the byte buffer for
     * 11, the sentinel LRU node for 28, the FragmentManager for 23, the binder session for 27.
     */
    public Object primary;
    /**
     * Second state slot. It is either a lazily filled cache (the offload flag, the UI settings
     * stub, the in-flight provisioning session) or a companion of primary (the stream wrapping the
     * buffer for 11, the key-to-node map for 28).
     */
    public Object secondary;

    /**
     * Copies the attribute map and drops every key that is not in keys; the input map is left
     * unchanged. Example: {a=1, b=2, c=3} with keys [a, c, z] gives {a=1, c=3}, and a listed key
     * that is absent adds nothing. An empty keys list yields an empty map. The loop walks the
     * original map while removing from the copy, so no iterator sees its own map change.
     */
    public static AttributeMap retainKeys(AttributeMap attributes, List keys) { // 只保留 keys 中列出的键
        Map values = attributes.map;
        HashMap filtered = new HashMap<>(values);
        HashSet keySet = new HashSet<>(keys);
        for (String key : (Set<String>) values.keySet()) {
            if (!keySet.contains(key)) {
                filtered.remove(key);
            }
        }
        return new AttributeMap(filtered);
    }

    public LazyRegistry(LogFormatter cfg) { // kind=0
        this.kind = 0;
        this.primary = cfg;
    }

    /**
     * Lays out a record as the type bytes, a zero byte, the value bytes and another zero. Then
     * come duration and id as 8-byte big-endian longs, followed by the raw data. Example: type
     * "ab", value "c" and 3 data bytes give 2+1+1+1+8+8+3 = 24 bytes. writeBytes keeps only the
     * low byte of each char. On IOException the error is reported and null is returned.
     */
    public byte[] encodeRecord(LogRecord r) { // kind=11，复用 ByteArrayOutputStream 组装记录
        ByteArrayOutputStream bo = (ByteArrayOutputStream) this.primary;
        DataOutputStream d = (DataOutputStream) this.secondary;
        // The DataOutputStream in secondary writes into this same buffer. Without the reset, each
        // record would be appended after the previous one.
        bo.reset();
        try {
            d.writeBytes(r.type);
            d.writeByte(0);
            d.writeBytes(r.value);
            d.writeByte(0);
            d.writeLong(r.duration);
            d.writeLong(r.id);
            d.write(r.data);
            // Pushes any bytes still held by the stream into the buffer before it is copied out.
            d.flush();
            // Returns a fresh array, so later reuse of the buffer does not change what the caller
            // holds.
            return bo.toByteArray();
        } catch (IOException e) {
            Cancellation.report(e);
            return null;
        }
    }

    public LazyRegistry(byte kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The flag starts cleared. createExtractor uses it both as its monitor and as a one-way marker
     * that the constructor lookup found no class.
     */
    public LazyRegistry(InsetsCallback x) { // kind=5
        this.kind = 5;
        this.primary = x;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Asks the callback for the extractor constructor on each call while holding the flag's
     * monitor. Once ClassNotFoundException has been seen, the flag stays set and every later call
     * returns null without looking again. Any other lookup error is wrapped in RuntimeException
     * and leaves the flag clear, so it recurs on the next call. Instantiation with args happens
     * after the lock is released.
     */
    public ContainerExtractor createExtractor(Object... args) { // kind=5，构造器加载失败后不再重试
        AtomicBoolean fail = (AtomicBoolean) this.secondary;
        Constructor ctor;
        // Holding the flag's monitor makes the check, the lookup and the set one step. Only one
        // thread looks up at a time, and a missing class is recorded before the next thread
        // checks.
        synchronized (fail) {
            if (fail.get()) {
                ctor = null;
            } else {
                try {
                    ctor = ((InsetsCallback) this.primary).loadConstructor();
                } catch (ClassNotFoundException e) {
                    fail.set(true);
                    ctor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor means the extension is absent. The caller gets null instead of an
        // exception, and creation failures are rethrown.
        if (ctor == null) return null;
        try {
            return (ContainerExtractor) ctor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public LazyRegistry(DeferredCallback x) { // kind=6
        this.kind = 6;
        this.secondary = x;
    }

    @Override
    public void getBitmap(Bitmap bitmap) {
        File file = (File) this.primary;
        boolean success = bitmap != null && FileUtils.saveBitmapToFile(bitmap, file);
        ShotSaveListener callback = (ShotSaveListener) this.secondary;
        if (callback != null) callback.result(success, file);
    }

    /**
     * The lock path is the given path plus ".lck", so "data/cache" locks "data/cache.lck". A null
     * s throws NullPointerException from concat.
     */
    public LazyRegistry(String s) {
        this.kind = 16;
        this.primary = s.concat(".lck");
    }

    /**
     * Returns at once while a channel is already held in secondary. Otherwise it creates the
     * parent directories, opens the file with FileOutputStream (which truncates it) and takes an
     * exclusive lock, blocking until any other holder releases it. A failure is logged rather than
     * thrown, and the channel is closed and cleared so the next call starts over. Only an
     * IOException from that close escapes.
     */
    public void lockFile() throws IOException {
        String filename = (String) this.primary;
        if ((FileChannel) this.secondary != null) return;

        try {
            File lockFile = new File(filename);
            File parent = lockFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }

            FileChannel channel = new FileOutputStream(lockFile).getChannel();
            // The channel is stored before locking so the catch block can find and close it if
            // lock() throws.
            this.secondary = channel;
            if (channel != null) {
                channel.lock();
            }
        } catch (Throwable ex) {
            FileChannel channel2 = (FileChannel) this.secondary;
            if (channel2 != null) {
                channel2.close();
            }
            this.secondary = null;
            Cancellation.warn(LogFormatter2.join("Unable to lock file: '", filename, "'."), ex);
        }
    }

    /**
     * Keeps the application context instead of the one passed in, so the registry does not hold on
     * to an activity. A null context stays null and makes the probe cache false for variable-rate
     * support.
     */
    public LazyRegistry(Context context) {
        this.kind = 2;
        this.primary = context == null ? null : context.getApplicationContext();
    }

    /**
     * Decides whether audio in this format can be played with hardware offload. It needs API 29 or
     * later, a known sample rate (-1 means unset) and an encoding the running API level supports;
     * otherwise the answer is UNSUPPORTED. The answer comes from the newest platform query
     * available: direct playback support on 33 and up, offload support on 31 and 32, and the
     * yes/no check on 29 and 30.
     */
    public OffloadSupport getOffloadSupport(Format format, PlaybackAttributes attributes) { // kind=2
        int sampleRate = format.L;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 29 && sampleRate != -1) {
            Context context = (Context) this.primary;
            Boolean cached = (Boolean) this.secondary;
            boolean variableRateSupported;
            // The first call queries the audio manager and caches the Boolean in secondary. Later
            // calls reuse it, so a change in the device's reply is not seen by this instance.
            if (cached != null) {
                variableRateSupported = cached;
            } else {
                Boolean supported;
                if (context != null) {
                    String parameters = AudioManagers.get(context).getParameters("offloadVariableRateSupported");
                    // Only the exact reply "offloadVariableRateSupported=1" counts as support;
                    // null or any other string gives false.
                    supported = parameters != null && parameters.equals("offloadVariableRateSupported=1");
                    this.secondary = supported;
                } else {
                    // Without a context, false is cached, so the parameter is never queried for
                    // this instance.
                    supported = Boolean.FALSE;
                    this.secondary = supported;
                }
                variableRateSupported = supported;
            }
            String mimeType = format.p;
            int encoding = MimeTypeUtil.getEncoding(mimeType, format.l);
            // A zero encoding, or one newer than the running API level, is rejected before any
            // platform query.
            if (encoding != 0 && sdk >= PlatformUtil.minApiLevel(encoding)) {
                int channelMask = format.K;
                // -1 means the format carries no mask, so one is derived from J. A 0 from either
                // path rejects offload.
                if (channelMask == -1) {
                    channelMask = PlatformUtil.channelMaskFor(format.J);
                }
                if (channelMask == 0) {
                    return OffloadSupport.UNSUPPORTED;
                }
                AudioFormat audioFormat;
                // The builder throws IllegalArgumentException for a rate, mask and encoding
                // combination it cannot represent. That is reported as UNSUPPORTED instead of
                // being propagated.
                try {
                    audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
                } catch (IllegalArgumentException e) {
                    return OffloadSupport.UNSUPPORTED;
                }
                if (sdk >= 33) {
                    int directPlaybackSupport = AudioManager.getDirectPlaybackSupport(audioFormat, attributes.getPlatformAttributes());
                    // The lowest bit must be set for any offload, and extendedSupport needs both
                    // low bits. Example: a result of 3 gives extended support, while 1 or 5 gives
                    // basic support only.
                    if ((directPlaybackSupport & 1) == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    builder.supported = true;
                    builder.extendedSupport = (directPlaybackSupport & 3) == 3;
                    builder.variableRateSupported = variableRateSupported;
                    return builder.build();
                }
                if (sdk >= 31) {
                    int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAttributes());
                    // 0 means no offload. Any other value is treated as supported.
                    if (playbackOffloadSupport == 0) {
                        return OffloadSupport.UNSUPPORTED;
                    }
                    OffloadSupportBuilder builder = new OffloadSupportBuilder();
                    builder.supported = true;
                    builder.extendedSupport = sdk > 32 && playbackOffloadSupport == 2;
                    builder.variableRateSupported = variableRateSupported;
                    return builder.build();
                }
                // On API 29 and 30 the platform only answers yes or no, so extendedSupport is left
                // at whatever the builder holds.
                if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAttributes())) {
                    return OffloadSupport.UNSUPPORTED;
                }
                OffloadSupportBuilder builder = new OffloadSupportBuilder();
                builder.supported = true;
                builder.variableRateSupported = variableRateSupported;
                return builder.build();
            }
            return OffloadSupport.UNSUPPORTED;
        }
        return OffloadSupport.UNSUPPORTED;
    }

    public LazyRegistry(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 1;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public LazyRegistry(SourceConfig format) {
        this.kind = 3;
        PanelInsetsHolder holder = new PanelInsetsHolder((byte) 1, false);
        holder.target = new DeviceDownloadHelper();
        this.secondary = holder;
        this.primary = format;
    }

    @Override
    public Object parse(Uri uri, SourceStream responseData) throws IOException {
        FilterableResult parser = (FilterableResult) ((ResponseParser) this.primary).parse(uri, responseData);
        List keys = (List) this.secondary;
        if (keys == null || keys.isEmpty()) {
            return parser;
        }
        return (FilterableResult) parser.copyWith(keys);
    }

    /**
     * Only one slot is set per animation system: a view Animation in primary, or, in the next
     * constructor, an AnimatorSet wrapping the animator in secondary. The other slot stays null.
     */
    public LazyRegistry(Animation animation) {
        this.kind = 22;
        this.primary = animation;
        this.secondary = null;
    }

    public LazyRegistry(Animator animator) {
        this.kind = 22;
        this.primary = null;
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        set.play(animator);
    }

    /**
     * Forwards the event first to the parent manager's dispatcher p, flagged as inParent, and then
     * calls every registered callback in list order. The list is copy-on-write, so a callback may
     * register or unregister during dispatch without ConcurrentModificationException; the loop
     * sees the list as it was when iteration began.
     */
    public void dispatchActivityCreated(Fragment fragment, Bundle bundle, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        // A non-null z is the fragment that hosts this manager. Its parent manager hears the event
        // before this manager's own callbacks do.
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchActivityCreated(fragment, bundle, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentActivityCreated(fm, fragment, bundle);
        }
    }

    /**
     * Uses the same parent-first order, but each callback also receives the host activity from
     * fm.x.b, which is read before forwarding.
     */
    public void dispatchAttached(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        AppCompatActivity host = fm.x.b;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchAttached(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentAttached(fm, fragment, host);
        }
    }

    /**
     * The parent chain sees the creation before the local callbacks, and the same bundle goes to
     * both.
     */
    public void dispatchCreated(Fragment fragment, Bundle bundle, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchCreated(fragment, bundle, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentCreated(fm, fragment, bundle);
        }
    }

    /**
     * Attaches a span watcher to the field and installs one editable factory shared by every field
     * wrapped this way. The factory is created under LOCK on first use. The platform's
     * DynamicLayout$ChangeWatcher class is loaded without initializing it, and if that fails
     * watcherClass stays unset while the factory is still published.
     */
    public LazyRegistry(EditText editText) { // kind=9
        this.kind = 9;
        this.primary = editText;
        SpanTextWatcher watcher = new SpanTextWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // The outer check skips the lock once the factory exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (WatcherEditableFactory.instance == null) {
            synchronized (WatcherEditableFactory.LOCK) {
                if (WatcherEditableFactory.instance == null) {
                    WatcherEditableFactory factory = new WatcherEditableFactory();
                    try {
                        WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                WatcherEditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                        // 系统类不可用时不记录
                    }
                    WatcherEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(WatcherEditableFactory.instance);
    }

    /**
     * Destruction is forwarded up the chain first. A callback that unregisters itself here does
     * not disturb the loop, because the iterator keeps its snapshot.
     */
    public void dispatchDestroyed(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchDestroyed(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentDestroyed(fm, fragment);
        }
    }

    /**
     * Preallocates state for the roles that need it. 8 gets a lock map and a pool, 11 a 512-byte
     * buffer wrapped by a DataOutputStream, 13 an empty filter map with EMPTY attributes, and 28 a
     * sentinel node and a key-to-node map. Any other tag gets a HashSet in primary and a null
     * secondary, which is the shape the provisioning methods use.
     */
    public LazyRegistry(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.primary = new HashMap<>();
                this.secondary = new ObjectPool((byte) 24);
                return;
            case 11: {
                ByteArrayOutputStream bo = new ByteArrayOutputStream(512);
                this.primary = bo;
                // The data stream writes into the buffer held in primary, which is why
                // encodeRecord can reset one and read the other.
                this.secondary = new DataOutputStream(bo);
                return;
            }
            case 13:
                this.primary = new HashMap<>();
                this.secondary = AttributeMap.EMPTY;
                return;
            case 28:
                // The null-keyed node is the sentinel of a circular list; traversals stop when
                // they come back to it.
                this.primary = new LruNode(null);
                this.secondary = new HashMap<>();
                return;
            default:
                this.primary = new HashSet<>();
                return;
        }
    }

    /**
     * Detach events follow the same order: the parent manager's dispatcher with inParent true,
     * then each local callback.
     */
    public void dispatchDetached(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchDetached(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentDetached(fm, fragment);
        }
    }

    /**
     * Pre-create is forwarded with its bundle to the parent chain before each local callback gets
     * it.
     */
    public void dispatchPreCreated(Fragment fragment, Bundle bundle, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchPreCreated(fragment, bundle, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentPreCreated(fm, fragment, bundle);
        }
    }

    /**
     * Callbacks get the bundle being saved, after the parent managers have been notified.
     */
    public void dispatchSaveInstanceState(Fragment fragment, Bundle bundle, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchSaveInstanceState(fragment, bundle, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentSaveInstanceState(fm, fragment, bundle);
        }
    }

    /**
     * Start events are forwarded up the chain first, then sent to each callback.
     */
    public void dispatchStarted(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchStarted(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentStarted(fm, fragment);
        }
    }

    /**
     * Stop events use the same parent-first order as start.
     */
    public void dispatchStopped(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchStopped(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentStopped(fm, fragment);
        }
    }

    /**
     * The parent chain and the callbacks each receive the new view along with the saved-state
     * bundle.
     */
    public void dispatchViewCreated(Fragment fragment, View view, Bundle bundle, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchViewCreated(fragment, view, bundle, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentViewCreated(fm, fragment, view, bundle);
        }
    }

    /**
     * View destruction goes to the parent chain first, then to each local callback.
     */
    public void dispatchViewDestroyed(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchViewDestroyed(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentViewDestroyed(fm, fragment);
        }
    }

    /**
     * The view is stored in secondary and x in primary, the reverse of the argument order and
     * unlike the constructor that follows.
     */
    public LazyRegistry(View view, Object x, byte kind) {
        this.kind = kind;
        this.secondary = view;
        this.primary = x;
    }

    /**
     * General form for roles built elsewhere; for example, createParser passes a parser and a key
     * list with tag 18.
     */
    public LazyRegistry(Object first, Object second, byte kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Keeps the binder session in primary for the map calls. secondary stays null until
     * getUiSettings caches its stub.
     */
    public LazyRegistry(BinderSession session) { // kind=27
        this.kind = 27;
        new HashMap<>();
        new HashMap<>();
        CloseableUtil.requireNonNull(session);
        this.primary = session;
    }

    public LazyRegistry(FragmentManager fm) { // kind=23，FragmentManager 生命周期监听
        // Callbacks are kept in a copy-on-write list because the dispatch methods iterate it while
        // registration may change it.
        this.kind = 23;
        this.primary = fm;
        this.secondary = new CopyOnWriteArrayList<>();
    }

    /**
     * Checks the new attributes against the filters in primary before replacing the current ones.
     * Each null-keyed entry holds a key list, and old and new attributes must agree on exactly
     * those keys or the method throws. Example: keys [w], old {w=1, h=2}, new {w=1, h=5} passes,
     * while new {w=3} throws. A non-null key ends the method through Cancellation.unsupported()
     * without storing anything. The filters are iterated over a copy.
     */
    public void setAttributes(AttributeMap attributes) { // kind=13
        for (Iterator iterator = new HashMap<>((HashMap) this.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List keys = (List) entry.getValue();
                if (!retainKeys(attributes, keys).equals(retainKeys((AttributeMap) this.secondary, keys))) {
                    throw null;
                }
                continue;
            }
            Cancellation.unsupported();
            return;
        }
        this.secondary = attributes;
    }

    /**
     * Clears the in-flight marker first, then snapshots and empties the waiting set before
     * notifying anyone. A session that calls requestProvisioning from its error callback therefore
     * starts a fresh request instead of being lost in the clear. responseError maps to reason 1
     * and anything else to 3.
     */
    public void onProvisioningError(Exception e, boolean responseError) {
        this.secondary = null;
        HashSet sessions = (HashSet) this.primary;
        FrozenList snapshot = FrozenList.copyOf(sessions);
        sessions.clear();
        ReadOnlyListIterator iterator = snapshot.listIterator(0);
        while (iterator.hasNext()) {
            ProvisioningSession session = (ProvisioningSession) iterator.next();
            session.onProvisionError(e, responseError ? 1 : 3);
        }
    }

    /**
     * Every caller joins the waiting set, and a duplicate session is absorbed by the set. Only a
     * caller arriving when nothing is in flight becomes the active session and builds the request.
     * That request is posted as message 1 to the session's handler with a new load id and the
     * current elapsed time.
     */
    public void requestProvisioning(ProvisioningSession session) { // 同一时间只发起一个请求
        ((HashSet) this.primary).add(session);
        if ((ProvisioningSession) this.secondary != null) {
            return;
        }
        this.secondary = session;
        ProvisionRequest request = session.mediaDrm.createProvisionRequest();
        session.pendingRequest = request;
        Handler handler = session.requestHandler;
        String description = PlatformUtil.DESCRIPTION;
        handler.obtainMessage(1, new RequestTask(LoadIds.COUNTER.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)).sendToTarget();
    }

    /**
     * Decrements the interest count for safeKey under this instance's monitor. The last release
     * removes the entry and returns it to the pool. An unknown key fails the null check, and a
     * count already below 1 throws IllegalStateException. Example: with a count of 2, the first
     * release leaves 1 and keeps the entry, and the second drops it to 0, removes it and pools it.
     */
    public void releaseLock(String safeKey) { // kind=8
        KeyLock entry;
        synchronized (this) {
            entry = (KeyLock) ((HashMap) this.primary).get(safeKey);
            SettingItems.requireNonNull(entry, "Argument must not be null");
            int held = entry.interestedThreads;
            if (held < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + entry.interestedThreads);
            }
            if ((entry.interestedThreads = held - 1) == 0) {
                KeyLock removed = (KeyLock) ((HashMap) this.primary).remove(safeKey);
                // Catches the case where the map held a different lock object for this key than
                // the one just released.
                if (!removed.equals(entry)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
                ObjectPool pool = (ObjectPool) this.secondary;
                synchronized ((ArrayDeque) pool.primary) {
                    // The pool keeps at most 10 spare locks; any extra ones are simply dropped.
                    if (((ArrayDeque) pool.primary).size() < 10) {
                        ((ArrayDeque) pool.primary).offer(removed);
                    }
                }
            }
        }
        // The unlock happens after the monitor is released, so threads woken by it do not have to
        // wait on this instance as well.
        entry.lock.unlock();
    }

    /**
     * Finds the group for key, creating an empty one on a miss, and moves it to the front as most
     * recently used. It then pops the group's last value, or returns null when the group is empty.
     * On a hit the lookup key's offer() is called; on a miss that key becomes the new node's key.
     */
    public Object removeLastValue(BitmapPoolEntry key) {
        HashMap<BitmapPoolEntry, LruNode> keyToEntry = (HashMap<BitmapPoolEntry, LruNode>) this.secondary;
        LruNode entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LruNode(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        // 将该节点移到链表头部
        LruNode d = entry.prev;
        d.next = entry.next;
        entry.next.prev = d;
        // Relinking right after the sentinel puts the group at the front. evictOldest starts from
        // the sentinel's prev, so this group becomes the last candidate.
        entry.prev = (LruNode) this.primary;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList<Object> values = entry.values;
        int size = values != null ? values.size() : 0;
        // Values come off the end, so each group acts as a stack and the most recently put value
        // is returned first.
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * Appends value to its key's group. A new group is linked just before the sentinel, at the
     * least recently used end, so a group that is only written to is evicted first. Reading it
     * through removeLastValue moves it to the front.
     */
    public void put(BitmapPoolEntry key, Object value) {
        HashMap<BitmapPoolEntry, LruNode> keyToEntry = (HashMap<BitmapPoolEntry, LruNode>) this.secondary;
        LruNode entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LruNode(key);
            entry.prev = entry;
            LruNode head = (LruNode) this.primary;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }
        // The value list is created lazily, so a group made by a miss in removeLastValue stays
        // without a list until something is put.
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(value);
    }

    /**
     * Walks from the least recently used end toward the front and pops the last value of the first
     * group that has one. Empty groups met along the way are unlinked, removed from the map and
     * have their key offered, so later evictions do not scan them again. Returns null when no
     * group has a value. Example: tail group A is empty and the next group B holds [x, y]; A is
     * removed and y is returned.
     */
    public Object evictOldest() {
        for (LruNode entry = ((LruNode) this.primary).prev; !entry.equals(this.primary); entry = entry.prev) {
            Object key = entry.key;
            ArrayList<Object> values = entry.values;
            int size = values != null ? values.size() : 0;
            Object poppedValue = null;
            if (size > 0) {
                poppedValue = entry.values.remove(size - 1);
            }
            if (poppedValue != null) {
                return poppedValue;
            }
            // Unlinking inside the loop still works because entry.prev is left unchanged and the
            // step to the next node reads it.
            entry.prev.next = entry.next;
            entry.next.prev = entry.prev;
            ((HashMap<?, ?>) this.secondary).remove(key);
            ((BitmapPoolEntry) key).offer();
        }
        return null;
    }

    /**
     * Uses the cursor set up by the kind 25 constructor. The first entry at or past limit is left
     * pending, so callers can interleave calls with their own fields: writeUntil(5), then field 5,
     * then writeUntil(10). Groups are framed by a start tag (wire type 3) and an end tag (wire
     * type 4) around the nested message. Once the iterator is exhausted, secondary becomes null
     * and later calls return at once.
     */
    public void writeUntil(int limit, WireWriter writer) { // kind=25，写出编号小于 limit 的扩展字段
        Iterator iterator = (Iterator) this.primary;
        while (true) {
            Map.Entry next = (Map.Entry) this.secondary;
            if (next == null || ((FieldDescriptor) next.getKey()).number >= limit) {
                return;
            }
            FieldDescriptor descriptor = (FieldDescriptor) ((Map.Entry) this.secondary).getKey();
            Object value = ((Map.Entry) this.secondary).getValue();
            ExtensionFields defaults = ExtensionFields.DEFAULT;
            FieldType type = descriptor.type;
            int number = descriptor.number;
            if (descriptor.repeated) {
                // Repeated values are not packed: each element is written under its own tag.
                for (Object element : (List) value) {
                    if (type == FieldType.GROUP) {
                        WireMessage message = (WireMessage) element;
                        writer.writeTag(number, 3);
                        message.writeTo(writer);
                        writer.writeTag(number, 4);
                        continue;
                    }
                    writer.writeTag(number, type.wireType);
                    ExtensionFields.writeValue(writer, type, element);
                }
            } else if (type == FieldType.GROUP) {
                WireMessage message = (WireMessage) value;
                writer.writeTag(number, 3);
                message.writeTo(writer);
                writer.writeTag(number, 4);
            } else {
                writer.writeTag(number, type.wireType);
                ExtensionFields.writeValue(writer, type, value);
            }
            if (iterator.hasNext()) {
                this.secondary = (Map.Entry) iterator.next();
                continue;
            }
            this.secondary = null;
        }
    }

    @Override
    public String toString() {
        // For kind 28, lists the groups from most to least recently used as {key:count}, for
        // example "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is removed only when a
        // group was printed, so an empty map prints "GroupedLinkedMap(  )". Other kinds use
        // Object's form.
        switch (kind) {
            case 28: {
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hasItems = false;
                LruNode entry = ((LruNode) this.primary).next;
                while (!entry.equals(this.primary)) {
                    sb.append('{').append(entry.key).append(':');
                    ArrayList<Object> values = entry.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    entry = entry.next;
                    hasItems = true;
                }
                if (hasItems) sb.delete(sb.length() - 2, sb.length());
                return sb.append(" )").toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Both streams of the carrier are wrapped once here, so getSink and getSource return the same
     * tracking wrappers on every call.
     */
    public LazyRegistry(WaitQueue value) { // kind=12
        this.kind = 12;
        StreamCarrier carrier = (StreamCarrier) value.carrier;
        this.primary = new TrackedSink(value, carrier.getStreams().getSink(), -1L, true);
        this.secondary = new TrackedSource(value, carrier.getStreams().getSource(), -1L, true);
    }

    /**
     * Starts a one-entry lookahead over the message's extensions: primary holds the iterator and
     * secondary the first entry, or null when there are none. This lets writeUntil check the next
     * field number before consuming it.
     */
    public LazyRegistry(ExtendableMessage message) { // kind=25
        this.kind = 25;
        ExtensionFields grouped = message.extensions;
        Iterator iter = ((EntrySetView) grouped.fields.entrySet()).iterator();
        this.primary = iter;
        if (iter.hasNext()) {
            this.secondary = (Map.Entry) iter.next();
        }
    }

    /**
     * Sends the options in transaction 9 and turns the returned binder into a delegate. An object
     * in the same process is used directly; otherwise a proxy for the named interface is built. A
     * null binder still yields a MapPolyline wrapping null. A RemoteException is reported and null
     * is returned.
     */
    public MapPolyline addPolyline(PolylineOptions options) { // kind=27
        try {
            RemoteCall remote = (BinderSession) this.primary;
            Parcel out = remote.obtainRequest();
            ParcelWriter.writeParcelable(out, options);
            Parcel parcel = remote.transact(out, 9);
            IBinder binder = parcel.readStrongBinder();
            int code = PolylineStubBase.DEFAULT_CODE;
            PolylineDelegate delegate;
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
                delegate = (iface instanceof PolylineDelegate)
                        ? (PolylineDelegate) iface
                        : new PolylineDelegateProxy(binder, "com.google.android.gms.maps.model.internal.IPolylineDelegate", (byte) 3);
            }
            parcel.recycle();
            return new MapPolyline(delegate);
        } catch (RemoteException e) {
            ErrorReporter2.handleRemote(e);
            return null;
        }
    }

    /**
     * Sets q to 1 for advanced options before sending them in transaction 11. Unlike addPolyline,
     * a null binder returns null here. q then picks the wrapper: AdvancedMarkerOptions give an
     * AdvancedMarkerProxy, and options whose q is not 1 give a MapMarkerProxy.
     */
    public MapMarkerProxy addMarker(MarkerOptions options) { // kind=27
        if (options instanceof AdvancedMarkerOptions) options.q = 1;
        try {
            RemoteCall remote = (BinderSession) this.primary;
            Parcel out = remote.obtainRequest();
            ParcelWriter.writeParcelable(out, options);
            Parcel parcel = remote.transact(out, 11);
            IBinder binder = parcel.readStrongBinder();
            int code = MarkerStubBase.DEFAULT_CODE;
            MarkerDelegate delegate;
            if (binder == null) {
                delegate = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                delegate = (iface instanceof MarkerDelegate)
                        ? (MarkerDelegate) iface
                        : new RemoteStub(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", (byte) 3);
            }
            parcel.recycle();
            if (delegate == null) return null;
            MapMarkerProxy marker = options.q == 1 ? new AdvancedMarkerProxy(delegate) : new MapMarkerProxy(delegate);
            return marker;
        } catch (RemoteException e) {
            ErrorReporter2.handleRemote(e);
            return null;
        }
    }

    /**
     * Fetches once with transaction 25 and an empty request. A RemoteException returns null
     * without caching, so the next call tries again. A null binder still caches a stub wrapping
     * null.
     */
    public UiSettingsStub getUiSettings() { // kind=27，结果缓存在 secondary
        try {
            UiSettingsStub cached = (UiSettingsStub) this.secondary;
            if (cached != null) return cached;
            RemoteCall remote = (BinderSession) this.primary;
            Parcel reply = remote.transact(remote.obtainRequest(), 25);
            IBinder binder = reply.readStrongBinder();
            UiSettingsDelegate settings;
            if (binder == null) {
                settings = null;
            } else {
                IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                settings = (iface instanceof UiSettingsDelegate)
                        ? (UiSettingsDelegate) iface
                        : new UiSettingsDelegate(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", (byte) 3);
            }
            reply.recycle();
            UiSettingsStub stub = new UiSettingsStub(settings, (byte) 15);
            this.secondary = stub;
            return stub;
        } catch (RemoteException e) {
            ErrorReporter2.handleRemote(e);
            return null;
        }
    }

    @Override
    public ResponseParser createParser(ParserInput dataSpec, ParserState opener) {
        ParserFactory inner = (ParserFactory) this.primary;
        return new LazyRegistry(inner.createParser(dataSpec, opener), (List) this.secondary, (byte) 18);
    }

    @Override
    public ResponseParser createParser() {
        ParserFactory inner = (ParserFactory) this.primary;
        return new LazyRegistry(inner.createParser(), (List) this.secondary, (byte) 18);
    }

    @Override
    public ByteSink getSink() { // kind=12
        return (TrackedSink) this.primary;
    }

    @Override
    public ByteSource getSource() { // kind=12
        return (TrackedSource) this.secondary;
    }

    @Override
    public Object getResult() {
        // Null until handleMatch has handled a match, because the holder is created on the first
        // match it styles.
        return (SpannableHolder) this.primary;
    }

    @Override
    public boolean handleMatch(CharSequence text, int start, int end, SpanContext extras) {
        if ((extras.flags & 4) > 0) return true;
        if (((SpannableHolder) this.primary) == null) {
            this.primary = new SpannableHolder(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((ConfigOptions) this.secondary).getClass();
        SpanWrapper span = new SpanWrapper(extras);
        ((SpannableHolder) this.primary).setSpan(span, start, end, 33);
        return true;
    }

    @Override
    public int getHeight() {
        View view = (ExtendedFloatingActionButton) ((ObjectPool) this.primary).primary;
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.secondary;
        int height = button.z0;
        if (height == -1) {
            // 未指定高度时按父布局可用高度计算
            if (!(button.getParent() instanceof View)) {
                return view.getMeasuredHeight();
            }
            View parent = (View) button.getParent();
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            if (layoutParams != null && layoutParams.height == -2) {
                return view.getMeasuredHeight();
            }
            int verticalPadding = parent.getPaddingBottom() + parent.getPaddingTop();
            ViewGroup.MarginLayoutParams margins;
            int verticalMargin;
            if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && (margins = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
                verticalMargin = margins.topMargin + margins.bottomMargin;
            } else {
                verticalMargin = 0;
            }
            return parent.getHeight() - verticalMargin - verticalPadding;
        }
        if (height != 0 && height != -2) {
            return height;
        }
        return view.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        ObjectPool fallback = (ObjectPool) this.primary;
        View button = (ExtendedFloatingActionButton) this.secondary;
        if (!(button.getParent() instanceof View)) {
            return fallback.getWidth();
        }
        View parent = (View) button.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return fallback.getWidth();
        }
        int horizontalPadding = parent.getPaddingRight() + parent.getPaddingLeft();
        ViewGroup.MarginLayoutParams margins;
        int horizontalMargin;
        if (button.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (margins = (ViewGroup.MarginLayoutParams) button.getLayoutParams()) != null) {
            horizontalMargin = margins.leftMargin + margins.rightMargin;
        } else {
            horizontalMargin = 0;
        }
        return parent.getWidth() - horizontalMargin - horizontalPadding;
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.secondary).s0;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.secondary).r0;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        int height = ((ExtendedFloatingActionButton) this.secondary).z0;
        return new ViewGroup.LayoutParams(-1, height == 0 ? -2 : height);
    }

    /**
     * Clears both slots while kind stays the same, so methods that dereference the slots fail
     * until the slots are set again.
     */
    public void reset() {
        this.primary = null;
        this.secondary = null;
    }

    /**
     * Pause events go to the parent chain first, then to each local callback.
     */
    public void dispatchPaused(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchPaused(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentPaused(fm, fragment);
        }
    }

    /**
     * Like dispatchAttached, each callback receives the host activity from fm.x.b along with the
     * fragment.
     */
    public void dispatchPreAttached(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        AppCompatActivity host = fm.x.b;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchPreAttached(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentPreAttached(fm, fragment, host);
        }
    }

    /**
     * Resume events go to the parent chain first, then to every callback in the copy-on-write
     * list.
     */
    public void dispatchResumed(Fragment fragment, boolean inParent) {
        FragmentManager fm = (FragmentManager) this.primary;
        Fragment parent = fm.z;
        if (parent != null) {
            parent.getParentFragmentManager().p.dispatchResumed(fragment, true);
        }

        for (ConfigHolder holder : (CopyOnWriteArrayList<ConfigHolder>) this.secondary) {
            if (inParent) {
                holder.getClass();
            }
            holder.config.onFragmentResumed(fm, fragment);
        }
    }

}
