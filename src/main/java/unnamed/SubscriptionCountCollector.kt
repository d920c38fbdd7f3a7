/*
 * Collects the wrapped subscription count through a StartGateCollector sharing a fresh
 * BooleanHolder, then throws IllegalStateBox(0) if collection returns.
 */
package unnamed

class SubscriptionCountCollector(
    subscriptionCount: MutableSubscriptionCount
) : gl1 {
    val subscriptionCount: SubscriptionCount = subscriptionCount

    override suspend fun a(collector: il1) {
        val guard = BooleanHolder()
        subscriptionCount.a(
            StartGateCollector(guard, collector)
        )
        throw IllegalStateBox(0)
    }
}
