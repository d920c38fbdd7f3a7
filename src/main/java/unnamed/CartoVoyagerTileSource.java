/*
 * Describes an osmdroid XYZ map tile source with zooms 0 to 20 and 256-pixel PNG tiles. Each tile
 * URL gets the API key appended when a key is set.
 */
package unnamed;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

public final class CartoVoyagerTileSource extends XYTileSource {

	public final String apiKey;

	public CartoVoyagerTileSource(String apiKey, String[] hosts) {
		super("CartoVoyager", 0, 20, 256, ".png", hosts, "© OpenStreetMap contributors © CARTO");
		this.apiKey = apiKey;
	}

	@Override
	public final String getTileURLString(long pMapTileIndex) {
		String path = MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex)
				+ this.mImageFilenameEnding;
		String url = this.getBaseUrl() + path;
		String key = this.apiKey;
		// An empty key leaves the URL bare; zoom 3, x 4, y 2 with key k gives the base URL
		// followed by "3/4/2.png?key=k".
		return key.length() == 0 ? url : url + "?key=" + key;
	}
}
