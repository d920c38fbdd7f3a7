/*
 * Gives SavedStateRegistryOwner a shorter name used across the app.
 */
package unnamed

typealias StateRegistryOwner = androidx.savedstate.SavedStateRegistryOwner
