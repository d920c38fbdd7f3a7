/*
 * Keeps the provider infos in a mutable list and hands them out sorted by each provider's position
 * in MapProviders.providers, or looks one up by its provider.
 */
package unnamed

/** The map providers the app registers, in [MapProviders.providers] order. */
object MapProviderRegistry {
    @JvmField
    val infos: MutableList<MapProviderInfo> = arrayListOf(BaiduMapProvider.INSTANCE, GoogleMapProvider.INSTANCE, OsmMapProvider.INSTANCE)

    /**
     * sortedBy is stable, and a provider missing from MapProviders.providers gets index -1 and
     * sorts ahead of the rest.
     */
    @JvmStatic
    fun all(): ArrayList<MapProviderInfo> =
        ArrayList(infos.sortedBy { MapProviders.providers.indexOf(it.getProvider()) })

    @JvmStatic
    fun find(provider: MapProvider): MapProviderInfo? = infos.firstOrNull { it.getProvider() == provider }

    @JvmStatic
    fun findInfo(provider: MapProvider): MapProviderInfo? = find(provider)
}
