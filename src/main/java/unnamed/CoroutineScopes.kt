/*
 * Gives Java callers static access to a LifecycleOwner's lifecycleScope under four names that all
 * read the same property, plus a float rounding helper.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope of a lifecycle owner (activity, fragment or view lifecycle owner).
 */
object CoroutineScopes {
    @JvmStatic fun lifecycleScopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun getLifecycleScope(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun scopeFor(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    /**
     * Kotlin's roundToInt rounds ties toward positive infinity, so 2.5f gives 3 and -2.5f gives
     * -2; NaN throws and out-of-range values clamp to Int bounds.
     */
    @JvmStatic fun roundToInt(value: Float): Int = value.roundToInt()
}
