package unnamed

/** The input that [chainedSuspendLambda] passes on to [ChainedSuspendHost.execute]; no member of it is called. */
interface ChainedInput
