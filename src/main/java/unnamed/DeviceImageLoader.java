/*
 * Binds one page at a time (an activity or fragment, optionally with a RecyclerView) to an
 * image-loading session and routes each load either straight to Glide or into a per-URL download
 * queue. attachPage records the page in static weak references, prepares the cache folder and
 * registers lifecycle, scroll and adapter observers; clearSession and resetSession undo this.
 * loadImage runs only on the main thread for the attached page while the session is active, and
 * stamps each target view with a fresh token. showImage later compares that token so a recycled
 * view never shows an outdated result. Remote URLs are shown from the disk cache when present,
 * otherwise queued in pendingLoads, subject to connection, scroll and visibility checks.
 */
package unnamed;

import android.util.Log;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenex.ucam.device.R;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeviceImageLoader {

    /**
     * Log tag shared by every message in this class.
     */
    private static final String TAG = "DeviceImageLoader";
    /**
     * Name of the cache subfolder; showImage also searches paths for it to pick a Glide disk cache
     * strategy.
     */
    private static final String FOLDER = "device_image_url_md5";
    /**
     * Suffix of partially written cache files, which attachPage deletes.
     */
    private static final String PART_SUFFIX = ".jpg.part";
    private static final String VIDEO_MP4 = ".mp4";
    private static final String VIDEO_MOV = ".mov";
    private static final String VIDEO_M4V = ".m4v";

    /**
     * Weak references, so that holding the session does not keep a finished page, list or owner
     * alive.
     */
    public static WeakReference<Object> pageRef;
    /**
     * Tag of the attached page; 0 means none, and loadImage rejects callers whose identity hash
     * differs from it.
     */
    public static int pageTag;
    public static WeakReference<RecyclerView> recyclerRef;
    public static WeakReference<LifecycleOwner> ownerRef;

    /**
     * Context of the attached page; null between sessions, and checked before querying the device
     * connection.
     */
    public static Context context;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * URL-keyed disk cache whose folder is set per session in attachPage and cleared by
     * resetSession.
     */
    public static final ResolvedPair diskCache = new ResolvedPair((byte) 4, false);
    public static final MemoryCache memoryCache = new MemoryCache((byte) 0);
    /**
     * Download queue: waiters maps each URL to its pending views, keyOrder holds URLs awaiting
     * their turn, and currentKey is the URL in progress.
     */
    public static final TaskSlot pendingLoads = new TaskSlot(diskCache, mainHandler);
    /**
     * Options used by load(); attachPage replaces them and resetSession restores the defaults.
     */
    public static LoadOptions defaultOptions = new LoadOptions(0, 0, null, 31);
    /**
     * loadImage ignores every request while this is false.
     */
    public static boolean sessionActive;
    /**
     * While true, uncached remote images are never queued; only the placeholder is shown.
     */
    public static boolean listScrolling;
    /**
     * Set by refreshVisibleCovers when the bound list has a visible range; while set, loadImage
     * queues downloads only for rows inside that range.
     */
    public static boolean scrollFlag;
    /**
     * Source of per-view load tokens; 0 is kept to mean "no token".
     */
    public static long loadTokenSeq;

    public static final DeviceImageLoaderLifecycle lifecycleObserver = new DeviceImageLoaderLifecycle();
    public static final ListScrollListener scrollListener = new ListScrollListener();
    public static final AdapterChangeObserver adapterObserver = new AdapterChangeObserver();
    /**
     * Keeps scheduleRefresh to at most one posted refresh at a time.
     */
    public static boolean refreshPending;

    /**
     * Adapter currently observed by adapterObserver, kept so it can be unregistered later.
     */
    public static RecyclerView.Adapter adapter;

    /**
     * Drops every page reference and the cache folder but leaves the flags and queues alone;
     * clearSession handles those.
     */
    public static void resetSession() {
        pageRef = null;
        pageTag = 0;
        recyclerRef = null;
        ownerRef = null;
        context = null;
        diskCache.cacheDir = null;
        defaultOptions = new LoadOptions(0, 0, null, 31);
    }

    public static LifecycleOwner getOwner() {
        WeakReference<LifecycleOwner> weakReference = ownerRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    public static RecyclerView getRecyclerView() {
        WeakReference<RecyclerView> weakReference = recyclerRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * A zero resource id means "no fallback", so nothing is drawn and the view keeps its current
     * content.
     */
    public static void showFallback(View view, int fallbackResId, long requestToken) {
        if (fallbackResId == 0) {
            return;
        }
        showImage(Integer.valueOf(fallbackResId), view, requestToken, 0);
    }

    public static void attachActivity(FragmentActivity fragmentActivity) {
        LoadOptions attachOptions = new LoadOptions(0, 0, null, 31);
        attachPage(fragmentActivity, null, attachOptions);
    }

    /**
     * Must run on the main thread because it touches lifecycles and the RecyclerView; calls from
     * other threads are re-posted with the same arguments.
     */
    public static void attachPage(Object activityOrFragment, RecyclerView recyclerView, LoadOptions attachOptions) {
        if (!java.util.Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            AppLog.log(Log.DEBUG, TAG, "attach 不在主线程，切回主线程再绑");
            mainHandler.post(() -> attachPage(activityOrFragment, recyclerView, attachOptions));
            return;
        }
        // The attachment supplies the owner object, its LifecycleOwner, its Context and the tag
        // that later loads must match.
        LoaderAttachment loaderAttachment = GeneralUtils.createLoaderAttachment(activityOrFragment);
        if (loaderAttachment == null) {
            AppLog.log(Log.WARN, TAG, "attach 解析页面失败，忽略");
            return;
        }
        LifecycleOwner owner = loaderAttachment.lifecycleOwner;
        int tag = loaderAttachment.tag;
        // Attaching a new page or the same page again both tear down the previous session; the
        // branches differ only in what they log.
        if (pageTag != 0 && pageTag != tag) {
            AppLog.log(Log.DEBUG, TAG, LogFormat.twoIntsWithSuffix(pageTag, tag, "切换页面 tag=", "→", "，拆掉上一页会话"));
        } else if (pageTag == tag) {
            LogFormat.logInt(tag, 3, "重复 attach 同一页 tag=", TAG);
        }
        // The observer must be removed from the old owner before ownerRef is replaced, otherwise
        // the old page's lifecycle would keep driving this loader.
        LifecycleOwner currentOwner = getOwner();
        if (currentOwner != null) {
            Lifecycle lifecycle = currentOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(lifecycleObserver);
            }
        }
        // clearSession runs before resetSession so it can still reach the old RecyclerView through
        // recyclerRef to remove the scroll listener.
        clearSession();
        resetSession();
        sessionActive = false;
        // From here on, the fields describe the new page.
        pageRef = new WeakReference<Object>(loaderAttachment.owner);
        pageTag = tag;
        recyclerRef = recyclerView == null ? null : new WeakReference<RecyclerView>(recyclerView);
        ownerRef = new WeakReference<LifecycleOwner>(owner);
        Context attachContext = context = loaderAttachment.context;
        File cacheDirectory = new File(attachContext.getCacheDir(), FOLDER);
        diskCache.cacheDir = cacheDirectory;
        // Unfinished downloads from an earlier session are discarded.
        List<File> listWithUrlSuffix = null;
        // listFiles returns null when the folder is missing or unreadable, which is treated the
        // same as an empty folder.
        File[] files = cacheDirectory.listFiles();
        if (files != null) {
            ArrayList<File> concreteList = new ArrayList<>();
            listWithUrlSuffix = concreteList;
            for (File file : files) {
                if (file.isFile()) {
                    String name = file.getName();
                    // Case-sensitive match, so only names ending exactly in ".jpg.part" are
                    // removed.
                    if (StringsKt.endsWith(name, PART_SUFFIX, false)) {
                        concreteList.add(file);
                    }
                }
            }
        }
        if (listWithUrlSuffix == null) {
            listWithUrlSuffix = Collections.emptyList();
        }
        if (!listWithUrlSuffix.isEmpty()) {
            Iterator<File> it = listWithUrlSuffix.iterator();
            while (it.hasNext()) {
                it.next().delete();
            }
            AppLog.log(Log.WARN, TAG, "已清理未完成的图片临时文件 " + listWithUrlSuffix.size() + " 个");
        }
        // The session becomes active only after the cache folder and options are ready, so no load
        // can run against a half-built session.
        defaultOptions = attachOptions;
        sessionActive = true;
        listScrolling = false;
        scrollFlag = false;
        owner.getLifecycle().addObserver(lifecycleObserver);
        // recyclerRef already points at the new list here, so removing the listener first keeps it
        // from being registered twice.
        RecyclerView oldRecyclerView = getRecyclerView();
        if (oldRecyclerView != null) {
            oldRecyclerView.removeOnScrollListener(scrollListener);
        }
        RecyclerView.Adapter oldAdapter = adapter;
        if (oldAdapter != null) {
            // RecyclerView's observable throws IllegalStateException when the observer was never
            // registered; that case is ignored.
            try {
                oldAdapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (IllegalStateException ignored) {
            }
        }
        adapter = null;
        refreshPending = false;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            RecyclerView.Adapter newAdapter = recyclerView.getAdapter();
            if (newAdapter != null) {
                newAdapter.registerAdapterDataObserver(adapterObserver);
                adapter = newAdapter;
            }
        }
        if (recyclerView != null) {
            // The refresh runs after the list's next layout pass; the tag check skips it if
            // another page has attached in the meantime.
            recyclerView.post(() -> { if (pageTag == loaderAttachment.tag) refreshVisibleCovers(getRecyclerView()); });
        }
        boolean hasRecyclerView = recyclerView != null;
        int placeholderResId = attachOptions.placeholder;
        int errorResId = attachOptions.errorPlaceholder;
        StringBuilder messageBuilder = new StringBuilder("已绑定图片加载会话 tag=")
                .append(tag)
                .append(" 有列表=")
                .append(hasRecyclerView)
                .append(" 占位=");
        AppLog.log(Log.DEBUG, TAG, BuilderAppender.appendTwoInts(placeholderResId, errorResId, " 失败图=", messageBuilder));
    }

    public static void clearSession() {
        sessionActive = false;
        listScrolling = false;
        scrollFlag = false;
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        RecyclerView.Adapter oldAdapter = adapter;
        if (oldAdapter != null) {
            try {
                oldAdapter.unregisterAdapterDataObserver(adapterObserver);
            } catch (IllegalStateException ignored) {
            }
        }
        adapter = null;
        refreshPending = false;
        pendingLoads.clear();
        memoryCache.entries.clear();
    }

    /**
     * Draws a source into an ImageView through Glide. A non-zero requestToken ties the call to one
     * loadImage request, and 0 skips that check.
     */
    public static void showImage(Object source, View view, long requestToken, int placeholderResId) {
        if (requestToken != 0L) {
            // True means stale: the view is gone, or its token no longer matches because a newer
            // load has claimed it.
            boolean expectedTag = view == null || !java.util.Objects.equals(view.getTag(R.id.tag_device_image_load_token), Long.valueOf(requestToken));
            if (expectedTag) {
                AppLog.log(Log.DEBUG, TAG, "请求已过期，丢弃展示");
                return;
            }
        }
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        if (imageView == null) {
            AppLog.log(Log.WARN, TAG, "默认展示需要 ImageView");
            return;
        }
        // Retried once the view is attached; the retry repeats the token check, so a request
        // replaced meanwhile is still dropped.
        if (!imageView.isAttachedToWindow()) {
            imageView.post(() -> showImage(source, imageView, requestToken, placeholderResId));
            return;
        }
        Object pageContext = null;
        if (pageRef != null) {
            pageContext = pageRef.get();
        }
        RequestManager requestManager = null;
        // Glide rejects destroyed activities, so a fragment is used only while it is added and its
        // host is alive. Otherwise the request manager stays null and nothing is drawn.
        if (pageContext instanceof Fragment) {
            Fragment fragment = (Fragment) pageContext;
            if (fragment.isAdded()) {
                Activity hostActivity = fragment.getActivity();
                boolean canResolve = hostActivity != null && !hostActivity.isFinishing() && !hostActivity.isDestroyed();
                requestManager = canResolve ? Glide.with(fragment) : null;
            }
        } else if (pageContext instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) pageContext;
            boolean stillVisible = !activity.isFinishing() && !activity.isDestroyed();
            requestManager = stillVisible ? Glide.with(activity) : null;
        } else {
            Context applicationContext = context == null ? imageView.getContext().getApplicationContext() : context;
            requestManager = Glide.with(applicationContext);
        }
        if (requestManager == null) {
            return;
        }
        // Sources that already live in the URL cache folder get their own disk cache strategy.
        boolean isCachedSource = false;
        if (source instanceof File) {
            String absolutePath = ((File) source).getAbsolutePath();
            isCachedSource = StringUtils.contains(absolutePath, FOLDER, false);
        } else if (source instanceof String) {
            isCachedSource = StringUtils.contains((String) source, FOLDER, false);
        } else if (source instanceof Uri) {
            Uri uri = (Uri) source;
            String path = uri.getPath();
            if (path == null) {
                path = uri.toString();
            }
            isCachedSource = StringUtils.contains(path, FOLDER, false);
        }
        DiskCacheStrategy cacheStrategy = isCachedSource ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE;
        RequestBuilder<Drawable> drawableRequestBuilder = requestManager.asDrawable()
                .load(source)
                .diskCacheStrategy(cacheStrategy);
        // The placeholder is skipped when it is the very resource being loaded, for example a
        // fallback id passed through showFallback.
        if (placeholderResId != 0 && !source.equals(placeholderResId)) {
            drawableRequestBuilder.placeholder(placeholderResId).into(imageView);
        } else {
            drawableRequestBuilder.into(imageView);
        }
    }

    /**
     * Same as loadImage, using the options stored at attach time.
     */
    public static void load(Object pageContext, Object sourceObject, View targetView) {
        loadImage(pageContext, sourceObject, targetView, defaultOptions);
    }

    /**
     * Validates the caller and the session, stamps the view with a new token, cancels the view's
     * older queued requests, then shows a local source, a cached file, a fallback or a queued
     * download.
     */
    public static void loadImage(Object pageContext, Object sourceObject, View targetView, LoadOptions loadOptions) {
        TaskSlot slot = pendingLoads;
        if (!java.util.Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            AppLog.log(Log.DEBUG, TAG, "load 不在主线程，切回主线程再加载");
            mainHandler.post(() -> loadImage(pageContext, sourceObject, targetView, loadOptions));
            return;
        }
        View itemView = targetView;
        // Fragments, activities and non-Context objects are used as they are; any other Context is
        // unwrapped below to find its activity.
        boolean directOwner = pageContext instanceof Fragment
                || pageContext instanceof FragmentActivity
                || !(pageContext instanceof Context);
        Object ownerHint = directOwner ? pageContext : (Context) pageContext;
        FragmentActivity resolvedActivity = null;
        if (ownerHint instanceof ContextWrapper) {
            Object currentContext = ownerHint;
            // Walks getBaseContext links until a FragmentActivity is found; if the chain reaches a
            // non-wrapper first, the context itself stays the hint.
            while (true) {
                if (!(currentContext instanceof ContextWrapper)) {
                    currentContext = null;
                } else if (currentContext instanceof FragmentActivity) {
                    resolvedActivity = (FragmentActivity) currentContext;
                } else {
                    currentContext = ((ContextWrapper) currentContext).getBaseContext();
                    continue;
                }
                break;
            }
            if (resolvedActivity != null) {
                ownerHint = resolvedActivity;
            }
        }
        // For example, a dialog context wrapping the attached activity resolves to that activity
        // and therefore produces the same identity hash as pageTag.
        int hostTag = System.identityHashCode(ownerHint);
        if (hostTag != pageTag) {
            AppLog.log(Log.DEBUG, TAG, LogFormat.twoInts(hostTag, pageTag, "load 拦截：页面 tag 不匹配 pageTag=", " 当前tag="));
            return;
        }
        if (!sessionActive) {
            AppLog.log(Log.DEBUG, TAG, "load 拦截：会话未激活");
            return;
        }
        long cacheToken = 0L;
        if (targetView != null) {
            // After a wraparound to 0 the counter skips to 1, because 0 would disable the
            // staleness check in showImage.
            loadTokenSeq++;
            if (loadTokenSeq == 0L) {
                loadTokenSeq = 1L;
            }
            long nextToken = loadTokenSeq;
            targetView.setTag(R.id.tag_device_image_load_token, Long.valueOf(nextToken));
            cacheToken = nextToken;
        }
        // Removes waiters whose view has been collected or is this same view, so a recycled view
        // cannot receive an older URL's result.
        if (targetView != null) {
            // Drop queued requests matched against this view; empty queues are released.
            for (Iterator taskIterator = ((LinkedHashMap) slot.waiters).entrySet().iterator();
                    taskIterator.hasNext(); ) {
                Map.Entry taskEntry = (Map.Entry) taskIterator.next();
                ((List<PendingLoad>) taskEntry.getValue()).removeIf(pending -> pending.viewRef != null && (pending.viewRef.get() == null || pending.viewRef.get() == targetView));
                // An emptied URL entry is dropped, and the URL is taken out of the queue unless it
                // is the one in progress.
                if (((ArrayList) taskEntry.getValue()).isEmpty()) {
                    taskIterator.remove();
                    if (!java.util.Objects.equals(taskEntry.getKey(), (String) slot.currentKey)) {
                        ((ArrayDeque) slot.keyOrder).remove(taskEntry.getKey());
                    }
                }
            }
        }
        String reloadKey = null;
        if (targetView != null) {
            // Optional key the caller stored on the view; it travels with the queued request.
            Object tagObject = targetView.getTag(R.id.tag_device_image_reload_key);
            if (tagObject instanceof String) {
                reloadKey = (String) tagObject;
            }
        }
        MediaSource source = MediaUtils.wrapSource(sourceObject);
        // Local sources never touch the download queue and are handed straight to Glide.
        if (source instanceof LocalFileSource) {
            Object localSource = ((LocalFileSource) source).source;
            int placeholderResId = loadOptions.placeholder;
            int fallbackResId = 0;
            if (placeholderResId != 0 && localSource != null) {
                String fileName;
                if (localSource instanceof File) {
                    fileName = ((File) localSource).getName();
                } else if (localSource instanceof Uri) {
                    String segment = ((Uri) localSource).getLastPathSegment();
                    fileName = segment;
                    if (segment == null) {
                        showImage(((LocalFileSource) source).source, targetView, cacheToken, 0);
                        return;
                    }
                } else if (localSource instanceof String) {
                    fileName = (String) localSource;
                } else {
                    showImage(((LocalFileSource) source).source, targetView, cacheToken, 0);
                    return;
                }
                // Local videos show the placeholder while the frame is decoded.
                if (StringsKt.endsWith(fileName, VIDEO_MP4, true)
                        || StringsKt.endsWith(fileName, VIDEO_MOV, true)
                        || StringsKt.endsWith(fileName, VIDEO_M4V, true)) {
                    fallbackResId = placeholderResId;
                }
            }
            showImage(((LocalFileSource) source).source, targetView, cacheToken, fallbackResId);
            return;
        }
        if (source instanceof RemoteUrlSource) {
            String sourceUrl = ((RemoteUrlSource) source).url;
            // A cache hit is shown even while offline or scrolling, since it needs no download.
            File cachedFile = diskCache.findCached(sourceUrl);
            if (cachedFile != null) {
                AppLog.log(Log.DEBUG, TAG, "load HTTP 命中本地缓存");
                showImage(cachedFile, targetView, cacheToken, 0);
                return;
            }
            // Status 1 is the only one treated as connected; anything else shows the error
            // placeholder instead of queueing.
            boolean deviceOnline = context != null
                    && ConnectManagerImpl.getInstance().getConnectInfo().getConnectStatus() == 1;
            if (!deviceOnline) {
                AppLog.log(Log.WARN, TAG, "设备未连接，跳过未缓存的 HTTP 图");
                showFallback(targetView, loadOptions.errorPlaceholder, cacheToken);
                return;
            }
            boolean noDownload = loadOptions.skipDownload;
            int placeholderResId = loadOptions.placeholder;
            if (noDownload) {
                AppLog.log(Log.DEBUG, TAG, "load 跳过：无缓存且调用方要求不下载");
                showFallback(targetView, placeholderResId, cacheToken);
                return;
            }
            if (listScrolling) {
                AppLog.log(Log.DEBUG, TAG, "load 拦截：列表滑动中，不入队下载");
                showFallback(targetView, placeholderResId, cacheToken);
                return;
            }
            boolean allowLoad = true;
            // The target's adapter position must lie inside getVisibleRange of the bound list. For
            // example, with a range of 4..10, position 7 is queued and position 12 gets only the
            // placeholder.
            if (scrollFlag) {
                // Only items inside the visible range of the bound list are queued.
                View currentView = itemView;
                RecyclerView recyclerView;
                // Finds the nearest RecyclerView ancestor of the target, or the target itself.
                while (true) {
                    if (currentView == null) {
                        recyclerView = null;
                        break;
                    }
                    if (currentView instanceof RecyclerView) {
                        recyclerView = (RecyclerView) currentView;
                        break;
                    }
                    ViewParent parent = currentView.getParent();
                    currentView = parent instanceof View ? (View) parent : null;
                }
                int adapterPosition = -1;
                if (targetView != null && recyclerView != null) {
                    // Climbs to the list's direct child, the item view, whose holder gives the
                    // adapter position.
                    while (itemView != null && itemView.getParent() != recyclerView) {
                        ViewParent parent = itemView.getParent();
                        itemView = parent instanceof View ? (View) parent : null;
                    }
                    if (itemView != null) {
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(itemView);
                        if (childViewHolder != null) {
                            adapterPosition = childViewHolder.getAbsoluteAdapterPosition();
                        }
                    }
                }
                IntProgression range = getVisibleRange(recyclerView);
                boolean attached = recyclerView != null && recyclerView == getRecyclerView();
                // Detached views and views in any list other than the bound one are never queued
                // in this mode.
                if (targetView != null && targetView.isAttachedToWindow() && attached) {
                    allowLoad = adapterPosition != -1 && range != null
                            && range.getFirst() <= adapterPosition && adapterPosition <= range.getLast();
                } else {
                    allowLoad = false;
                }
            }
            if (allowLoad) {
                // The placeholder shows until the download finishes; the request keeps only a weak
                // reference to the view.
                showFallback(targetView, placeholderResId, cacheToken);
                WeakReference requestViewRef = targetView == null ? null : new WeakReference<View>(targetView);
                int errorResId = loadOptions.errorPlaceholder;
                PendingLoad request = new PendingLoad(requestViewRef, cacheToken, errorResId, reloadKey);
                ArrayDeque queue = (ArrayDeque) slot.keyOrder;
                LinkedHashMap waiters = (LinkedHashMap) slot.waiters;
                Object waitersObject = waiters.get(sourceUrl);
                if (waitersObject == null) {
                    waitersObject = new ArrayList<>();
                    waiters.put(sourceUrl, waitersObject);
                }
                ((ArrayList) waitersObject).add(request);
                // Views asking for the same URL share one entry, so the URL is queued and
                // scheduled only when it is neither in progress nor already waiting.
                if (!sourceUrl.equals((String) slot.currentKey) && !queue.contains(sourceUrl)) {
                    queue.addLast(sourceUrl);
                    slot.schedule();
                }
            } else {
                showFallback(targetView, placeholderResId, cacheToken);
            }
            return;
        }
        // An empty source is only logged; any other unrecognised kind goes to ExportLog.fail.
        if (source.equals(EmptySource.INSTANCE)) {
            AppLog.log(Log.WARN, TAG, "图片 source 为空，忽略");
        } else {
            ExportLog.fail();
        }
    }

    /**
     * Re-binds the visible rows, plus one extra row, with a reload payload so adapters can restart
     * their image loads; it also switches visibility gating on or off.
     */
    public static void refreshVisibleCovers(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        IntRange visibleRange = getVisibleRange(recyclerView);
        // With no usable range (no linear layout manager or no visible items), visibility gating
        // is turned off.
        if (visibleRange == null) {
            if (scrollFlag) {
                scrollFlag = false;
            }
            return;
        }
        scrollFlag = true;
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        if (recyclerAdapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager layoutManagerChild = null;
        if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerChild = (LinearLayoutManager) layoutManager;
        }
        if (layoutManagerChild == null) {
            return;
        }
        int firstVisible = layoutManagerChild.findFirstVisibleItemPosition();
        int lastVisible = layoutManagerChild.findLastVisibleItemPosition();
        if (firstVisible == -1 || lastVisible == -1) {
            return;
        }
        int spanCount = 1;
        if (layoutManagerChild instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManagerChild).getSpanCount();
        }
        // One extra row beyond the last visible item is refreshed as well.
        int upperBound = lastVisible + spanCount;
        int lastIndex = recyclerAdapter.getItemCount() - 1;
        if (upperBound > lastIndex) {
            upperBound = lastIndex;
        }
        // Happens when the adapter has fewer items than the first visible position, for example
        // after a shrink that the layout has not caught up with.
        if (firstVisible > upperBound) {
            return;
        }
        int itemCount = recyclerAdapter.getItemCount();
        StringBuilder logBuilder = LogFormat.twoIntsBuilder(firstVisible, upperBound, "刷可见封面 ", "~", " LM=");
        logBuilder.append(firstVisible).append("~").append(lastVisible).append(" 多一排span=");
        AppLog.log(Log.DEBUG, TAG, BuilderAppender.appendTwoInts(spanCount, itemCount, " 总数=", logBuilder));
        for (int i = firstVisible; i <= upperBound; i++) {
            recyclerAdapter.notifyItemChanged(i, "device_image_payload_reload");
        }
    }

    /**
     * Prefers the local path when there is no usable remote source, when the device is connected,
     * or when the disk cache has an entry for the path; otherwise it returns the remote source.
     */
    public static Object resolveSource(String localFilePath, Comparable remoteUrl) {
        String validFile = localFilePath == null || StringUtils.isBlank(localFilePath) ? null : localFilePath;
        // A remote value counts only when wrapSource does not map it to EmptySource.
        boolean remote = remoteUrl != null && !(MediaUtils.wrapSource(remoteUrl) instanceof EmptySource);
        if (validFile == null) {
            if (!remote) {
                return null;
            }
        } else if (!remote
                || context != null && ConnectManagerImpl.getInstance().getConnectInfo().getConnectStatus() == 1
                || diskCache.findCached(validFile) != null) {
            // For example, a path plus a URL while offline with no cached entry falls through and
            // returns the URL.
            return validFile;
        }
        return remoteUrl;
    }

    /**
     * Order: a local path with a cache entry, then any usable remote source, then the local path
     * (which may be null).
     */
    public static Object pickSource(String localFilePath, Comparable remoteUrl) {
        String validFile = localFilePath == null || StringUtils.isBlank(localFilePath) ? null : localFilePath;
        boolean remote = remoteUrl != null && !(MediaUtils.wrapSource(remoteUrl) instanceof EmptySource);
        if (validFile != null && diskCache.findCached(validFile) != null) {
            return validFile;
        }
        if (remote) {
            return remoteUrl;
        }
        return validFile;
    }

    /**
     * Trims the key; a null or blank key returns null without consulting the cache.
     */
    public static File getCachedFile(String cacheUrl) {
        String key = cacheUrl == null ? null : StringUtils.trim(cacheUrl).toString();
        if (key == null) {
            key = "";
        }
        if (key.length() == 0) {
            return null;
        }
        return diskCache.findCached(key);
    }

    /**
     * Coalesces requests: only one refresh is posted per frame, and none while scrolling, inactive
     * or unbound.
     */
    public static void scheduleRefresh() {
        View currentRecycler;
        if (sessionActive && !listScrolling && (currentRecycler = getRecyclerView()) != null && !refreshPending) {
            refreshPending = true;
            // The flag is cleared before refreshing, so a request made during the refresh can post
            // the next one.
            currentRecycler.post(() -> { refreshPending = false; refreshVisibleCovers(getRecyclerView()); });
        }
    }

    /**
     * Returns the visible positions extended by one row of spans, clamped to the last item but
     * never below the last visible position.
     */
    public static IntRange getVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            linearLayoutManager = null;
        }
        if (linearLayoutManager == null) {
            return null;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first == -1 || last == -1) {
            return null;
        }
        if (first > last) {
            return null;
        }
        int spanCount = 1;
        if (linearLayoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) linearLayoutManager).getSpanCount();
        }
        int justifiedLast = last + spanCount;
        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
        // With no adapter, lastIndex is -1, and the range falls back to first..last.
        int lastIndex = (recyclerAdapter == null ? 0 : recyclerAdapter.getItemCount()) - 1;
        if (justifiedLast > lastIndex) {
            justifiedLast = lastIndex;
        }
        // For example, first 4, last 9, span 3 and 11 items give 4..10, and the same positions
        // with only 8 items give 4..9.
        int upperBound = justifiedLast >= last ? justifiedLast : last;
        return new IntRange(first, upperBound);
    }
}
