package unnamed

/** The key a resolver is registered under. */
interface ResolverKey
