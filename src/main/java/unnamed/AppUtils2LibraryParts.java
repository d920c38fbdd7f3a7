// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The members of AppUtils2 that nothing in the program uses, moved here unchanged: copies of
// library internals (GMS client builder, features and dynamite loader; androidx NavUtils parent
// intents, EditorInfoCompat surrounding text, TypefaceCompatUtil font files and buffers,
// PermissionChecker app ops, emoji2's helper abstract members; kotlin-reflect star projection;
// compose lookahead; coroutine and session helpers) and fillGapsInList, a GPS track helper of
// another version (TrackPoint, which the program lacks).
package unnamed;

import kotlin.Unit;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.TransactionTooLargeException;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import androidx.appcompat.app.AppCompatActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.gms.common.Feature;
import com.hjq.toast.Toaster;
import com.lornenex.core.R;
import com.lornenex.device.api.service.DeviceConnectionService;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Gathers standalone static helpers of several kinds: finding an activity's parent from manifest
 * data, writing an editor's surrounding-text extras, building a star-projection type, making temp
 * font files and copying streams into them, checking a permission together with its app op,
 * reading an integer map from a bundle, memory-mapping a URI, finding or starting the dynamite
 * loader thread, and binary-searching newline-separated name entries. The helpers do not call each
 * other except in small chains (builder to builder, parent-name lookup to intent building,
 * resource copy to stream copy, class-loader lookup to thread search). The class-loader lookup
 * caches its thread and loader in AppUtils2's static fields, and newServiceInstance fills
 * loaderClass on first use.
 */
final class AppUtils2LibraryParts {
    public static final String EMPTY_STRINGS[] = new String[0];

    public static final SharedState sharedLock = new SharedState();

    public static final Feature CLIENT_TELEMETRY = new Feature(1L, "CLIENT_TELEMETRY", false, -1);

    /**
     * Holds AppUtils2's telemetry feature, not the CLIENT_TELEMETRY declared just above.
     */
    public static final Feature[] CLIENT_FEATURES = {AppUtils2.CLIENT_TELEMETRY};

    /**
     * Left null until the first newServiceInstance call, which sets it to DefaultServiceImpl; a
     * class assigned earlier is used instead.
     */
    public static Class loaderClass;

    public static ClassLoader dynamiteClassLoader;

    public static Thread dynamiteThread;

    public static Context appContext;

    public com.google.android.gms.common.internal.a_2 buildClientWithCallbacks(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // Both listeners are cast to ClientCallbacks before forwarding, so an argument of another
        // type throws ClassCastException here.
        return buildClient(context, looper, clientSettings, obj, (ClientCallbacks) connectionCallbacks, (ClientCallbacks) connectionFailedListener);
    }

    public com.google.android.gms.common.internal.a_2 buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ClientCallbacks connectionCallbacks, ClientCallbacks connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public static Intent getUpNavigationIntent(AppCompatActivity activity) {
        // The platform's own parent intent wins; the manifest is read only when it returns null.
        Intent upIntent = activity.getParentActivityIntent();
        if (upIntent != null) {
            return upIntent;
        }
        String parentActivity;
        try {
            // A lookup failure for the calling activity itself is rethrown as
            // IllegalArgumentException, while a failure for the named parent below is only logged
            // and gives null.
            parentActivity = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentActivity == null) {
            return null;
        }
        ComponentName target = new ComponentName(activity, parentActivity);
        try {
            // If the parent declares a parent of its own, a plain intent naming it is returned;
            // otherwise Intent.makeMainActivity gives a main-action launcher intent for it.
            return getParentActivityName(activity, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivity + "' in manifest");
            return null;
        }
    }

    public static Intent getParentIntent(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        String parentActivity = getParentActivityName(context, component);
        if (parentActivity == null) {
            return null;
        }
        // The parent is resolved in the component's package, not in the context's package as
        // getUpNavigationIntent does.
        ComponentName target = new ComponentName(component.getPackageName(), parentActivity);
        return getParentActivityName(context, target) == null ? Intent.makeMainActivity(target) : new Intent().setComponent(target);
    }

