/*
 * Shorter name for a flow collector that accepts values of any type.
 */
package unnamed

typealias EmissionTarget = kotlinx.coroutines.flow.FlowCollector<Any?>
