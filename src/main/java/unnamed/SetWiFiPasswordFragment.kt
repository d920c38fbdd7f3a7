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

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSetWifiPasswordBinding {
        val view = inflater.inflate(R.layout.fragment_set_wifi_password, container, false)
        // 逐个查找必需的子视图，缺失时报告对应的 ID
        var id = R.id.btn_confirm
        // id always holds the ID being looked up, so the error below names the first missing view.
        val btnConfirm = ViewLookup.findChildViewById(view, id) as FrameLayout?
        if (btnConfirm != null) {
            id = R.id.commit_hint
            val commitHintView = ViewLookup.findChildViewById(view, id)
            if (commitHintView != null) {
                val commitHint = CommitHintBinding.bind(commitHintView)
                id = R.id.et_confirm_password
                val etConfirmPassword = ViewLookup.findChildViewById(view, id) as EditText?
                if (etConfirmPassword != null) {
                    id = R.id.et_new_password
                    val etNewPassword = ViewLookup.findChildViewById(view, id) as EditText?
                    if (etNewPassword != null) {
                        id = R.id.et_old_password
                        val etOldPassword = ViewLookup.findChildViewById(view, id) as EditText?
                        if (etOldPassword != null) {
                            id = R.id.iv_wifi_info
                            // This view is only checked for presence and is not kept in the
                            // binding.
                            if ((ViewLookup.findChildViewById(view, id) as ImageView?) != null) {
                                id = R.id.scroll_content
                                val scrollContent = ViewLookup.findChildViewById(view, id) as ScrollView?
                                if (scrollContent != null) {
                                    id = R.id.title_bar
                                    val titleBarView = ViewLookup.findChildViewById(view, id)
                                    if (titleBarView != null) {
                                        val titleBar = TitleBarBinding.bind(titleBarView)
                                        id = R.id.tv_confirm_count
                                        val tvConfirmCount = ViewLookup.findChildViewById(view, id) as TextView?
                                        if (tvConfirmCount != null) {
                                            id = R.id.tv_confirm_error
                                            val tvConfirmError = ViewLookup.findChildViewById(view, id) as TextView?
                                            if (tvConfirmError != null) {
                                                id = R.id.tv_new_count
                                                val tvNewCount = ViewLookup.findChildViewById(view, id) as TextView?
                                                if (tvNewCount != null) {
                                                    id = R.id.tv_new_error
                                                    val tvNewError = ViewLookup.findChildViewById(view, id) as TextView?
                                                    if (tvNewError != null) {
                                                        // The layout root must be a LinearLayout, or this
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
        // This is reached only when a lookup above returned null.
        Failures.raise("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): SetWifiPasswordViewModel {
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        return ViewModelProvider(this)[SetWifiPasswordViewModel::class.java]
    }

    override fun onViewCreated(view: View) {
        binding.titleBar.apply {
            (tvTitle as MarqueeTextView).setText(UiR.string.setting_wifi_password)
            (btnBack as AppCompatImageView).setOnClickListener { popBackStack() }
        }
        binding.scrollContent.setupScroll()
        binding.scrollContent.configureScrollView()
        binding.btnConfirm.styleDefaultButton(false)
        binding.btnConfirm.setOnClickListener { viewModel.onCommitClicked() }
        (binding.commitHint.tvHint as TextView).setText(UiR.string.setting_password_confirm_hint)

        // A null Editable is sent as an empty string.
        binding.etNewPassword.doAfterTextChanged { viewModel.onNewPasswordChanged(it?.toString().orEmpty()) }
        binding.etConfirmPassword.doAfterTextChanged {
            viewModel.onConfirmPasswordChanged(it?.toString().orEmpty())
        }

        // The text is written back only when it differs. Otherwise setText would fire
        // doAfterTextChanged again, feed the same value back, and reset the cursor on every
        // keystroke. setSelection puts the cursor at the end of the restored text.
        viewModel.newPassword.observe(viewLifecycleOwner) { value ->
            val current = binding.etNewPassword.text?.toString().orEmpty()
            if (current != value) {
                binding.etNewPassword.setText(value)
                binding.etNewPassword.setSelection(value.length)
            }
        }
        // Same guard as for the new password, for the confirmation field.
        viewModel.confirmPassword.observe(viewLifecycleOwner) { value ->
            val current = binding.etConfirmPassword.text?.toString().orEmpty()
            if (current != value) {
                binding.etConfirmPassword.setText(value)
                binding.etConfirmPassword.setSelection(value.length)
            }
        }
        viewModel.newPasswordError.observe(viewLifecycleOwner) { error ->
            binding.tvNewError.text = error
        }
        viewModel.newConfirmPasswordError.observe(viewLifecycleOwner) { error ->
            binding.tvConfirmError.text = error
        }
        // The count is formatted into the hint string, for example "count" 5 fills the resource's
        // placeholder.
        viewModel.newPasswordCount.observe(viewLifecycleOwner) { count ->
            binding.tvNewCount.text = getString(R.string.setting_wifi_password_input_hint, count)
        }
        viewModel.confirmPasswordCount.observe(viewLifecycleOwner) { count ->
            binding.tvConfirmCount.text = getString(R.string.setting_wifi_password_input_hint, count)
        }

        Logger2.log(Log.DEBUG, "SetWiFiPasswordFragment", "SetWiFiPasswordFragment init")
    }

    /**
     * The view model is paused before the fragment's own pause and resumed after its resume, so it
     * only runs while the fragment is fully resumed.
     */
    override fun onPause() {
        viewModel.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(Log.DEBUG, "SetWiFiPasswordFragment", "onResume")
        viewModel.resume()
    }
}
