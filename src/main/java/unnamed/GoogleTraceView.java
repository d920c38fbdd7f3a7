package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a trace on a Google Maps MapView, with a car marker that follows the playback time. The
 * map arrives asynchronously; a trace bound before it is drawn in onMapReady. A failure to create
 * or draw the map runs the listener once.
 */
public final class GoogleTraceView implements PlaybackView, OnMapReadyCallback {

    public final Context context;
    public final Task listener;

    public GpsTrace trace = new GpsTrace();
    public List<GeoCoordinate> points = new ArrayList<>();
    public MapView mapView;
    public GoogleMap map;
    public Marker carMarker;
    public long playTimeMs;
    public boolean viewFailed;

    public GoogleTraceView(Context context, Task listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView() {
        try {
            MapView view = new MapView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.onCreate(null);
            view.getMapAsync(this);
            mapView = view;
            return view;
        } catch (Exception e) {
            ErrorLog.report("创建 Google MapView 失败: ", e.getMessage(), e, "GoogleMapTrace");
            fail();
            return new View(context);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        drawTrace();
    }

    @Override
    public void setCallback(GpsTrace trace) {
        this.trace = trace;
        ArrayList<GeoCoordinate> list = new ArrayList<>();
        if (trace.isDrawable()) {
            for (Object point : trace.points) {
                list.add(new GeoCoordinate(((TraceSample) point).latitude, ((TraceSample) point).longitude));
            }
        }
        points = list;
        drawTrace();
    }

    @Override
    public void seekTo(long positionMs) {
        playTimeMs = positionMs;
        TraceFrame frame = LatLngCache.frameAt(positionMs, points, 0.0, BearingMode.NORTH_CLOCKWISE);
        if (carMarker == null || frame == null) {
            return;
        }
        carMarker.setPosition(new LatLng(frame.position.latitude, frame.position.longitude));
        carMarker.setRotation((float) frame.bearing);
    }

    @Override
    public void onResume() {
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void release() {
        Logger2.log(3, "GoogleMapTrace", "释放 Google 地图轨迹控制器");
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception ignored) {
            }
        }
        mapView = null;
        map = null;
        carMarker = null;
    }

    public void drawTrace() {
        GoogleMap gm = map;
        if (gm == null || points.isEmpty()) {
            return;
        }
        try {
            gm.clear();
            ArrayList<LatLng> line = new ArrayList<>(points.size());
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (GeoCoordinate c : points) {
                LatLng p = new LatLng(c.latitude, c.longitude);
                line.add(p);
                bounds.include(p);
            }
            // A line needs two points; a single point draws only the marker.
            if (line.size() >= 2) {
                gm.addPolyline(new PolylineOptions().addAll(line)
                        .color(context.getColor(com.lornenex.ucam.feature.map.R.color.map_trace_line))
                        .width(context.getResources().getDimension(com.lornenex.core.R.dimen.dp_6)));
            }
            TraceFrame frame = LatLngCache.frameAt(playTimeMs, points, 0.0, BearingMode.NORTH_CLOCKWISE);
            carMarker = gm.addMarker(new MarkerOptions()
                    .position(new LatLng(frame.position.latitude, frame.position.longitude))
                    .rotation((float) frame.bearing)
                    .anchor(0.5f, 0.5f)
                    .flat(true)
                    .icon(BitmapDescriptorFactory.fromResource(com.lornenex.ucam.feature.map.R.mipmap.ic_map_car)));
            int padding = (int) context.getResources().getDimension(com.lornenex.core.R.dimen.dp_6) * 4;
            gm.setOnMapLoadedCallback(() -> gm.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding)));
        } catch (Exception e) {
            ErrorLog.report("绘制 Google 地图轨迹失败: ", e.getMessage(), e, "GoogleMapTrace");
            fail();
        }
    }

    private void fail() {
        if (!viewFailed) {
            viewFailed = true;
            listener.invoke();
        }
    }
}
