/*
 * Draws a vehicle trace on a Baidu map and moves a car marker along it as playback time changes.
 * The host calls getView to start the SDK once and build the MapView, then binds a GpsTrace
 * through setCallback. refreshPoints converts the trace into cached drawing coordinates, and
 * drawTrace turns them into a polyline, a car marker and a camera fit. seekTo reuses the cached
 * points to interpolate the marker's position and bearing. Camera fitting waits until the map has
 * loaded and the view is measured, and SDK, view or drawing failures invoke the callback only once
 * per controller.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.lornenex.ucam.feature.map.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 百度地图版行车轨迹控制器
 * 职责：
 * 1. 初始化百度地图 并绘制行车轨迹折线
 * 2. 在轨迹上添加汽车标记并按播放进度沿轨迹移动(插值)
 */
public final class BaiduMapTraceController implements PlaybackView {

    private static final String TAG = "BaiduMapTrace";

    public final Context context;
    /**
     * Invoked when the SDK cannot start, the MapView cannot be built or drawing throws.
     * failureNotified guards every call site, and nothing resets it, so it fires at most once per
     * controller.
     */
    public final Task callback;

    public MapView mapView;
    public BaiduMap baiduMap;
    /**
     * The polyline and car marker currently on the map. clearOverlays removes and nulls both
     * before each redraw, so there is never more than one of each.
     */
    public Overlay polylineOverlay;
    public Marker carMarker;

    /**
     * True once getView has built a MapView and false again after release. setCallback draws
     * immediately only while this is true.
     */
    public boolean mapReady;
    /**
     * Reset to false on view creation and on release. While it is false, fitOrDefer parks the
     * camera points in pendingFitPoints instead of moving the camera.
     */
    public boolean mapLoaded;
    /**
     * Set by setCallback and cleared only after drawTrace completes. This lets getView draw a
     * trace that was bound before the map existed, and it stays set if drawing throws.
     */
    public boolean pendingBind;
    public boolean failureNotified;

    /**
     * Converted drawing coordinates, read as GeoCoordinate elsewhere. They stay empty until
     * refreshPoints converts a drawable model, and they are replaced as a whole, never mutated.
     */
    public List points = Collections.emptyList();
    /**
     * LatLng list waiting for the map to load. A later deferral overwrites it, so only the newest
     * fit is kept.
     */
    public ArrayList pendingFitPoints;
    /**
     * Last time passed to seekTo. It is stored even without a map, so drawTrace can place the
     * marker at the current playback position.
     */
    public long playTimeMs;

    /**
     * Identity of the cached points, built as "<trace key>:<point count>:baidu". For example,
     * trace key "a" with 120 points gives "a:120:baidu".
     */
    public String cacheKey = "";

    public final int lineColor;
    public GpsTrace model;
    public final MarkerAnimator markerAnimator;

    /**
     * Starts from an empty NONE trace with all-zero bounds, so model is never null before
     * setCallback. The line colour is resolved from resources once.
     */
    public BaiduMapTraceController(final Context context, final Task onMapCreateFailed) {
        this.context = context;
        this.callback = onMapCreateFailed;
        this.lineColor = context.getColor(R.color.map_trace_line);
        BearingState bearingState = new BearingState();
        bearingState.minLatitude = 0.0;
        bearingState.minLongitude = 0.0;
        bearingState.maxLatitude = 0.0;
        bearingState.maxLongitude = 0.0;
        GpsTrace trace = new GpsTrace();
        trace.cacheKey = "";
        trace.state = TraceStatus.NONE;
        trace.points = Collections.emptyList();
        trace.bounds = bearingState;
        trace.errorMessage = "";
        this.model = trace;
        this.markerAnimator = new MarkerAnimator();
    }

