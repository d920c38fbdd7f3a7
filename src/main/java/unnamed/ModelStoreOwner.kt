/*
 * Lets code here name AndroidX's ViewModelStoreOwner as ModelStoreOwner.
 */
package unnamed

typealias ModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
