/*
 * Opens path through the resource's loader, hands the opened resource to block and returns block's
 * result. The resource is closed on both the success path and the failure path.
 */
package unnamed

internal class ResourceBlockLambda(
    private val resource: ResourceHandle,
    private val path: String,
    private val block: BlockCallback,
) : BlockCallback {
    /**
     * p1 is ignored; block receives the opened resource instead.
     */
    override fun invoke(p1: Any?): Any? {
        val scopeResult = resource.loader.openResource(path)
        // The opened resource is closed whether the block returns or throws.
        return try {
            block.invoke(scopeResult)
        } catch (ex: Throwable) {
            try {
                throw ex
            } finally {
                CloseableUtil.closeSafely(scopeResult, ex)
            }
        }.apply { CloseableUtil.closeSafely(scopeResult, null) }
    }
}
