package unnamed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import com.lornenex.ucam.feature.about.R

class FeedbackFragment : BaseViewModelFragment<FeedbackBinding, FeedbackViewModel>() {
    override fun onViewCreated(view: View) {
        Logger2.log(3, "FeedbackFragment", "initView")
        val scrollContent = binding.scrollContent
        // Without resources the extra padding is 0.
        val resources: Resources? = scrollContent.resources
        // 内容区额外留出 16dp
        PaddingHelper.applyPadding(
            scrollContent,
            if (resources != null) ox1.I(16.0f * resources.displayMetrics.density + 0.5f) else 0,
        )
        InsetsHelper.applyInsets(binding.scrollContent)
        binding.ivBack.setOnClickListener(FeedbackClickListener(this, 0.toByte()))
        binding.layoutAttachLog.setOnClickListener(FeedbackClickListener(this, 1.toByte()))
        // The checkbox gets both a click listener and a check-change listener; the latter also
        // fires on a programmatic setChecked.
        binding.cbAttachLog.setOnClickListener(CheckBoxClickListener(1.toByte()))
        binding.cbAttachLog.setOnCheckedChangeListener(AttachLogCheckedListener(this, 1.toByte()))
        binding.tvAttachLog.setOnClickListener(FeedbackClickListener(this, 2.toByte()))
        binding.layoutHelp.setOnClickListener(FeedbackClickListener(this, 3.toByte()))

        val btnSubmit: View = binding.btnSubmit
        val submitCallback = FeedbackCallback(this, 0.toByte())
        btnSubmit.setOnClickListener(ClickListenerAdapter(submitCallback, 27.toByte()))

        val submitCallbackObserver = FeedbackCallback(this, 1.toByte())
        // Observers are scoped to viewLifecycleOwner, which ends when the view is destroyed rather
        // than the fragment.
        viewModel.submitState.e(viewLifecycleOwner, ObserverAdapter(submitCallbackObserver, 6.toByte()))
        val messageCallback = FeedbackCallback(this, 2.toByte())
        viewModel.messageEvent.e(viewLifecycleOwner, ObserverAdapter(messageCallback, 6.toByte()))
        val loadingCallback = FeedbackCallback(this, 3.toByte())
        viewModel.loading.e(viewLifecycleOwner, ObserverAdapter(loadingCallback, 6.toByte()))
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FeedbackBinding {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // id always holds the last id looked up, so the failure message names the first view that
        // is missing.
        var id = R.id.btn_submit
        val btnSubmit = fs3.q(view, id) as TextView?
        if (btnSubmit != null) {
            id = R.id.cb_attach_log
            val cbAttachLog = fs3.q(view, id) as AppCompatCheckBox?
            if (cbAttachLog != null) {
                id = R.id.et_contact
                val etContact = fs3.q(view, id) as EditText?
                if (etContact != null) {
                    id = R.id.et_description
                    val etDescription = fs3.q(view, id) as EditText?
                    if (etDescription != null) {
                        id = R.id.iv_back
                        val ivBack = fs3.q(view, id) as ImageView?
                        if (ivBack != null) {
                            id = R.id.layout_attach_log
                            val layoutAttachLog = fs3.q(view, id) as LinearLayout?
                            if (layoutAttachLog != null) {
                                id = R.id.layout_help
                                val layoutHelp = fs3.q(view, id) as LinearLayout?
                                if (layoutHelp != null) {
                                    id = R.id.scroll_content
                                    val scrollContent = fs3.q(view, id) as NestedScrollView?
                                    if (scrollContent != null) {
                                        id = R.id.title_bar
                                        // title_bar, tv_disclaimer, tv_help_link and tv_title are
                                        // only checked for presence; the binding does not keep
                                        // them.
                                        if ((fs3.q(view, id) as LinearLayout?) != null) {
                                            id = R.id.tv_attach_log
                                            val tvAttachLog = fs3.q(view, id) as TextView?
                                            if (tvAttachLog != null) {
                                                id = R.id.tv_disclaimer
                                                if ((fs3.q(view, id) as TextView?) != null) {
                                                    id = R.id.tv_help_link
                                                    if ((fs3.q(view, id) as TextView?) != null) {
                                                        id = R.id.tv_title
                                                        if ((fs3.q(view, id) as TextView?) != null) {
                                                            // The layout root must be a LinearLayout, or this
                                                            // cast throws.
                                                            return FeedbackBinding(
                                                                view as LinearLayout,
                                                                btnSubmit,
                                                                cbAttachLog,
                                                                etContact,
                                                                etDescription,
                                                                ivBack,
                                                                layoutAttachLog,
                                                                layoutHelp,
                                                                scrollContent,
                                                                tvAttachLog,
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
        }
        // Reached only when a lookup returned null; since nothing follows, fail must not return.
        ThrowHelper.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): FeedbackViewModel {
        val store = getViewModelStore()
        val factory = k9.u(this)
        val extras = k9.t(this)
        val provider = kl3(store, factory, extras)
        val kClass = tb4.a.b(FeedbackViewModel::class.java)
        // Local and anonymous classes have no canonical name.
        val canonicalName = kClass.a()
        return if (canonicalName != null) {
            // Uses the androidx default ViewModelProvider key format, so other default lookups for
            // this class in the same store get this instance.
            provider.h(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName") as FeedbackViewModel
        } else {
            ErrorThrower.fail("Local and anonymous classes can not be ViewModels")
        }
    }
}
