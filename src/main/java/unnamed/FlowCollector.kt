package unnamed

/** kotlinx.coroutines' FlowCollector. */
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
