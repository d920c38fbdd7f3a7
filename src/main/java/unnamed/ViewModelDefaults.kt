/*
 * Reads an owner's default ViewModel factory and creation extras; factoryOf and extrasOf only
 * forward to defaultFactory and defaultExtras, so each pair gives the same values.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The default factory and creation extras of an activity or fragment.
 */
object ViewModelDefaults {
    @JvmStatic
    fun defaultFactory(owner: HasDefaultViewModelProviderFactory): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory

    /**
     * The extras carry what the factory may need when it creates a model, so read them from the
     * same owner as the factory.
     */
    @JvmStatic
    fun defaultExtras(owner: HasDefaultViewModelProviderFactory): CreationExtras = owner.defaultViewModelCreationExtras

    @JvmStatic
    fun factoryOf(owner: HasDefaultViewModelProviderFactory) = defaultFactory(owner)

    @JvmStatic
    fun extrasOf(owner: HasDefaultViewModelProviderFactory) = defaultExtras(owner)
}
