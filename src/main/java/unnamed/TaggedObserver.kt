package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Kind 3: restores the saved-state handles once the owner is created, then stops observing. */
class TaggedObserver(private val provider: StateHandlesProvider, @JvmField val kind: Byte) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) return
        source.lifecycle.removeObserver(this)
        provider.performRestore()
    }
}
