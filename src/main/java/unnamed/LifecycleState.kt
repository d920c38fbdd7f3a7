/*
 * Another name for Lifecycle.State, the ordered states from DESTROYED up to RESUMED.
 */
package unnamed

typealias LifecycleState = androidx.lifecycle.Lifecycle.State