    /**
     * Returns a blank View instead of throwing when the SDK or map cannot be created, so the host
     * always gets something to attach.
     */
    @Override
    public final View getView() {
        Logger.log(4, "BaiduMapTrace", "创建步骤：ensureInitialized 前");
        BaiduMapSdkBootstrap bootstrap = BaiduMapSdkBootstrap.INSTANCE;
        Context context = this.context;
        boolean ready;
        // 百度地图 SDK 只初始化一次
        synchronized (bootstrap) {
            // An SDK that is already initialized skips the ABI check. The flag is set only after
            // all three SDK calls succeed, so a failed attempt is retried on the next getView.
            if (BaiduMapSdkBootstrap.initialized) {
                Logger.log(3, "BaiduMapSdkBootstrap", "百度地图 SDK 已初始化，跳过重复调用");
                ready = true;
            } else if (!NativeAbiSupport.INSTANCE.isSupported(context)) {
                Logger.log(6, "BaiduMapSdkBootstrap", "当前 ABI 不支持百度地图 native");
                ready = false;
            } else {
                try {
                    Logger.log(4, "BaiduMapSdkBootstrap", "开始初始化百度地图 SDK");
                    Context applicationContext = context.getApplicationContext();
                    // Privacy consent is given before initialize, which the Baidu SDK requires.
                    // Setting BD09LL makes every LatLng handed to the map be read as BD09
                    // latitude/longitude.
                    SDKInitializer.setAgreePrivacy(applicationContext, true);
                    SDKInitializer.initialize(applicationContext);
                    SDKInitializer.setCoordType(CoordType.BD09LL);
                    BaiduMapSdkBootstrap.initialized = true;
                    Logger.log(4, "BaiduMapSdkBootstrap",
                            "百度地图 SDK 初始化完成（若底图空白查日志 Authentication Error/201：控制台解禁应用）");
                    ready = true;
                } catch (Exception e) {
                    Logger.error("百度地图 SDK 初始化失败: " + e.getMessage(), "BaiduMapSdkBootstrap", e);
                    ready = false;
                }
            }
        }
        if (!ready) {
            Logger.log(5, "BaiduMapTrace", "创建步骤：百度 SDK 未就绪 → notifyFailed");
            if (!this.failureNotified) {
                this.failureNotified = true;
                this.callback.invoke();
            }
            return new View(this.context);
        }

        Logger.log(4, "BaiduMapTrace", "创建步骤：开始创建百度 MapView");
        try {
            // The new MapView has not loaded yet, and a pending fit from an earlier view would
            // target the wrong map, so both are reset before building.
            this.mapLoaded = false;
            this.pendingFitPoints = null;

            MapView view = new MapView(this.context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            view.showZoomControls(false);
            view.showScaleControl(false);
            this.mapView = view;
            BaiduMap map = view.getMap();
            map.setOnMapLoadedCallback(new MapLoadedListener(this, map, (byte) 0));
            this.baiduMap = map;
            this.mapReady = true;
            Logger.log(4, "BaiduMapTrace", "百度 MapView 就绪 pendingBind=" + this.pendingBind + " playTimeMs=" + this.playTimeMs);

            // Draws right away if a trace was bound before the map existed (pendingBind). It also
            // draws if the retained model is still drawable, for example when the view is rebuilt
            // after release.
            if (this.pendingBind || this.model.isDrawable()) {
                this.drawTrace();
            }
            return view;
        } catch (Exception e) {
            ErrorLog.logFailure("创建百度 MapView 失败: ", e.getMessage(), e, "BaiduMapTrace");
            if (!this.failureNotified) {
                this.failureNotified = true;
                this.callback.invoke();
            }
            return new View(this.context);
        }
    }

    /**
     * Forwards the lifecycle to the MapView. This does nothing before getView or after release.
     */
    @Override
    public final void onPause() {
        MapView view = this.mapView;
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public final void onResume() {
        MapView view = this.mapView;
        if (view != null) {
            view.onResume();
        }
    }

    /**
     * Cancels the animation and removes overlays while the MapView is still alive, then destroys
     * it. The cache key is cleared so the next bind converts points again. failureNotified is
     * kept.
     */
    @Override
    public final void release() {
        Logger.log(3, "BaiduMapTrace", "释放百度地图轨迹控制器");
        this.markerAnimator.cancel();
        this.clearOverlays();
        this.pendingFitPoints = null;
        this.mapLoaded = false;
        try {
            MapView view = this.mapView;
            if (view != null) {
                view.onDestroy();
            }
        } catch (Exception e) {
            // 销毁失败时忽略
        }
        this.mapView = null;
        this.baiduMap = null;
        this.mapReady = false;
        this.pendingBind = false;
        this.points = Collections.emptyList();
        this.cacheKey = "";
    }

    /**
     * Stores the model and marks it pending. Points are converted now, but drawing waits for
     * getView if no map exists yet.
     */
    @Override
    public final void setCallback(final GpsTrace model) {
        this.model = model;
        this.pendingBind = true;
        // 1. 预计算并缓存绘制用轨迹点
        this.refreshPoints();
        TraceStatus state = model.state;
        int size = model.points.size();
        boolean drawable = model.isDrawable();
        boolean ready = this.mapReady;
        int size2 = this.points.size();
        StringBuilder builder = new StringBuilder("绑定轨迹 state=");
        builder.append(state);
        builder.append(" 点数=");
        builder.append(size);
        builder.append(" 可绘制=");
        ErrorLog.appendFlags(builder, drawable, " mapReady=", ready, " mapPoints=");
        Logger2.log(3, "BaiduMapTrace", builder.append(size2).toString());
        // 2. 地图就绪后 绘制或更新轨迹与汽车位置
        if (this.mapReady) {
            this.drawTrace();
        }
    }

    /**
     * Records the time first, then returns quietly when there is no map or no converted points. An
     * existing marker is animated to the interpolated frame; otherwise a marker is created at that
     * frame.
     */
    @Override
    public final void seekTo(final long timeMs) {
        this.playTimeMs = timeMs;
        if (this.baiduMap != null && !this.points.isEmpty()) {
            // 1. 播放中实时移动 Marker 并同步车头朝向
            double mapRotateDeg = 0.0;
            try {
                BaiduMap map = this.baiduMap;
                if (map != null) {
                    // The map's rotation goes into interpolation so the car's heading can be
                    // compensated for a rotated map. It falls back to 0 if the status cannot be
                    // read.
                    MapStatus mapStatus = map.getMapStatus();
                    if (mapStatus != null) {
                        mapRotateDeg = mapStatus.rotate;
                    }
                }
            } catch (Exception e) {
                // 取不到地图旋转角时按 0 处理
            }
            // 2. 按播放时间插值位置与车头朝向
            LinkedHashMap cache = LatLngCache.cache;
            long timeMs1 = this.playTimeMs;
            List points = this.points;
            BearingMode mode = BearingMode.CCW_BEARING_COMPENSATE;
            // A null result leaves the marker where it is.
            TraceFrame result = LatLngCache.interpolate(timeMs1, points, mapRotateDeg, mode);
            if (result != null) {
                try {
                    GeoCoordinate position = result.position;
                    Marker carMarker = this.carMarker;
                    MarkerAnimator animator = this.markerAnimator;
                    if (carMarker != null) {
                        // 车头朝向已在 LatLngCache.interpolate 内补偿
                        animator.animate(result, new MarkerUpdater(carMarker, (byte) 0));
                        LatLngCache.logAnimateState("BaiduMapTrace", mode, this.playTimeMs, mapRotateDeg, result);
                        return;
                    }
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_car);
                    BaiduMap map = this.baiduMap;
                    Overlay carOverlay;
                    if (map != null) {
                        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(position.latitude, position.longitude)).icon(icon).rotate((float) result.bearing);
                        markerOptions.anchor(0.5F, 0.5F);
                        markerOptions.flat(true);
                        carOverlay = map.addOverlay(markerOptions);
                    } else {
                        carOverlay = null;
                    }
                    // The overlay is kept only if it is a Marker. Otherwise carMarker stays null
                    // and the next seek tries to create it again.
                    this.carMarker = carOverlay instanceof Marker ? (Marker) carOverlay : null;
                    // Aligns the animator's starting state with the newly placed marker, so later
                    // animate calls begin from this position and segment.
                    animator.snapTo(position, result.segment);
                } catch (Exception e) {
                    Logger.log(5, "BaiduMapTrace", "更新播放位置标记失败 timeMs=" + this.playTimeMs + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * Skips work when the key matches and points exist. An empty cache is always rebuilt, even
     * with the same key. For a drawable trace, each raw point passes through the converter in
     * order, producing one output per input.
     */
    public final void refreshPoints() {
        GpsTrace model = this.model;
        String key = model.cacheKey + ":" + model.points.size() + ":baidu";
        if (key.equals(this.cacheKey) && !this.points.isEmpty()) {
            return;
        }
        this.cacheKey = key;
        // 转换为绘制用坐标点列表
        boolean drawable = this.model.isDrawable();
        List publishedPoints = Collections.emptyList();
        if (drawable) {
            GpsTrace trace = this.model;
            ConvertFunction converter = new ConvertFunction((byte) 19);
            if (trace.isDrawable()) {
                Iterable rawPoints = trace.points;
                ArrayList list = new ArrayList<>(trace.points.size());
                publishedPoints = list;
                for (Object raw : rawPoints) {
                    list.add(converter.invoke(raw));
                }
            }
        }
        // Publishes a fresh list instead of filling the old one, so readers never see a
        // half-converted list.
        this.points = publishedPoints;
        Logger2.log(3, "BaiduMapTrace", "百度绘制坐标已缓存 点数=" + publishedPoints.size());
    }

    /**
     * Needs a map and a drawable model, and converts points lazily if the cache is empty. It
     * removes old overlays before the empty check, so a trace that converts to nothing still
     * clears the map.
     */
    public final void drawTrace() {
        BaiduMap map = this.baiduMap;
        if (map == null) {
            Logger.log(5, "BaiduMapTrace", "跳过绘制：BaiduMap 为空");
            return;
        }
        boolean drawable = this.model.isDrawable();
        GpsTrace model = this.model;
        if (!drawable) {
            TraceStatus status = model.state;
            int size = model.points.size();
            Logger.log(5, "BaiduMapTrace", "跳过绘制：轨迹不可绘制 state=" + status + " 点数=" + size);
            return;
        }

        int size = model.points.size();
        int size2 = this.points.size();
        long timeMs = this.playTimeMs;
        Logger.log(4, "BaiduMapTrace",
                LogFormatter2.format(size, size2, "绘制步骤：开始点数=", " mapPoints=", " playTimeMs=") + timeMs);
        if (this.points.isEmpty()) {
            this.refreshPoints();
        }
        this.clearOverlays();

        if (this.points.isEmpty()) {
            Logger.log(5, "BaiduMapTrace", "跳过绘制：转换后坐标为空");
            return;
        }

        int size3 = this.points.size();
        try {
            // 1. 绘制行车轨迹折线(点数>=2)
            boolean hasPolyline = size3 >= 2;
            Iterable gpsPoints = this.points;
            ArrayList<LatLng> mappedPoints = new ArrayList<>(this.points.size());
            for (GeoCoordinate p : (Iterable<GeoCoordinate>) gpsPoints) {
                mappedPoints.add(new LatLng(p.latitude, p.longitude));
            }
            if (hasPolyline) {
                PolylineOptions options = new PolylineOptions().points(mappedPoints);
                Context polylineRef = this.context;
                // Width is the dp_6 dimension times 0.8. For example, 12 px at density 2 gives 9.6
                // px.
                options.width(polylineRef.getResources().getDimension(com.lornenex.core.R.dimen.dp_6) * 0.8f);
                options.color(this.lineColor);
                options.dottedLine(false);
                options.lineJoinType(PolylineOptions.LineJoinType.LineJoinRound);
                options.lineCapType(PolylineOptions.LineCapType.LineCapRound);
                Overlay overlay = map.addOverlay(options);

                this.polylineOverlay = overlay;
            }
            // 2. 计算播放时刻的位置与车头朝向
            double mapRotateDeg = 0.0;
            try {
                BaiduMap aux = this.baiduMap;
                if (aux != null) {
                    MapStatus mapStatus = aux.getMapStatus();
                    if (mapStatus != null) {
                        mapRotateDeg = mapStatus.rotate;
                    }
                }
            } catch (Exception e) {
                mapRotateDeg = 0.0;
            }
            LinkedHashMap cache = LatLngCache.cache;
            long playTimeMs = this.playTimeMs;
            List framePoints = this.points;
            BearingMode mode = BearingMode.CCW_BEARING_COMPENSATE;
            TraceFrame result = LatLngCache.interpolate(playTimeMs, framePoints, mapRotateDeg, mode);
            // Without an interpolated frame, the marker sits on the first point.
            GeoCoordinate markerPos;
            if (result != null) {
                markerPos = result.position;
            } else {
                markerPos = (GeoCoordinate) this.points.get(0);
            }
            double rotateBd;
            if (result != null) {
                rotateBd = result.bearing;
            } else if (hasPolyline) {
                rotateBd = LatLngCache.bearingBetween((GeoCoordinate) this.points.get(0), (GeoCoordinate) this.points.get(1), mapRotateDeg, mode);
            } else {
                rotateBd = 0.0;
            }
            // 3. 添加汽车标记
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_car);
            MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(markerPos.latitude, markerPos.longitude)).icon(icon).rotate((float) rotateBd);
            markerOptions.anchor(0.5F, 0.5F);
            markerOptions.flat(true);
            Overlay carOverlay = map.addOverlay(markerOptions);
            this.carMarker = carOverlay instanceof Marker ? (Marker) carOverlay : null;
            // Segment index used to seed the animator, which is 0 without a frame.
            int modeValue = result != null ? result.segment : 0;
            this.markerAnimator.snapTo(markerPos, modeValue);
            // 4. 调整地图视野覆盖全部轨迹点
            this.fitOrDefer(map, mappedPoints);
            this.pendingBind = false;
            LatLngCache.cache.remove("BaiduMapTrace");
            // The distance feeds only the detail log below. It comes from the frame if there is
            // one, otherwise from the first segment, otherwise it is 0.
            double bearingCheckRef;
            if (result != null) {
                bearingCheckRef = result.distance;
            } else if (hasPolyline) {
                bearingCheckRef = LatLngCache.distance((GeoCoordinate) this.points.get(0), (GeoCoordinate) this.points.get(1));
            } else {
                bearingCheckRef = 0.0;
            }
            LatLngCache.logDetail("BaiduMapTrace", mode, this.playTimeMs, mapRotateDeg, bearingCheckRef, rotateBd, modeValue);
            Logger.log(4, TAG, "百度轨迹绘制完成 点数=" + this.points.size() + " 折线=" + hasPolyline);
        } catch (Exception e) {
            ErrorLog.logFailure("绘制百度地图轨迹失败: ", e.getMessage(), e, "BaiduMapTrace");
            if (!this.failureNotified) {
                this.failureNotified = true;
                this.callback.invoke();
            }
        }
    }

    /**
     * Does nothing for an empty list or a missing view. Padding is 18% of the view's shorter side,
     * clamped to 72–220. For example, a short side of 600 gives 108, 300 gives 72, 1500 gives 220,
     * and an unmeasured view gets 80. If building the bounds or applying them throws, the camera
     * centres on the first point at zoom 17.
     */
    public final void fitBounds(BaiduMap baiduMap, ArrayList points) {
        if (!points.isEmpty()) {
            View mapView = this.mapView;
            if (mapView != null) {
                try {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (LatLng point : (ArrayList<LatLng>) points) {
                        builder.include(point);
                    }
                    LatLngBounds bounds = builder.build();
                    // 边距按视图短边比例计算 视图尚未测量时用固定值
                    int min = Math.min(mapView.getWidth(), mapView.getHeight());
                    int padding;
                    if (min <= 0) {
                        padding = 80;
                    } else {
                        padding = Math.max(72, Math.min(220, (int) (min * 0.18F)));
                    }
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(bounds, padding, padding, padding, padding));
                    float zoom = -1.0F;
                    try {
                        zoom = baiduMap.getMapStatus().zoom;
                    } catch (Exception e) {
                        // 取不到缩放级别时仅影响日志
                    }
                    Logger.log(3, "BaiduMapTrace",
                            "百度 fitBounds newLatLngZoom padding=" + padding + " zoom=" + zoom + " size=" + mapView.getWidth()
                            + "x" + mapView.getHeight() + " points=" + points.size());
                } catch (Exception e) {
                    Logger.log(5, "BaiduMapTrace", "fitBounds 失败: " + e.getMessage());
                    if (!points.isEmpty()) {
                        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom((LatLng) points.get(0), 17.0F));
                    }
                }
            }
        }
    }

    /**
     * An empty list does nothing, and a map that has not loaded stores the list for later. With a
     * loaded map and a view, the fit runs now if the view has a size; otherwise it is posted to
     * the view's queue, wrapped in FoldLayoutRunnable, to run after layout.
     */
    public final void fitOrDefer(BaiduMap baiduMap, ArrayList points) {
        if (points.isEmpty()) {
            return;
        }
        if (!this.mapLoaded) {
            this.pendingFitPoints = points;
            Logger2.log(3, "BaiduMapTrace", "百度 fitBounds 延后到 onMapLoaded points=" + points.size());
            return;
        }
        View mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        FitBoundsTask task = new FitBoundsTask(this, baiduMap, points, (byte) 1);
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            task.run();
        } else {
            mapView.post(new FoldLayoutRunnable(mapView, task, (byte) 21));
        }
    }

    /**
     * Cancels the animator first so it stops driving a marker that is about to be removed. Both
     * references are nulled even if removal throws.
     */
    public final void clearOverlays() {
        this.markerAnimator.cancel();
        try {
            Overlay polyline = this.polylineOverlay;
            if (polyline != null) {
                polyline.remove();
            }
            Overlay car = this.carMarker;
            if (car != null) {
                car.remove();
            }
        } catch (Exception e) {
            Logger.log(5, "BaiduMapTrace", "清除百度地图覆盖物失败");
        }

        this.polylineOverlay = null;
        this.carMarker = null;
    }
}
