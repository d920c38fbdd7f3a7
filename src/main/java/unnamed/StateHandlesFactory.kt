/*
 * Hands a ViewModelProvider a new, empty StateHandlesViewModel whenever one is asked for.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Creates the [StateHandlesViewModel] of a store. */
class StateHandlesFactory : ViewModelProvider.Factory {
    /**
     * The requested class is ignored and the cast is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = StateHandlesViewModel() as T
}
