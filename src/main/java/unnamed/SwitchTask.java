/*
 * Runs one of several unrelated UI and device actions, chosen by a byte `kind` fixed at
 * construction, with `first` and `second` cast to the types that branch expects. The branches
 * update a loading dialog's text, request location permission from two connection screens, decide
 * what to do after a location permission result, mark a failed map provider, fan socket status and
 * connection changes out to page listeners, fit an osmdroid map to trace points, and save an image
 * file to the album. Each branch returns `kotlin.Unit.INSTANCE`, so callers get no result through
 * `invoke`. Kinds without a branch do nothing.
 */
package unnamed;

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
import java.util.Map;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;

public final class SwitchTask implements Task {
    /**
     * Selects the branch in `invoke`; it is never changed after construction.
     */
    public final byte kind;
    /**
     * Meaning and type depend on `kind`, for example a fragment for 0, a view model for 3 or a
     * point list for 16; a mismatched pair fails with a ClassCastException in `invoke`.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, second, kind, unlike the field order.
     */
    public SwitchTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Casts the two operands for the selected kind, performs that action and returns Unit; only
     * kinds 0, 1, 2, 3, 5, 13, 14, 16 and 17 have branches.
     */
    @Override // unnamed.Task
    public final Object invoke() {
        byte kind = this.kind;
        long delta = 0;

        switch (kind) {
            case 0:
                BaseFragment baseFragment = (BaseFragment) this.first;
                String description = (String) this.second;
                LoadingDialogController loadingDialogController = baseFragment.loader;
                // Without a loader the new description is dropped and nothing else happens.
                if (loadingDialogController != null) {
                    loadingDialogController.setDescription(description);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                BaseBindingFragment guideFragment = (ConnectGuideFragment) this.first;
                FragmentActivity guideActivity = (FragmentActivity) this.second;
                Logger2.log(3, "ConnectGuideFragment", "location permission rationale confirm");
                ConnectGuideViewModel connectGuideViewModel = (ConnectGuideViewModel) guideFragment.getViewModel();
                Logger2.info("\u5f15\u5bfc\u9875\uff1a\u5b9a\u4f4d\u6743\u9650\u8bf4\u660e\u5df2\u786e\u8ba4\uff0c\u7533\u8bf7\u7cfb\u7edf\u6743\u9650", connectGuideViewModel.tag);
                // Requests fine and coarse location together; the outcome is handled by a
                // ChainedTask of kind 26 that holds this view model and activity.
                XXPermissions.with(guideActivity).permissions(CollectionUtils.asList(new IPermission[]{PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission()})).description(new PermissionDescriptionBase()).interceptor(PermissionEndInterceptor.ALTERNATE_INSTANCE).request(new ChainedTask(connectGuideViewModel, guideActivity, (byte) 26));
                return kotlin.Unit.INSTANCE;
            case 2:
                BaseBindingFragment managerFragment = (ConnectManagerFragment) this.first;
                FragmentActivity managerActivity = (FragmentActivity) this.second;
                Logger2.log(3, "ConnectManagerFragment", "location permission rationale confirm");
                ConnectManagerViewModel connectManagerViewModel = (ConnectManagerViewModel) managerFragment.getViewModel();
                Logger2.info("\u5b9a\u4f4d\u6743\u9650\u8bf4\u660e\u5df2\u786e\u8ba4\uff0c\u7533\u8bf7\u7cfb\u7edf\u6743\u9650", connectManagerViewModel.logTag);
                // Same request as kind 1, but with the default interceptor instance and a
                // ChainedTask of kind 27.
                XXPermissions.with(managerActivity).permissions(CollectionUtils.asList(new IPermission[]{PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission()})).description(new PermissionDescriptionBase()).interceptor(PermissionEndInterceptor.DEFAULT_INSTANCE).request(new ChainedTask(connectManagerViewModel, managerActivity, (byte) 27));
                return kotlin.Unit.INSTANCE;
            case 3:
                ConnectManagerViewModel managerViewModel = (ConnectManagerViewModel) this.first;
                FragmentActivity permissionActivity = (FragmentActivity) this.second;
                List locationPermissions = CollectionUtils.asList(new IPermission[]{PermissionLists.getAccessFineLocationPermission(), PermissionLists.getAccessCoarseLocationPermission()});
                // Both location permissions must be granted; one missing sends the code to the
                // denial handling below.
                if (XXPermissions.isGrantedPermissions(permissionActivity, locationPermissions)) {
                    // Resets the retry count on success so later denials are counted from zero
                    // again.
                    managerViewModel.retryCount = 0;
                    Logger2.info("\u5b9a\u4f4d\u6743\u9650\u5df2\u6388\uff0c\u7ee7\u7eed initDeviceInfo", managerViewModel.logTag);
                    managerViewModel.connectIfNeeded();
                } else {
                    boolean permanent = XXPermissions.isDoNotAskAgainPermissions(permissionActivity, locationPermissions);
                    // Stops asking once the system will not show its dialog or two attempts have
                    // been counted, for example retryCount 2 with permanent false, and flags the
                    // Wi-Fi screen instead. This branch itself never increments retryCount.
                    if (permanent || managerViewModel.retryCount >= 2) {
                        Logger2.info("\u5b9a\u4f4d\u4e0d\u518d\u5f39\u7cfb\u7edf\u6846 permanent=" + permanent + " denyCount=" + managerViewModel.retryCount + " \u2192 \u53bb\u6388\u6743\u5f39\u6846", managerViewModel.logTag);
                        managerViewModel.openWifiLive.setValue(Boolean.TRUE);
                    } else {
                        boolean dialogAlreadyShowing = managerViewModel.locationDialogShown;
                        if (dialogAlreadyShowing) {
                            Logger2.info("\u5b9a\u4f4d\u6743\u9650\u8bf4\u660e\u5f39\u7a97\u5df2\u6302\u8d77\uff0c\u5ffd\u7565\u91cd\u590d\u89e6\u53d1", managerViewModel.logTag);
                        } else {
                            // Set before posting so a second trigger while the dialog is up is
                            // only logged; nothing in this class clears the flag.
                            managerViewModel.locationDialogShown = true;
                            Logger2.info("\u5b9a\u4f4d\u672a\u6388\u6743 \u2192 \u6743\u9650\u8bf4\u660e\u5f39\u7a97", managerViewModel.logTag);
                            managerViewModel.permissionLive.setValue(Boolean.TRUE);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                GpsTraceMapEmbedView gpsTraceMapEmbedView = (GpsTraceMapEmbedView) this.first;
                MapProvider mapProvider = (MapProvider) this.second;
                // Acts only for the provider still selected on the view and only once; a late
                // callback for a provider the user has since switched away from is ignored.
                if (!gpsTraceMapEmbedView.providerRejected && gpsTraceMapEmbedView.provider == mapProvider) {
                    // Tears down the failed renderer and empties the host before marking the
                    // provider as rejected.
                    gpsTraceMapEmbedView.releaseRenderer();
                    gpsTraceMapEmbedView.mapHost.removeAllViews();
                    MapProviderInfo providerInfo = MapProviderRegistry.findInfo(mapProvider);
                    // Uses the registry label when one exists, otherwise the provider's `name()`.
                    String providerLabel = providerInfo != null ? providerInfo.getLabel() : null;
                    if (providerLabel == null) {
                        providerLabel = mapProvider.name();
                    }
                    Logger2.log(5, "GpsTraceMapEmbed", providerLabel + "地图初始化失败，保留用户选择并展示切换入口");
                    // With the flag set, repeated calls for the same provider fall through the
                    // check above and do nothing.
                    gpsTraceMapEmbedView.providerRejected = true;
                    gpsTraceMapEmbedView.refreshOverlay();
                }
                return kotlin.Unit.INSTANCE;
            case 13:
                NovatekSocketControl novatekSocketControl = (NovatekSocketControl) this.first;
                CommandResponse commandResponse = (CommandResponse) this.second;
                String status = commandResponse.status;
                kotlin.Unit msgUnit = kotlin.Unit.INSTANCE;
                // Every registered page listener gets the same response; the map key is used only
                // when logging a failure.
                for (Map.Entry entry : novatekSocketControl.listeners.entrySet()) {
                    String page = (String) entry.getKey();
                    StatusListener listener = (StatusListener) entry.getValue();
                    Object result = msgUnit;
                    // The try is per listener, so one listener that throws does not keep later
                    // ones from being notified.
                    try {
                        // Only command "3020" with a non-null status is dispatched; other commands
                        // run the loop without calling any listener.
                        if (java.util.Objects.equals(commandResponse.command, "3020") && status != null) {
                            switch (status) {
                                case "1":
                                    // Statuses "1" and "2" set stream mode on and off with the
                                    // second flag false, while "11" and "12" do the same with it
                                    // true.
                                    listener.setStreamMode(true, false);
                                    break;
                                case "2":
                                    listener.setStreamMode(false, false);
                                    break;
                                case "3":
                                case "6":
                                    Logger2.log(5, "NovatekSocketControl", "socket offline status=" + status);
                                    listener.onOffline();
                                    break;
                                case "4":
                                    listener.onRecordStatusChanged(true);
                                    break;
                                case "5":
                                    listener.onRecordStatusChanged(false);
                                    break;
                                case "8":
                                    listener.onReady();
                                    break;
                                case "9":
                                case "10":
                                case "-7":
                                case "-8":
                                    listener.onSdStatusChanged(status == null ? "" : status);
                                    break;
                                case "11":
                                    listener.setStreamMode(true, true);
                                    break;
                                case "12":
                                    listener.setStreamMode(false, true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Throwable failure) {
                        // The Throwable is wrapped as a failure result so it can be logged below
                        // instead of propagating.
                        result = ResultUtils.createFailure(failure);
                    }
                    Throwable error = ResultUtils.getError(result);
                    if (error != null) {
                        // The message names the page key of the listener that failed.
                        Logger2.logError(LogFormatter2.join("msg notify page=", page, ": ", error.getMessage()), "NovatekSocketControl", error);
                    }
                }
                return msgUnit;
            case 14:
                NovatekSocketControl novatekControl = (NovatekSocketControl) this.first;
                ConnectionState novatekState = (ConnectionState) this.second;
                kotlin.Unit novatekUnit = kotlin.Unit.INSTANCE;
                // Each listener runs in isolation, as in kind 13: a Throwable it throws is logged
                // with its page key and the loop moves on.
                for (Map.Entry entry : novatekControl.listeners.entrySet()) {
                    String page = (String) entry.getKey();
                    StatusListener listener = (StatusListener) entry.getValue();
                    Object result = novatekUnit;
                    try {
                        // Every listener receives the same state object.
                        listener.onConnectionStateChanged(novatekState);
                    } catch (Throwable failure) {
                        result = ResultUtils.createFailure(failure);
                    }
                    Throwable error = ResultUtils.getError(result);
                    if (error != null) {
                        Logger2.logError(LogFormatter2.join("state notify page=", page, ": ", error.getMessage()), "NovatekSocketControl", error);
                    }
                }
                return novatekUnit;
            case 16:
                ArrayList points = (ArrayList) this.first;
                MapView mapView = (MapView) this.second;
                try {
                    // A single point cannot form a useful bounding box, so the map centres on it
                    // at zoom 17.
                    if (points.size() == 1) {
                        mapView.getController().setZoom(17.0);
                        mapView.getController().setCenter((IGeoPoint) kotlin.collections.CollectionsKt.last(points));
                    } else {
                        BoundingBox bounds = BoundingBox.fromGeoPoints(points);
                        int minSide = Math.min(mapView.getWidth(), mapView.getHeight());
                        // Padding scales with the smaller map side; unmeasured views get a fixed value.
                        int padding;
                        // Width or height is zero or less before the view is measured, so a fixed
                        // 80 is used.
                        if (minSide <= 0) {
                            padding = 80;
                        } else {
                            // 18% of the smaller side, clamped to 72..220: a 1000 px side gives
                            // 180, 300 px gives 54 raised to 72, and 2000 px gives 360 capped at
                            // 220.
                            padding = kotlin.ranges.RangesKt.coerceIn((int) (minSide * 0.18F), 72, 220);
                        }
                        // Fits the bounds without animation, leaving `padding` pixels around the
                        // trace.
                        mapView.zoomToBoundingBox(bounds, false, padding);
                        Logger2.log(3, "OsmMapTrace", "OSM fitBounds padding=" + padding + " size=" + mapView.getWidth() + "x" + mapView.getHeight() + " points=" + points.size());
                    }
                } catch (Exception fitFailure) {
                    Logger2.log(5, "OsmMapTrace", "OSM fitBounds \u5931\u8d25: " + fitFailure.getMessage());
                    mapView.getController().setZoom(17.0);
                    mapView.getController().setCenter((IGeoPoint) kotlin.collections.CollectionsKt.last(points));
                }
                return kotlin.Unit.INSTANCE;
            case 17:
                kotlin.jvm.functions.Function1 mapper = (kotlin.jvm.functions.Function1) this.first;
                File file = (File) this.second;
                Object saveResult;
                try {
                    // True only when the album save returns a non-null value; a bitmap load or
                    // save error is caught and wrapped instead.
                    saveResult = com.blankj.utilcode.util.ImageUtils.save2Album(com.blankj.utilcode.util.ImageUtils.getBitmap(file), android.graphics.Bitmap.CompressFormat.PNG) != null;
                } catch (Throwable saveFailure) {
                    saveResult = new FailureWrapper(saveFailure);
                }
                Boolean fallback = Boolean.FALSE;
                Object saved = saveResult;
                // Turns a failure into false so the cast and the callback below always get a
                // Boolean.
                if (saveResult instanceof FailureWrapper) {
                    saved = fallback;
                }
                LogFormatter2.logValue("syncImage ok=", 4, "PlayerFileActions", ((Boolean) saved).booleanValue());
                // Only success shows a toast; a failure is only logged.
                if (((Boolean) saved).booleanValue()) {
                    AppUtils2.showLongToastRes(R.string.file_save_as_succes);
                }
                // The callback runs in both cases and receives the final success flag.
                mapper.invoke(saved);
                return kotlin.Unit.INSTANCE;
            // Unhandled kinds skip every cast and just return Unit.
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
