/*
 * Lets LifecycleOwner be written as ViewLifecycleOwner; both name one type.
 */
package unnamed

typealias ViewLifecycleOwner = androidx.lifecycle.LifecycleOwner
