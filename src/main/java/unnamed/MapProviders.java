/*
 * Holds a fixed, ordered list of the map providers offered for selection: Baidu, Google,
 * OpenStreetMap.
 */
package unnamed;

import java.util.List;

public abstract class MapProviders {

    /**
     * // 注解: 为可选的地图提供者（百度/谷歌/OpenStreetMap）。
     */
    public static final List<MapProvider> providers = CollectionUtils.listOf(new MapProvider[]{
            MapProvider.BAIDU,
            MapProvider.GOOGLE,
            MapProvider.OSM
    });
}
