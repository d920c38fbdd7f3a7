/*
 * Another name for AndroidX LifecycleRegistry, the mutable Lifecycle that an owner drives.
 */
package unnamed

typealias LifecycleRegistryImpl = androidx.lifecycle.LifecycleRegistry
