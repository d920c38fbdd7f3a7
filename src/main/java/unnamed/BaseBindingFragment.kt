package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * BaseFragment whose view comes from a view binding and which owns a view model: the subclass
 * inflates the binding and creates the view model; its view set-up runs in onViewCreated(view)
 * (or an initView override).
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : ViewModel> : BaseFragment() {
    lateinit var binding: B
    lateinit var viewModel: VM

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B = createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        throw IllegalStateException("no binding for " + javaClass.name)

    abstract fun createViewModel(): VM

    override fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View? {
        viewModel = createViewModel()
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun getLayoutId(): Int = 0

    override fun initView(view: View) {
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {}
}
