package unnamed

/** Host of the execute call that [chainedSuspendLambda] passes its input and block on to. */
interface ChainedSuspendHost {
    suspend fun execute(input: ChainedInput, block: SuspendBlock): Any?
}
