package unnamed

/** Suspend block that hands the captured page request over to [PageLoader.loadData]. */
class LoadDataSuspendLambda(
    val preLoadSize: Long,
    val stripRequest: StripRequest,
    val cb: ItemCallback,
    val preLoadUrls: List<String>
) : suspend (LoaderScope) -> Any? {

    override suspend fun invoke(scope: LoaderScope): Any? {
        // The argument order differs from the constructor: URLs, request, size, callback, then
        // scope.
        return PageLoader.loadData(preLoadUrls, stripRequest, preLoadSize, cb, scope)
    }
}
