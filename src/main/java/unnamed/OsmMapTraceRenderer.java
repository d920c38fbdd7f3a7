/*
 * Draws a GPS trace on an osmdroid MapView as a polyline with a rotated car marker, then keeps the
 * marker in step with playback time. getView creates the map lazily, and setCallback may bind a
 * trace before or after that happens. The pendingBind flag records a bind that still needs
 * drawing, and getView draws it once the map exists. refreshPoints turns trace samples into the
 * cached points list, drawTrace rebuilds the overlays from it, and seekTo moves or creates the
 * marker using frames from LatLngCache. release clears overlays, detaches the map and resets
 * cached state, so a later getView starts fresh.
 */
package unnamed;

import android.util.Log;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.CustomZoomButtonsController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

public final class OsmMapTraceRenderer implements PlaybackView {

    public final Context context;
    public final Task listener;
    public final int traceColor;
    /**
     * Shared by seekTo, drawTrace and clearOverlays; clearOverlays cancels it before overlays are
     * removed, so no animation keeps driving a marker that is gone.
     */
    public final MarkerAnimator markerMover = new MarkerAnimator();

    /**
     * Starts as an empty placeholder trace rather than null, so isDrawable and field reads are
     * valid before setCallback is first called.
     */
    public GpsTrace trace;
    /**
     * Latitude and longitude copies of the trace samples; this stays empty until refreshPoints
     * runs on a drawable trace.
     */
    public List<GeoCoordinate> points;
    /**
     * Key of the trace that points was built from; an empty string forces the next refreshPoints
     * to rebuild.
     */
    public String traceKey = "";

    public MapView mapView;
    public boolean mapReady;
    /**
     * True between setCallback and a successful drawTrace, so a bind made before the map exists is
     * drawn by getView.
     */
    public boolean pendingBind;
    /**
     * Ensures the listener is invoked at most once, whether map creation or drawing fails first.
     */
    public boolean viewFailed;
    /**
     * Last position passed to seekTo, kept even without a map so that drawTrace can place the
     * marker at it later.
     */
    public long playTimeMs;
    /**
     * When this is null, the next seekTo builds a new marker instead of animating the existing
     * one.
     */
    public Marker carMarker;

    public OsmMapTraceRenderer(Context context, Task listener) {
        this.context = context;
        this.listener = listener;
        this.traceColor = context.getColor(com.lornenex.ucam.feature.map.R.color.map_trace_line);
        // Zero bounds and empty lists give the placeholder trace non-null fields throughout.
        BearingState bounds = new BearingState();
        bounds.minLatitude = 0.0;
        bounds.minLongitude = 0.0;
        bounds.maxLatitude = 0.0;
        bounds.maxLongitude = 0.0;
        GpsTrace emptyTrace = new GpsTrace();
        emptyTrace.cacheKey = "";
        emptyTrace.state = TraceStatus.NONE;
        emptyTrace.points = Collections.emptyList();
        emptyTrace.bounds = bounds;
        emptyTrace.errorMessage = "";
        trace = emptyTrace;
        points = Collections.emptyList();
    }

