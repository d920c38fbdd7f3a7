/*
 * Wraps one ViewModelProvider over a store, factory and extras, and fetches models from it by key;
 * resolve just forwards.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * ViewModelProvider lookups by class and key.
 */
class ViewModelResolver(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
    private val provider = ViewModelProvider(store, factory, extras)

    /**
     * A model of that class already stored under the key is reused; otherwise the factory makes
     * one and stores it there.
     */
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String): T = provider.get(key, modelClass.java)

    fun <T : ViewModel> resolve(modelClass: KClass<T>, key: String): T = getViewModel(modelClass, key)
}
