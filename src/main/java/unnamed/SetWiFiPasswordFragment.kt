/*
 * Hosts the Wi-Fi password change screen. inflateBinding builds the view binding by hand, and
 * onViewCreated wires the title bar, insets, confirm button and two text watchers to
 * SetWifiPasswordViewModel. Edits in the new and confirm fields go into WifiPasswordBinder with
 * selectors 0 and 1. LiveData updates come back through selectors 2 to 7, each wrapped in
 * SettingItemObserver. onResume and onPause pass page visibility to the ViewModel, and the host
 * activity is finished when mutableClosed emits true.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.settings.R
import com.lornenex.ucam.ui.R as UiR

/**
 * Wi-Fi 密码设置 Fragment。
 */
class SetWiFiPasswordFragment : BaseBindingFragment<FragmentSetWifiPasswordBinding, SetWifiPasswordViewModel>() {

    /**
     * Required children are looked up one at a time, and id is reassigned before each lookup. When
     * one is missing, the chain falls through with id still holding that child's ID, so the error
     * names the first view not found. The iv_wifi_info ImageView is checked for presence but not
     * kept in the binding.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSetWifiPasswordBinding {
        val view = inflater.inflate(R.layout.fragment_set_wifi_password, container, false)
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        var id = R.id.btn_confirm
        val btnConfirm = ViewLookup.findChildViewById<View>(view, id) as FrameLayout?
        if (btnConfirm != null) {
            id = R.id.commit_hint
            val commitHintView = ViewLookup.findChildViewById<View>(view, id)
            if (commitHintView != null) {
                // commit_hint and title_bar are wrapped in their own binding classes through bind
                // instead of being cast to a widget type.
                val commitHint = CommitHintBinding.bind(commitHintView)
                id = R.id.et_confirm_password
                val etConfirmPassword = ViewLookup.findChildViewById<View>(view, id) as EditText?
                if (etConfirmPassword != null) {
                    id = R.id.et_new_password
                    val etNewPassword = ViewLookup.findChildViewById<View>(view, id) as EditText?
                    if (etNewPassword != null) {
                        id = R.id.et_old_password
                        val etOldPassword = ViewLookup.findChildViewById<View>(view, id) as EditText?
                        if (etOldPassword != null) {
                            id = R.id.iv_wifi_info
                            if ((ViewLookup.findChildViewById<View>(view, id) as ImageView?) != null) {
                                id = R.id.scroll_content
                                val scrollContent = ViewLookup.findChildViewById<View>(view, id) as ScrollView?
                                if (scrollContent != null) {
                                    id = R.id.title_bar
                                    val titleBarView = ViewLookup.findChildViewById<View>(view, id)
                                    if (titleBarView != null) {
                                        val titleBar = FrSettingDetailBinding.bind(titleBarView)
                                        id = R.id.tv_confirm_count
                                        val tvConfirmCount = ViewLookup.findChildViewById<View>(view, id) as TextView?
                                        if (tvConfirmCount != null) {
                                            id = R.id.tv_confirm_error
                                            val tvConfirmError = ViewLookup.findChildViewById<View>(view, id) as TextView?
                                            if (tvConfirmError != null) {
                                                id = R.id.tv_new_count
                                                val tvNewCount = ViewLookup.findChildViewById<View>(view, id) as TextView?
                                                if (tvNewCount != null) {
                                                    id = R.id.tv_new_error
                                                    val tvNewError = ViewLookup.findChildViewById<View>(view, id) as TextView?
                                                    if (tvNewError != null) {
                                                        // The root view is cast to LinearLayout, so the
                                                        // layout's top-level element must be one or this
                                                        // cast throws.
                                                        return FragmentSetWifiPasswordBinding(
                                                            view as LinearLayout, btnConfirm, commitHint,
                                                            etConfirmPassword, etNewPassword, etOldPassword,
                                                            scrollContent, titleBar, tvConfirmCount,
                                                            tvConfirmError, tvNewCount, tvNewError
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and resources resolve id to a readable
        // resource name for the message.
        Failures.raise("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): SetWifiPasswordViewModel {
        // Scoping the provider to this fragment gives back the same ViewModel instance for as long
        // as the fragment's ViewModel store lives.
        return ViewModelProvider(this)[SetWifiPasswordViewModel::class.java]
    }

    override fun onViewCreated(view: View) {
        binding.titleBar.apply {
            (tv_title as MarqueeTextView).setText(UiR.string.setting_wifi_password)
            (backButton as AppCompatImageView).setOnClickListener(WifiPasswordClickListener(this@SetWiFiPasswordFragment, 0))
        }
        InsetsUtils.applyInsetsPadding(binding.scrollContent, false, false, false, true, 519)
        PlayerMediaUtils.styleDefaultButton(binding.btnConfirm, false)
        binding.btnConfirm.setOnClickListener(WifiPasswordClickListener(this, 1))
        (binding.commitHint.tvTip as TextView).setText(UiR.string.setting_password_confirm_hint)

        // A new WifiPasswordBinder is made on every text change, and a null Editable is passed on
        // as an empty string.
        binding.etNewPassword.doAfterTextChanged { WifiPasswordBinder(this, 0).map(it?.toString().orEmpty()) }
        binding.etConfirmPassword.doAfterTextChanged {
            WifiPasswordBinder(this, 1).map(it?.toString().orEmpty())
        }

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.password.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 2), 13))
        viewModel.showError.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 3), 13))
        viewModel.confirmPassword.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 4), 13))
        viewModel.submitEnabled.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 5), 13))
        viewModel.saved.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 6), 13))
        viewModel.toggle.observe(viewLifecycleOwner, SettingItemObserver(WifiPasswordBinder(this, 7), 13))
        // The loading value is reduced to a boolean: any non-null text maps to true and null maps
        // to false.
        viewModel.loadingEvent.observe(viewLifecycleOwner) { text -> SharedAction(24).map(text != null) }
        // Only an explicit true finishes the activity. False or null is ignored, and so is a
        // fragment that is not attached.
        viewModel.mutableClosed.observe(viewLifecycleOwner) { closed -> if (closed == true) activity?.finish() }

        Logger2.log(Log.DEBUG, "SetWiFiPasswordFragment", "SetWiFiPasswordFragment init")
    }

    override fun onPause() {
        // onPageHide runs before super.onPause and onPageShow after super.onResume, so both
        // visibility calls happen while the fragment is still resumed.
        viewModel.onPageHide()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(Log.DEBUG, "SetWiFiPasswordFragment", "onResume")
        viewModel.onPageShow()
    }
}
