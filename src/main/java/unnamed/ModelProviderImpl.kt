/*
 * Lets code here name AndroidX's ViewModelProvider as ModelProviderImpl.
 */
package unnamed

typealias ModelProviderImpl = androidx.lifecycle.ViewModelProvider
