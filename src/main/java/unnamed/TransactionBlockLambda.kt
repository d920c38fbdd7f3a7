/*
 * Runs the mapper only when the coroutine context holds a DispatcherElement; otherwise
 * throwIllegalStateMessage is called, and null follows if it returns.
 */
package unnamed

class TransactionBlockLambda(
    val block: Mapper
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (scope.coroutineContext[DispatcherElement.Key] != null) {
            return block.map()
        }
        ErrorDispatcher.throwIllegalStateMessage("Expected a TransactionElement in the CoroutineContext but none was found.")
        return null
    }
}
