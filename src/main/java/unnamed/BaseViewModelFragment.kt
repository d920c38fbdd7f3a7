package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A BaseFragment that builds its view binding and its view model: the binding's root is the
 * fragment's view, and onViewCreated(view) runs once both exist.
 */
abstract class BaseViewModelFragment<B : Any, VM : Any> : BaseFragment() {
    private var bindingOrNull: B? = null

    val binding: B
        get() = bindingOrNull ?: throw IllegalStateException("binding is used outside the view's life")

    val viewModel: VM by lazy { createViewModel() }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun createViewModel(): VM

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val created = createBinding(inflater, container)
        bindingOrNull = created
        return (created as? androidx.viewbinding.ViewBinding)?.root
    }

    override fun getLayoutId(): Int = 0

    override fun initView(view: View) {
        viewModel
        onViewCreated(view)
    }

    /** Called when the view, the binding and the view model exist. */
    open fun onViewCreated(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingOrNull = null
    }
}
