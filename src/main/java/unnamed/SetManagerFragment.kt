/*
 * Inflates the settings page, wires its title bar and observes the view model, whose LiveData
 * values each go to a SettingsActionHandler whose kind byte (0 to 5) selects what happens.
 * inflateBinding looks up the container, scroll view and title bar by id. onResume and onPause
 * tell the view model when the page is shown or hidden. createViewModel gets the view model from
 * this fragment's store.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.lornenex.ucam.feature.settings.R
import androidx.lifecycle.ViewModelProvider as ModelProvider

/**
 * The dashcam settings list (route feature_settings): the rows come from the view model's items;
 * switches, dialogs and toasts go through SettingsActionHandler.
 */
class SetManagerFragment : BaseBindingFragment<SettingsBinding, SettingManagerViewModel>() {

    override fun onViewCreated(view: View) {
        InsetsUtils.applyInsetsPadding(binding.scroll, false, false, false, true, 519)
        binding.titleBar.backButton.setOnClickListener(ClickDispatcher(this, 22.toByte()))
        binding.titleBar.tv_title.setText(com.lornenex.ucam.ui.R.string.setting_title)
        // A non-null loading text shows the shared loading dialog on the top activity, and null
        // hides it again.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { text -> SharedAction(24).map(text != null) }
        // SettingItemObserver only forwards each value to its handler, so the trailing 13 byte has
        // no effect on what happens.
        viewModel.items.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 0.toByte()), 13.toByte()))
        viewModel.menuKey.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 1.toByte()), 13.toByte()))
        viewModel.pendingResultOptions.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 2.toByte()), 13.toByte()))
        viewModel.showFormatDialog.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 3.toByte()), 13.toByte()))
        viewModel.showResetDialog.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 4.toByte()), 13.toByte()))
        viewModel.showSyncDateDialog.observe(viewLifecycleOwner, SettingItemObserver(SettingsActionHandler(this, 5.toByte()), 13.toByte()))
    }

    override fun onPause() {
        Logger2.log(3, "SetManagerFragment", "onPause page hide")
        // The view model is told the page is hidden before super.onPause runs, while onResume
        // calls super first and then reports the page as shown.
        viewModel.onPageHide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, "SetManagerFragment", "onResume page show")
        viewModel.onPageShow()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        val inflate = inflater.inflate(R.layout.fragment_set_manager, container, false)
        // The same id variable is reused for each lookup, so the error below names the first view
        // that was not found; for example, a missing scroll_settings is reported by that name.
        var id = R.id.setting_container
        val linearLayout = ResultUtils.findView(inflate, id) as LinearLayout?
        if (linearLayout != null) {
            id = R.id.scroll_settings
            val nestedScrollView = ResultUtils.findView(inflate, id) as NestedScrollView?
            if (nestedScrollView != null) {
                id = R.id.title_bar
                val titleBar = ResultUtils.findView(inflate, id)
                if (titleBar != null) {
                    // The inflated root is cast to LinearLayout, so the layout's top view must be
                    // one.
                    return SettingsBinding(inflate as LinearLayout, linearLayout, nestedScrollView, FrSettingDetailBinding.bind(titleBar))
                }
            }
        }
        // The method has no return after this call, so fail must not return.
        ErrorReporter2.fail("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun createViewModel(): SettingManagerViewModel {
        val provider = ModelProvider(viewModelStore, ViewModelDefaults.factoryOf(this), ViewModelDefaults.extrasOf(this))
        val className = SettingManagerViewModel::class.qualifiedName
        // qualifiedName is null for local and anonymous classes, and that case throws below.
        if (className != null) {
            // This key has the same form as the default key ViewModelProvider uses for a class, so
            // a lookup by class alone finds this same instance.
            return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, SettingManagerViewModel::class)
        }
        ThrowHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
    }
}
