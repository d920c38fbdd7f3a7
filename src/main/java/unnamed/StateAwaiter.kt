package unnamed

class StateAwaiter(val db: Database) {
    val adapter = EntityAdapterGroup(2)

    /**
     * Uses query lambda 14 with flags true and false and returns its result unchanged.
     */
    suspend fun awaitReady(): Any? = DatabaseCalls.performSuspending(db, true, false, QueryLambdas(14))
}