    public static String getParentActivityName(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        int flags = android.os.Build.VERSION.SDK_INT >= 29
                ? 269222528
                : 787072;
        PackageManager pm = context.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(component, flags);
        // The manifest's parentActivityName attribute takes precedence; the PARENT_ACTIVITY
        // meta-data is only a fallback when that attribute is absent.
        if (info.parentActivityName != null) {
            return info.parentActivityName;
        } else if (info.metaData == null) {
            return null;
        }
        String parentActivity = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentActivity == null) {
            return null;
        }
        // A leading dot marks a name relative to the package: ".Main" in package "com.example"
        // becomes "com.example.Main". An empty meta-data value makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        return parentActivity.charAt(0) == '.'
                ? context.getPackageName() + parentActivity
                : parentActivity;
    }

    public static void putSurroundingText(EditorInfo editorInfo, CharSequence text, int selEnd, int composingBeginOffset) {
        // Extras are created on demand so the puts below never hit a null bundle; existing extras
        // are kept.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied into a new SpannableStringBuilder, so later edits to the caller's
        // text do not reach the stored value; null stays null.
        CharSequence truncatedText = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", truncatedText);
        // selEnd goes under the selection-head key and composingBeginOffset under the
        // selection-end key.
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selEnd);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", composingBeginOffset);
    }

    public static final TypeRef createStarProjection(TypeParameterRef typeParameterRef) {
        final ClassifierDescriptor descriptor = typeParameterRef.getContainer();
        // getClass() is used as a null check: a null container throws NullPointerException before
        // either branch runs.
        descriptor.getClass();
        if (descriptor instanceof ClassDescriptorRef) {
            Iterable parameters = ((ClassDescriptorRef) descriptor).getTypeConstructor().getParameters();
            parameters.getClass();
            // Each type parameter of the container contributes its getTypeConstructor result, in
            // order, to the list the substitutor is built from.
            ArrayList wildcardList = new ArrayList(CollectionSizeUtils.collectionSizeOrDefault(10, parameters));
            for (TypeParameterRef parameter : (Iterable<TypeParameterRef>) parameters) {
                TypeProjection typeProjection = parameter.getTypeConstructor();
                typeProjection.getClass();
                wildcardList.add(typeProjection);
            }
            List upperBounds = typeParameterRef.getUpperBounds();
            upperBounds.getClass();
            TypeBuilder typeBuilder = TypeSubstitutionHelper.typeBuilderOf(typeParameterRef);
            TypeSubstitutor typeSubstitutor = new TypeSubstitutor(wildcardList, (byte) 0);
            // Only the first upper bound is substituted, with mode 3; when substitution yields
            // null the parameter's default type from its builder is returned instead.
            TypeRef substitutedType = new TypeSubstitutorImpl(typeSubstitutor).substitute(3, (TypeRef) CollectionUtils.first(upperBounds));
            return (substitutedType == null) ? typeBuilder.defaultType() : substitutedType;
        } else if (descriptor instanceof TypeAliasDescriptor) {
            Iterable<TypeParameterRef> typeParameters = ((TypeAliasDescriptor) descriptor).getTypeParameters();
            typeParameters.getClass();
            ArrayList wildcardList = new ArrayList(CollectionSizeUtils.collectionSizeOrDefault(10, typeParameters));
            for (TypeParameterRef wildcard : typeParameters) {
                TypeProjection typeProjection = wildcard.getTypeConstructor();
                typeProjection.getClass();
                wildcardList.add(typeProjection);
            }
            List typeParameterUpperBounds = typeParameterRef.getUpperBounds();
            typeParameterUpperBounds.getClass();
            TypeBuilder typeBuilder = TypeSubstitutionHelper.typeBuilderOf(typeParameterRef);
            byte nullTypeSubstitutionReason = 0;
            TypeSubstitutor typeSubstitutor = new TypeSubstitutor(wildcardList, nullTypeSubstitutionReason);
            TypeSubstitutorImpl substitutor = new TypeSubstitutorImpl(typeSubstitutor);
            TypeRef substitutedType = substitutor.substitute(3, (TypeRef) CollectionUtils.first(typeParameterUpperBounds));
            return (substitutedType == null) ? typeBuilder.defaultType() : substitutedType;
        }
        // Any other container kind goes to ErrorDispatcher, and null is returned if that call
        // comes back.
        ErrorDispatcher.throwIllegalArgumentMessage("Unsupported descriptor type to build star projection type based on type parameters of it");
        return null;
    }

    /**
     * Tries names built from the prefix and a counter 0 to 99 in the cache directory, returning
     * the first file createNewFile actually creates. An existing name or an IOException moves on
     * to the next counter; null comes back when the cache directory is null or all 100 attempts
     * fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Process and thread ids keep concurrent callers apart: pid 1234 on thread 1240 gives the
        // prefix ".font1234-1240-".
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, StringBuilder2.concat(i, prefix));
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Owns the resource stream: it is closed in finally whatever copyStreamToFile returns, and a
     * close failure is ignored. A missing resource id throws Resources.NotFoundException out of
     * openRawResource, since there is no catch.
     */
    public static boolean copyRawResourceToFile(File outFile, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(outFile, is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean copyStreamToFile(File outFile, InputStream inputStream) {
        // Disk writes are allowed for this thread for the duration of the copy; the old policy is
        // restored in finally, so the relaxation ends even when the copy fails.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream out = null;
        try {
            // Opening with append false truncates any existing content, so a reused temp file
            // holds only the new bytes.
            out = new FileOutputStream(outFile, false);
            byte[] buffer = new byte[1024];
            int c;
            // Copies in 1 KB chunks until read returns -1; the input stream is left open for the
            // caller to close.
            while ((c = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, c);
            }
            return true;
        } catch (IOException e) {
            android.util.Log.e("TypefaceCompatUtil",
                    "Error copying resource contents to temp file: "
                            + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // close quietly
                }
            }
            StrictMode.setThreadPolicy(old);
        }
    }

    public static SessionConfig createDefaultConfig(boolean forcePersist, CoroutineDispatcher2 dispatcher, int flags) {
        // The policy and persistOnBackground are fixed; only the persist flag, the dispatcher and
        // bit 8 of flags vary the result.
        CoreHelper policy = CoreHelper.POLICY_TWENTY_NINE;
        boolean persistOnBackground = true;
        // Bit 8 replaces the given dispatcher: flags 8 or 12 give CoroutineDispatcher2.DEFAULT,
        // flags 4 keeps the one passed in.
        CoroutineDispatcher2 dispatcherValue = ((flags & 8) != 0) ? CoroutineDispatcher2.DEFAULT : dispatcher;
        return new SessionConfig(forcePersist, persistOnBackground, policy, dispatcherValue, DefaultScope.INSTANCE);
    }

    /**
     * True only when the default display (id 0) reports HDR and lists Dolby Vision among its
     * supported HDR types; a missing display manager, display or capabilities object gives false.
     */
    public static boolean isHdrTypeSupported(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService("display");
        Display display = displayManager != null ? displayManager.getDisplay(0) : null;
        if (display == null || !display.isHdr()) return false;
        Display.HdrCapabilities config = display.getHdrCapabilities();
        if (config == null) return false;
        int[] types = config.getSupportedHdrTypes();
        for (int type : types) {
            if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) return true;
        }
        return false;
    }

    /**
     * Returns a list in which invalid coordinates are filled from the nearest valid point, or the
     * shared empty list when no point is valid. An empty input is returned as the same object.
     */
    public static List fillGapsInList(ArrayList list) {
        if (list.isEmpty()) {
            return (List) list;
        }
        // Every point is copied into a new TrackPoint, so filling below changes only the copies
        // and never the caller's points.
        ArrayList<TrackPoint> pointList = new ArrayList<TrackPoint>(CollectionSizeUtils.collectionSizeOrDefault(10, list));
        for (TrackPoint point : (ArrayList<TrackPoint>) list) {
            pointList.add(new TrackPoint(point.latitude, point.longitude, point.correctedLatitude, point.correctedLongitude,
                    point.timestamp, point.speed, point.bearing, point.altitude));
        }
        // Forward fill
        TrackPoint lastValid = null;
        // Forward pass: an invalid point takes the raw and corrected coordinates of the nearest
        // earlier valid point. Timestamp, speed, bearing and altitude are left untouched. Points
        // before the first valid one stay invalid here.
        for (TrackPoint point : pointList) {
            if (!CharsetUtils.isValidLocation(point.latitude, point.longitude)) {
                if (lastValid != null) {
                    point.latitude = lastValid.latitude;
                    point.longitude = lastValid.longitude;
                    point.correctedLatitude = lastValid.correctedLatitude;
                    point.correctedLongitude = lastValid.correctedLongitude;
                }
            } else {
                lastValid = point;
            }
        }
        // Backward fill
        lastValid = null;
        // Backward pass: fills the leading invalid points from the nearest later valid point. For
        // [invalid A, valid B, invalid C, valid D], the forward pass gives C the values of B and
        // this pass gives A the values of B.
        for (int i = pointList.size() - 1; i >= 0; i--) {
            TrackPoint point = pointList.get(i);
            if (!CharsetUtils.isValidLocation(point.latitude, point.longitude)) {
                if (lastValid != null) {
                    point.latitude = lastValid.latitude;
                    point.longitude = lastValid.longitude;
                    point.correctedLatitude = lastValid.correctedLatitude;
                    point.correctedLongitude = lastValid.correctedLongitude;
                }
            } else {
                lastValid = point;
            }
        }
        // Keep the list only if at least one entry is valid
        if (!pointList.isEmpty()) {
            // If both passes found nothing valid, every point is still invalid and the empty list
            // is returned instead.
            for (TrackPoint point : pointList) {
                if (CharsetUtils.isValidLocation(point.latitude, point.longitude)) {
                    return pointList;
                }
            }
        }
        return EmptyListHolder.INSTANCE;
    }

    public static final ResolvedValue getResolvedValue(DescriptorResolver descriptorResolver, ResolverKey resolverKey, ResolverContext resolverContext) {
        // getClass() serves as a null check on key and context, throwing NullPointerException
        // before the resolver is asked.
        resolverKey.getClass();
        resolverContext.getClass();
        ResolvedPair resolvedPair = descriptorResolver.resolve(resolverKey, resolverContext);
        if (resolvedPair != null) {
            // Only the second half of the resolved pair is returned; a null pair gives null.
            return (ResolvedValue)resolvedPair.second;
        }
        return null;
    }

    public static final LookaheadScopeDelegate findRootLookahead(LookaheadScopeDelegate delegate) {
        // Climbs from the coordinator's layout node: while the parent has a lookahead root, jump
        // to that root, so the result is the lookahead delegate of the outermost root in the
        // chain.
        LayoutTreeNode node = delegate.coordinator.layoutNode;
        // Climb to the outermost node that still has a lookahead root
        while (true) {
            LayoutTreeNode parent = node.getParentNode();
            if ((parent != null ? parent.lookaheadRoot : null) == null) {
                break;
            }
            node = node.getParentNode().lookaheadRoot;
        }
        // The outer node must be an OuterCoordinator; any other type makes this cast throw
        // ClassCastException.
        return ((OuterCoordinator) node.nodes.outer).getLookaheadDelegate();
    }

    public static final boolean isEmptyRange(CharsetUtils range) {
        return 0L == 0L;
    }

    public static SequenceBuilder createCoroutineContinuation(SuspendBlock block) {
        // The continuation is both receiver and completion of the coroutine.
        // createCoroutineUnintercepted builds it without starting it, so block runs only when
        // nextStep is first resumed.
        SequenceBuilder continuation = new SequenceBuilder();
        continuation.nextStep = IntrinsicsKt.createCoroutineUnintercepted(block,continuation,continuation);
        return continuation;
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) when both the permission and its app op allow,
     * PERMISSION_DENIED (-1) when the permission itself is missing or no package can be found for
     * the uid, and -2 when the permission is granted but its app op is not allowed.
     */
    public static int checkAppOpPermission(Context context, String perm) {
        int permMethodResult = -1;
        final int uid = android.os.Process.myUid();
        final int pid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        // The plain permission check comes first, so a denied permission never reaches the app-op
        // checks.
        if (context.checkPermission(perm, pid, uid) != PackageManager.PERMISSION_GRANTED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = AppOpsManager.permissionToOp(perm);
        // Permissions that have no app op are granted by the permission check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (packageName == null) {
            // Without a package name, the first package sharing the uid is used; a uid with no
            // packages gives -1.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return permMethodResult;
            }
            packageName = packages[0];
        }
        // -2 means the permission is granted but its app op is not allowed
        int callingUid = android.os.Process.myUid();
        String callingPkg = context.getPackageName();
        // Both uids come from Process.myUid, so the branch depends on the package name: a package
        // found through the uid lookup does not equal the null name from the context, and goes to
        // the proxy-op check.
        if (callingUid == uid && Objects.equals(callingPkg, packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int mode = 1;
                int appCallingUid = Binder.getCallingUid();
                // Binder.getCallingUid returns this process's own uid outside a binder call. A
                // missing AppOpsManager counts as mode 1, which is not MODE_ALLOWED and so gives
                // -2.
                mode = (appOpsManager == null) ? 1 : appOpsManager.checkOpNoThrow(op, appCallingUid, packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    // The op must be allowed twice, for the calling uid and then for this uid
                    // under the context's op package name; only when both allow is 0 returned.
                    String callingAttributionTag = PackageHelper.getOpPackageName(context);
                    mode = (appOpsManager == null) ? 1 : appOpsManager.checkOpNoThrow(op, uid, callingAttributionTag);
                }
                int result = mode;
                return result != AppOpsManager.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
            } else {
                int result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
                return result != AppOpsManager.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
            }
        } else {
            int result = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            return result != AppOpsManager.MODE_ALLOWED ? -2 : PackageManager.PERMISSION_GRANTED;
        }
    }

    public static Map getIntegerMapFromBundle(Bundle bundle, String key) {
        // The stored value must be a Map; any other serializable throws ClassCastException here,
        // while an absent key gives the shared empty map.
        final Map serializable = (Map) bundle.getSerializable(key);
        if (serializable == null) {
            return (Map)EmptyMap.INSTANCE;
        }
        final HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        final Set entrySet = serializable.entrySet();
        for (final Object next : entrySet) {
            // Entries with a null key or value are dropped rather than copied; a non-Integer key
            // or value throws ClassCastException.
            if (next != null && ((Map.Entry)next).getKey() != null && ((Map.Entry)next).getValue() != null) {
                map.put((Integer)((Map.Entry)next).getKey(), (Integer)((Map.Entry)next).getValue());
            }
        }
        // The copy is returned read-only, so callers cannot change it.
        return Collections.unmodifiableMap((Map<? extends Integer, ? extends Integer>)map);
    }

    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the descriptor and the stream once the mapping is made; an NIO
        // mapping stays valid after its channel is closed, so the returned buffer can still be
        // read.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel ch = in.getChannel();
                long size = ch.size();
                // The whole file is mapped read-only from offset 0; an IOException while opening
                // or mapping gives null.
                return ch.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public abstract void setCheckedFlag(boolean checked);

    public abstract void setEnabled(boolean enabled);

    public abstract void setFloatValue(Object target, float value);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public abstract InputFilter[] filterInputs(InputFilter[] filters);

    public abstract float getFloatValue(Object target);

    public abstract boolean isEnabled();

    public static ServiceInterface newServiceInstance() {
        // loaderClass is filled lazily, so a class assigned before the first call is kept and
        // DefaultServiceImpl is only the default.
        if (loaderClass == null) {
            loaderClass = DefaultServiceImpl.class;
        }
        ServiceInterface service = null;
        try {
            // Each call makes a new instance through the no-argument constructor; reflection
            // failures are printed and null is returned.
            service = (ServiceInterface) loaderClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * Synchronised on the class so concurrent callers share one search. Both the thread and the
     * loader are cached in AppUtils2's static fields; because the null check only skips work when
     * a loader was found, a null loader is looked up again on the next call, while the thread is
     * not searched for again.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        ClassLoader dynamiteClassLoader = AppUtils2.dynamiteClassLoader;
        if (dynamiteClassLoader != null) {
            return dynamiteClassLoader;
        }
        Thread dynamiteThread = AppUtils2.dynamiteThread;
        if (dynamiteThread == null) {
            dynamiteThread = findDynamiteThread();
            AppUtils2.dynamiteThread = dynamiteThread;
        }
        if (dynamiteThread != null) {
            // The thread is locked while its context class loader is read; a SecurityException is
            // logged and leaves the loader null.
            synchronized (dynamiteThread) {
                try {
                    dynamiteClassLoader = dynamiteThread.getContextClassLoader();
                } catch (SecurityException ex) {
                    android.util.Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + ex.getMessage());
                }
            }
        }
        AppUtils2.dynamiteClassLoader = dynamiteClassLoader;
        return dynamiteClassLoader;
    }

    /**
     * Finds a thread named "GmsDynamite" in a "dynamiteLoader" group under the main thread's
     * group, creating the group and starting a new LoaderThread when either is missing. The whole
     * search runs while holding the lock on Void.class.
     */
    private static Thread findDynamiteThread() {
        ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (mainGroup == null) {
            return null;
        }
        synchronized (Void.class) {
            Thread dynamiteThread = null;
            try {
                ThreadGroup dynamiteLoaderGroup = null;
                ThreadGroup[] toplevelGroups = new ThreadGroup[mainGroup.activeGroupCount()];
                mainGroup.enumerate(toplevelGroups);
                for (ThreadGroup group : toplevelGroups) {
                    if ("dynamiteLoader".equals(group.getName())) {
                        dynamiteLoaderGroup = group;
                        break;
                    }
                }
                if (dynamiteLoaderGroup == null) {
                    dynamiteLoaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                }
                Thread[] threads = new Thread[dynamiteLoaderGroup.activeCount()];
                dynamiteLoaderGroup.enumerate(threads);
                for (Thread t : threads) {
                    if ("GmsDynamite".equals(t.getName())) {
                        dynamiteThread = t;
                        break;
                    }
                }
                if (dynamiteThread != null) {
                    return dynamiteThread;
                }
                // The new thread gets a null context class loader before it starts, so a thread
                // created here reports null to getDynamiteClassLoader until its loader is set.
                dynamiteThread = new LoaderThread(dynamiteLoaderGroup, "GmsDynamite");
                dynamiteThread.setContextClassLoader(null);
                dynamiteThread.start();
            }
            catch (SecurityException ex2) {
                // On a SecurityException the failure is logged and whatever thread was found so
                // far, possibly null, is returned.
                String message = String.valueOf(ex2.getMessage());
                android.util.Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + message);
            }
            return dynamiteThread;
        }
    }

    /**
     * Binary search over content, which holds newline-ended entries in ascending byte order. The
     * labels from labelIndex on are joined with '.' and compared byte by byte as unsigned values.
     * A matching entry is returned as a string decoded with CharsetHolder.DEFAULT; no match gives
     * null.
     */
    public static String findNamePosition(ByteArrayHolder content, ByteArrayHolder[] labels, int labelIndex) {
        int high = content.size();
        int low = 0;
        // Binary search over newline-separated entries
        while (low < high) {
            int mid = (low + high) / 2;
            // The midpoint is walked back to the previous newline, or to -1 for the first entry,
            // so start is the first byte of a whole entry.
            while (mid > -1 && content.getByte(mid) != '\n') {
                mid--;
            }
            int start = mid + 1;
            // The scan starts at offset 1, so every entry is taken to be at least one byte long
            // before its newline.
            int end = 1;
            while (content.getByte(start + end) != '\n') {
                end++;
            }
            int lineEnd = start + end;
            int entryLength = lineEnd - start;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelByteIndex = 0;
            int entryByteIndex = 0;
            int compareResult;
            while (true) {
                int labelByte;
                // A '.' is fed between labels without reading a label byte; at the label change
                // labelByteIndex is set to -1 so the shared increment brings it to 0 for the next
                // label's first byte.
                if (expectDot) {
                    labelByte = '.';
                    expectDot = false;
                } else {
                    labelByte = labels[currentLabel].getByte(labelByteIndex) & 0xff;
                }
                int entryByte = content.getByte(start + entryByteIndex) & 0xff;
                compareResult = labelByte - entryByte;
                if (compareResult != 0) {
                    break;
                }
                entryByteIndex++;
                labelByteIndex++;
                if (entryByteIndex == entryLength) {
                    break;
                }
                if (labels[currentLabel].size() != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                labelByteIndex = -1;
                expectDot = true;
            }
            // A positive difference means the name sorts after this entry, so the search continues
            // past lineEnd; a negative one moves high down to the entry's start.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = lineEnd + 1;
                    continue;
                }
                // On an equal prefix, the lengths left on each side decide: more label bytes means
                // search after, equal means a match, fewer means search before.
                int entryBytesLeft = entryLength - entryByteIndex;
                int labelBytesLeft = labels[currentLabel].size() - labelByteIndex;
                for (int i = currentLabel + 1; i < labels.length; i++) {
                    labelBytesLeft += labels[i].size();
                }
                if (labelBytesLeft >= entryBytesLeft) {
                    if (labelBytesLeft <= entryBytesLeft) {
                        // Worked case: content "com\nnet\n" and labels ["com"]. The first probe
                        // lands on "net", where 'c' minus 'n' is negative, so high becomes 3. The
                        // second probe walks back to -1, reads "com", finds both sides used up and
                        // returns "com".
                        return content.substring(start, entryLength + start).string(CharsetHolder.DEFAULT);
                    }
                    low = lineEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }

}
