/*
 * Forwards input and block to the host's execute and returns its result.
 */
package unnamed

internal suspend fun ChainedSuspendHost.chainedSuspendLambda(input: ChainedInput, block: SuspendBlock) = execute(input, block)
