package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's pages: builds the view binding and the view model, then hands the view to
 * onViewCreated(view) / initView(view).
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : ViewModel> : Fragment() {

    lateinit var binding: B

    lateinit var viewModel: VM

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B = createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        throw IllegalStateException("no binding for " + javaClass.name)

    abstract fun createViewModel(): VM

    open fun onViewCreated(view: View) = initView(view)

    open fun initView(view: View) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        viewModel = createViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    fun onBackPressed() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
