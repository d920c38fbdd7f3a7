/*
 * Shows the detail page for a single setting. The setting's command, name and tip come from
 * fragment arguments or the activity intent. The fragment wires four `OptionController` live
 * values to renderers and, when a command is present, seeds the controller's selected option and
 * title before calling `load`. Pause and resume forward to the controller's hide and show hooks.
 * The binding requires three child views, and the view model is fetched under a class-based key.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.lornenex.ucam.feature.settings.R
import androidx.lifecycle.ViewModelProvider as ModelProvider
import unnamed.ClickDispatcher as ClickAction
import unnamed.SettingDetailRenderer as SettingDetailAction

class SettingDetailFragment : BaseBindingFragment<FrSettingDetail, OptionController>() {

    override fun onViewCreated(view: View) {
        // Only the fourth flag is set, which matches the log line about the bottom inset.
        InsetsUtils.applyInsetsPadding(binding.scrollOptions, false, false, false, true, 519)
        Logger2.log(3, "SettingDetailFragment", "setting detail bottom inset applied")
        (binding.titleBar.backButton as AppCompatImageView).setOnClickListener(ClickAction(this, 23.toByte()))
        // each value comes from the fragment arguments, else from the host activity's intent
        val cmd = arguments?.getString("setting_cmd") ?: activity?.intent?.getStringExtra("setting_cmd")
        val name = arguments?.getString("setting_name") ?: activity?.intent?.getStringExtra("setting_name")
        val tip = arguments?.getString("setting_tip") ?: activity?.intent?.getStringExtra("setting_tip")
        // Options, title and message go to fragment renderer variants 1, 0 and 2. Loading goes to
        // a shared action that is not given the fragment.
        viewModel.options.observe(viewLifecycleOwner, SettingItemObserver(SettingDetailAction(this, 1.toByte()), 13.toByte()))
        viewModel.title.observe(viewLifecycleOwner, SettingItemObserver(SettingDetailAction(this, 0.toByte()), 13.toByte()))
        viewModel.loading.observe(viewLifecycleOwner, SettingItemObserver(SharedAction(24.toByte()), 13.toByte()))
        viewModel.message.observe(viewLifecycleOwner, SettingItemObserver(SettingDetailAction(this, 2.toByte()), 13.toByte()))
        val optionController = viewModel
        // With a null or empty command, nothing is loaded and the title is left unset; a warning
        // is logged instead.
        if (!cmd.isNullOrEmpty()) {
            // A missing name becomes the empty string both here and in the title.
            optionController.selectedOption = SelectedOption(cmd, 2, name ?: "", null, null, false, tip, null)
            optionController.title.value = name ?: ""
            optionController.load()
        } else {
            Logger2.warn("init missing cmd", optionController.logTag())
        }
        // Logs the command even when it is null.
        BuilderAppender.append(3, "SettingDetail init cmd=", cmd, "SettingDetailFragment")
    }

    override fun onPause() {
        Logger2.log(3, "SettingDetailFragment", "onPause page hide")
        // The controller is told of the hide before the base pause runs. Resume does the opposite
        // order, showing after the base resume.
        viewModel.onPageHide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, "SettingDetailFragment", "onResume page show")
        viewModel.onPageShow()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FrSettingDetail {
        val inflate = inflater.inflate(R.layout.fragment_setting_detail, container, false)
        // `id` is updated before each lookup, so a failure names the first missing view. For
        // example, if `scroll_options` is absent, the message gives that name.
        var id = R.id.option_container
        val linearLayout = ResultUtils.findView(inflate, id) as LinearLayout?
        if (linearLayout != null) {
            id = R.id.scroll_options
            val nestedScrollView = ResultUtils.findView(inflate, id) as NestedScrollView?
            if (nestedScrollView != null) {
                id = R.id.title_bar
                val titleBar = ResultUtils.findView(inflate, id)
                if (titleBar != null) {
                    val titleBarBinding = FrSettingDetailBinding.bind(titleBar)
                    return FrSettingDetail(inflate as LinearLayout, linearLayout, nestedScrollView, titleBarBinding)
                }
            }
        }
        // This call must not return, since the function has no value to return after it.
        ErrorReporter2.fail("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun createViewModel(): OptionController {
        val store = viewModelStore
        val factory = ViewModelDefaults.factoryOf(this)
        val extras = ViewModelDefaults.extrasOf(this)
        val provider = ModelProvider(store, factory, extras)
        val modelClass = OptionController::class
        val className = modelClass.qualifiedName
        if (className != null) {
            // The key joins the default prefix with the class name, so calls on the same store get
            // the same instance.
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass)
        }
        // Local and anonymous classes have no qualified name, so they cannot form a key.
        ThrowHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
    }
}