    @Override
    public View getView() {
        Context ctx = context;
        Logger2.log(Log.INFO, "OsmMapTrace", "创建步骤：开始创建 OSM MapView");
        try {
            // Configuration is applied before the MapView is constructed.
            MapTileConfig.initConfig(ctx);
            MapView view = new MapView(ctx);
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            String apiKey = MapTileConfig.loadApiKey(ctx);
            // A missing key only logs a warning, and the map is still created with the empty key.
            if (apiKey.length() == 0) {
                Logger2.log(Log.WARN, "OsmMapTrace",
                        "未配置 com.lornenex.ucam.CARTO_BASEMAP_API_KEY，Carto 底图可能显示水印或拒绝服务");
            }
            // The tile source is given four mirror hosts to fetch raster tiles from.
            view.setTileSource(
                    new CartoVoyagerTileSource(
                            apiKey,
                            new String[] {
                                    "https://a.basemaps.cartocdn.com/rastertiles/voyager/",
                                    "https://b.basemaps.cartocdn.com/rastertiles/voyager/",
                                    "https://c.basemaps.cartocdn.com/rastertiles/voyager/",
                                    "https://d.basemaps.cartocdn.com/rastertiles/voyager/"}));
            view.setMultiTouchControls(true);
            view.setTilesScaledToDpi(true);
            // On-screen zoom buttons are hidden; zooming relies on the multi-touch gestures
            // enabled above, limited to levels 3 to 20.
            view.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER);
            view.setMinZoomLevel(3.0);
            view.setMaxZoomLevel(20.0);

            mapView = view;
            // mapReady is set before drawing because drawTrace returns early when mapView is null.
            mapReady = true;
            Logger2.log(Log.INFO, "OsmMapTrace", "OSM MapView 就绪 pendingBind=" + pendingBind
                    + " tileSource=" + view.getTileProvider().getTileSource().name()
                    + " cartoKey=" + (MapTileConfig.loadApiKey(ctx).length() > 0));

            // Draws when a bind is still pending, or when the current trace is already drawable,
            // for example after a view is recreated.
            if (pendingBind || trace.isDrawable()) {
                drawTrace();
            }
            return view;
        } catch (Exception e) {
            // On failure a blank View is returned, so the caller still gets something to attach,
            // and the listener is notified only the first time.
            ErrorLog.report("创建 OSM MapView 失败: ", e.getMessage(), e, "OsmMapTrace");
            if (!viewFailed) {
                viewFailed = true;
                listener.invoke();
            }
            return new View(ctx);
        }
    }

    @Override
    public void setCallback(GpsTrace trace) {
        this.trace = trace;
        this.pendingBind = true;
        refreshPoints();
        TraceStatus status = trace.state;
        int pointCount = trace.points.size();
        boolean drawable = trace.isDrawable();
        boolean ready = mapReady;
        int mapPointCount = points.size();
        StringBuilder builder = new StringBuilder("绑定轨迹 state=");
        builder.append(status);
        builder.append(" 点数=");
        builder.append(pointCount);
        builder.append(" 可绘制=");
        ErrorLog.appendFlags(builder, drawable, " mapReady=", ready, " mapPoints=");
        Logger2.log(Log.DEBUG, "OsmMapTrace", builder.append(mapPointCount).toString());
        if (mapReady) {
            drawTrace();
        }
    }

    @Override
    public void seekTo(long timeMs) {
        // The time is stored before the early returns so that a later drawTrace uses it even when
        // no marker could be updated now.
        playTimeMs = timeMs;
        if (mapView == null || points.isEmpty()) {
            return;
        }
        LinkedHashMap cache = LatLngCache.cache;
        long t = playTimeMs;
        // A null frame leaves the marker where it is.
        TraceFrame frame = LatLngCache.frameAt(t, points, 0.0, BearingMode.NORTH_CLOCKWISE);
        if (frame == null) {
            return;
        }
        try {
            double bearing = frame.bearing;
            GeoCoordinate pos = frame.position;
            if (carMarker != null) {
                markerMover.animate(frame, new MarkerMoveCallback(carMarker, this));
                long t2 = playTimeMs;
                // The negated bearing is normalised to the range 0 to 360 for the marker; for a
                // bearing of 90, -90 % 360 is -90, and adding 360 gives 270.
                double heading = -bearing % 360.0;
                if (heading < 0) {
                    heading += 360.0;
                }
                // The published frame carries the normalised heading in place of the raw bearing.
                LatLngCache.publish(
                        "OsmMapTrace",
                        BearingMode.NORTH_CLOCKWISE, t2, 0.0,
                        new TraceFrame(pos, heading, frame.distance, frame.segment));
                View v = mapView;
                if (v != null) {
                    v.invalidate();
                }
                return;
            }
            MapView mv = mapView;
            if (mv == null) {
                return;
            }
            // First seek after a draw or clear: a new marker is built with the same anchor, icon
            // and flat rotation that drawTrace uses.
            Marker newMarker = new Marker(mv);
            newMarker.setAnchor(0.5f, 0.5f);
            newMarker.setIcon(context.getDrawable(com.lornenex.ucam.feature.map.R.mipmap.ic_map_car));
            newMarker.setPosition(new GeoPoint(pos.latitude, pos.longitude));
            double rotation = -bearing % 360.0;
            if (rotation < 0) {
                rotation += 360.0;
            }
            newMarker.setRotation((float) rotation);
            newMarker.setFlat(true);
            mv.getOverlays().add(newMarker);
            carMarker = newMarker;
            // Seeds the animator with the starting position, so that later seeks animate from
            // here.
            markerMover.moveTo(pos, frame.segment);
            mv.invalidate();
        } catch (Exception e) {
            Logger2.log(Log.WARN, "OsmMapTrace", "更新播放位置标记失败 timeMs=" + playTimeMs + ": " + e.getMessage());
        }
    }

    @Override
    public void release() {
        Logger2.log(Log.DEBUG, "OsmMapTrace", "释放 OSM 地图轨迹控制器");
        markerMover.cancel();
        clearOverlays();
        if (mapView != null) {
            try {
                mapView.onDetach();
            } catch (Exception ignored) {
            }
        }
        mapView = null;
        mapReady = false;
        pendingBind = false;
        points = Collections.emptyList();
        traceKey = "";
    }

    @Override
    public void onResume() {
        try {
            if (mapView != null) mapView.onResume();
        } catch (Exception e) {
            Logger2.log(Log.WARN, "OsmMapTrace", "OSM MapView onResume: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            if (mapView != null) mapView.onPause();
        } catch (Exception e) {
            Logger2.log(Log.WARN, "OsmMapTrace", "OSM MapView onPause: " + e.getMessage());
        }
    }

    public void refreshPoints() {
        // For example, cacheKey "abc" with 120 samples gives "abc:120:osm"; a changed sample count
        // invalidates the cache even when the key is the same.
        String cacheKey = trace.cacheKey + ":" + trace.points.size() + ":osm";
        // An empty cached list never short-circuits, so a trace that converted to no points is
        // checked again on every call.
        if (cacheKey.equals(traceKey) && !points.isEmpty()) {
            return;
        }
        traceKey = cacheKey;
        List<GeoCoordinate> list = Collections.emptyList();
        if (trace.isDrawable()) {
            GpsTrace tr = trace;
            if (tr.isDrawable()) {
                // The trace's points are treated as TraceSample entries, and only latitude and
                // longitude are copied.
                List<TraceSample> all = (List<TraceSample>) tr.points;
                ArrayList<GeoCoordinate> dest = new ArrayList<>(all.size());
                list = dest;
                for (TraceSample point : all) {
                    dest.add(new GeoCoordinate(point.latitude, point.longitude));
                }
            }
        }
        points = list;
        Logger2.log(Log.DEBUG, "OsmMapTrace", "OSM 绘制坐标已缓存 点数=" + list.size());
    }

    public void clearOverlays() {
        // Cancels the animation first so that it cannot touch a marker that is being removed.
        markerMover.cancel();
        try {
            if (mapView != null) {
                List<Overlay> overlays = mapView.getOverlays();
                // Removes only the overlays for which the DispatchTask3 predicate returns true;
                // any others stay on the map.
                overlays.removeIf(overlay -> (Boolean) new DispatchTask3((byte) 25).invoke(overlay));
                mapView.invalidate();
            }
        } catch (Exception e) {
            Logger2.log(Log.WARN, "OsmMapTrace", "清除 OSM 地图覆盖物失败");
        }
        // Set to null even when removal failed, so the next seekTo builds a fresh marker.
        carMarker = null;
    }

    /**
     * Requires a map and a drawable trace; returning early in either case leaves pendingBind set,
     * so getView or a later bind can try again.
     */
    public void drawTrace() {
        MapView mv = mapView;
        if (mv == null) {
            Logger2.log(Log.WARN, "OsmMapTrace", "跳过绘制：OSM MapView 为空");
            return;
        }
        boolean drawable = trace.isDrawable();
        GpsTrace tr = trace;
        if (!drawable) {
            TraceStatus status = tr.state;
            int n = tr.points.size();
            Logger2.log(Log.WARN, "OsmMapTrace", "跳过绘制：轨迹不可绘制 state=" + status + " 点数=" + n);
            return;
        }
        int size = tr.points.size();
        int size2 = points.size();
        long timeMs = playTimeMs;
        Logger2.log(Log.INFO, "OsmMapTrace", LogFormatter2.format(size, size2, "绘制步骤：开始点数=", " mapPoints=", " playTimeMs=") + timeMs);
        // Fills points when the map was created after setCallback or after release reset the
        // cache.
        if (points.isEmpty()) {
            refreshPoints();
        }
        // Old line and marker overlays are removed before new ones are added, so repeated draws do
        // not stack them.
        clearOverlays();
        if (points.isEmpty()) {
            Logger2.log(Log.WARN, "OsmMapTrace", "跳过绘制：转换后坐标为空");
            return;
        }
        try {
            // 轨迹线
            ArrayList<GeoPoint> osmPoints;
            // A polyline needs at least two points; a single-point trace gets only the car marker.
            boolean polyline = points.size() >= 2;
            {
                Iterable<GeoCoordinate> source = points;
                ArrayList<GeoPoint> converted = new ArrayList<>(points.size());
                for (GeoCoordinate coordinate : source) {
                    converted.add(new GeoPoint(coordinate.latitude, coordinate.longitude));
                }
                osmPoints = converted;
            }

            Context context = this.context;
            {
                if (polyline) {
                    Polyline line = new Polyline();
                    line.getOutlinePaint().setColor(traceColor);
                    line.getOutlinePaint().setStrokeWidth(context.getResources().getDimension(com.lornenex.core.R.dimen.dp_6));
                    line.getOutlinePaint().setAntiAlias(true);
                    line.getOutlinePaint().setStyle(Paint.Style.STROKE);
                    line.getOutlinePaint().setStrokeCap(Paint.Cap.ROUND);
                    line.getOutlinePaint().setStrokeJoin(Paint.Join.ROUND);
                    line.setPoints(osmPoints);
                    mv.getOverlays().add(line);
                }
            }

            LinkedHashMap cache = LatLngCache.cache;
            long t = playTimeMs;
            TraceFrame frame = LatLngCache.frameAt(t, points, 0.0, BearingMode.NORTH_CLOCKWISE);
            // Without a frame for playTimeMs the car sits on the last point and faces from the
            // first point toward the second, or north for a single point.
            GeoCoordinate carPos = (frame != null) ? frame.position : points.get(points.size() - 1);
            double bearing;
            if (frame != null) {
                bearing = frame.bearing;
            } else if (polyline) {
                bearing = LatLngCache.bearingBetween(points.get(0), points.get(1)) % 360.0;
                if (bearing < 0) {
                    bearing += 360.0;
                }
            } else {
                bearing = 0.0;
            }
            double rotation = -bearing % 360.0;
            if (rotation < 0) {
                rotation += 360.0;
            }
            Marker marker = new Marker(mv);
            marker.setAnchor(0.5f, 0.5f);
            marker.setIcon(context.getDrawable(com.lornenex.ucam.feature.map.R.mipmap.ic_map_car));
            marker.setPosition(new GeoPoint(carPos.latitude, carPos.longitude));
            marker.setRotation((float) rotation);
            marker.setFlat(true);
            carMarker = marker;
            mv.getOverlays().add(marker);
            markerMover.moveTo(carPos, (frame != null) ? frame.segment : 0);
            // Runs the SwitchTask at once when the map has a size; otherwise it is posted to run
            // after layout, since a zero-sized view has nothing to fit to.
            if (!osmPoints.isEmpty()) {
                SwitchTask task = new SwitchTask(osmPoints, mv, (byte) 16);
                if (mv.getWidth() > 0 && mv.getHeight() > 0) {
                    task.invoke();
                } else {
                    mv.post(new FoldLayoutRunnable(mv, task, (byte) 21));
                }
            }
            mv.invalidate();
            // pendingBind is cleared only after a successful draw, so a failed draw remains
            // pending.
            pendingBind = false;
            // The previous entry is removed before record, so the record describes this draw.
            LatLngCache.cache.remove("OsmMapTrace");
            double dist = (frame != null) ? frame.distance : 0.0;
            LatLngCache.record(
                    "OsmMapTrace",
                    BearingMode.NORTH_CLOCKWISE,
                    playTimeMs, 0.0, dist, rotation,
                    (frame != null) ? frame.segment : 0);
            Logger2.log(Log.INFO, "OsmMapTrace", "OSM 轨迹绘制完成 点数=" + points.size() + " 折线=" + polyline);
        } catch (Exception e) {
            // Drawing failures go through the same one-time listener path as map creation.
            ErrorLog.report("绘制 OSM 地图轨迹失败: ", e.getMessage(), e, "OsmMapTrace");
            if (!viewFailed) {
                viewFailed = true;
                listener.invoke();
            }
        }
    }

}
