package unnamed

/** Resolves named elements and attributes while a document is read. */
interface Resolver {
    fun onAttributeChanged(key: ClassName, value: Any?)

    fun onPending(sourceKey: ClassName, dispatcher: ResolverKey, target: ClassName)

    fun onEventWith(key: ClassName, payload: ArrayType)

    fun findAdapter(key: ResolverKey, name: ClassName): Resolver?

    fun createHandlerFor(key: ClassName): ElementHandler?
}
