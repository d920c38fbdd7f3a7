/*
 * Requests an HLS playlist for a chosen pathway. loadPlaylistWithPathway appends the pathway id
 * and a throughput estimate as query parameters to the playlist URI, wraps the request in a
 * MediaLoader and hands it to playlistLoader, with loadListener receiving the callbacks. The
 * fields prepared, playlistUri, pathwayState and playlistLoader must be set by other code before
 * that call. createPlaylistLoadEvent turns a loader's data-source stats into a RequestSpec.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Utility class for loading pathway playlist. */
public final class PlaylistPathwayLoader {

  public final DataSourceFactory dataSourceFactory;
  public final TypedHolder loadListener;

  public EventDispatcher timeline;

  public FileListStore playlistLoader;
  public PlaylistHolder playlistHolder;
  public final EventDispatcher2 loaderEventDispatcher;
  public EventDispatcher2 callbackDispatcher;
  public ResolvedPair pathwayState;
  public boolean prepared;
  public Uri playlistUri;

  public PlaylistPathwayLoader(
      DataSourceFactory dataSourceFactory) {
    this.dataSourceFactory = dataSourceFactory;
    // Listener passed with every load request; it keeps a reference back to this loader.
    loadListener = new TypedHolder(this, (byte)26);
    Looper currentLooper = AudioUtil.getLooper();
    // Dispatcher events are posted to a handler on the looper returned by AudioUtil.getLooper at
    // construction time.
    Handler currentHandler = new Handler(currentLooper, null);
    loaderEventDispatcher = new EventDispatcher2(currentHandler);
  }

  public void loadPlaylistWithPathway() {
    // Fails unless prepared. The URI, pathway state and loader must then all be non-null, and the
    // pathway payload must report hasPathway.
    MathUtils3.checkCondition(prepared);
    Uri uri = playlistUri;
    Objects.requireNonNull(uri);
    Uri.Builder playlistUriBuilder = uri.buildUpon();
    Object[] keysAndValues = new Object[4];
    keysAndValues[0] = "_HLS_pathway";
    ResolvedPair pathwayState = this.pathwayState;
    Objects.requireNonNull(pathwayState);
    PathwayPayload pathwayPayload = (PathwayPayload) pathwayState.value;
    MathUtils3.checkCondition(pathwayPayload.hasPathway);
    String pathwayId = pathwayPayload.pathwayId;
    keysAndValues[1] = pathwayId;
    keysAndValues[2] = "_HLS_throughput";
    // Throughput is sent as the string form of the meter's current estimate.
    String throughputString = String.valueOf(pathwayPayload.throughputMeter.estimate());
    keysAndValues[3] = throughputString;

    // Each key and value pair is checked before the parameter map is built.
    ConfigConstants.checkEntry(
        "_HLS_pathway", pathwayId);
    ConfigConstants.checkEntry(
        "_HLS_throughput", throughputString);

    ParamMap queryParams = ParamMap.create(2, keysAndValues, null);

    // Query parameters are appended in sorted key order.
    for (Map.Entry param : new TreeMap<>(queryParams).entrySet()) {
      playlistUriBuilder.appendQueryParameter((String) param.getKey(), (String) param.getValue());
    }

    Map emptyHttpRequestHeaders = Collections.EMPTY_MAP;
    Uri playlistRequestUri = playlistUriBuilder.build();
    Objects.requireNonNull(playlistRequestUri);
    DataSpec dataSpec =
            new DataSpec(
                    playlistRequestUri,
                    0L,
                    1,
                    null,
                    emptyHttpRequestHeaders,
                    0L,
                    -1L,
                    null,
                    0);

    // Each call creates a new data source and loader, so repeated calls issue independent
    // requests.
    MediaLoader mediaLoader = new MediaLoader(
            this.dataSourceFactory.createDataSource(),
            dataSpec,
            8,
            new ChunkParser((byte) 1));

    FileListStore playlistLoader = this.playlistLoader;
    Objects.requireNonNull(playlistLoader);
    playlistLoader.load(mediaLoader, this.loadListener, 0);
  }

  /**
   * Copies bytes loaded, elapsed time and response headers from the loader's data source into the
   * builder. The elapsedRealtimeMs argument seeds the builder but is then replaced by the source's
   * own value, while loadDurationMs is taken from the caller.
   */
  public static RequestSpec createPlaylistLoadEvent(
      MediaLoader mediaLoader, long elapsedRealtimeMs, long loadDurationMs) {
    LoadEventInfoBuilder infoBuilder = new LoadEventInfoBuilder(
        mediaLoader.loadTaskId, mediaLoader.dataSpec, elapsedRealtimeMs);
    LoadStats stats = mediaLoader.dataSource;
    infoBuilder.bytesLoaded = stats.bytesLoaded;
    infoBuilder.elapsedRealtimeMs = stats.elapsedRealtimeMs;
    infoBuilder.loadDurationMs = loadDurationMs;
    infoBuilder.responseHeaders = stats.responseHeaders;
    return new RequestSpec(infoBuilder);
  }
}
