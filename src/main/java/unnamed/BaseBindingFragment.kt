package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

/** A BaseViewModelFragment whose subclasses inflate their binding in inflateBinding. */
abstract class BaseBindingFragment<B : Any, VM : Any> : BaseViewModelFragment<B, VM>() {
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        inflateBinding(inflater, container)
}
