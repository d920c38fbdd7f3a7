/*
 * Builds the feedback screen. createBinding inflates the layout and checks every required child
 * view, createViewModel fetches FeedbackViewModel from the fragment's view-model store, and
 * onViewCreated wires the click handlers and observers. onViewCreated reads both binding and
 * viewModel, so both must be ready before it runs. Clicks go to listener and FeedbackViewAction
 * objects that are told apart by a byte tag, and three LiveData streams are observed with the
 * view's lifecycle owner.
 */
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
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.lornenex.ucam.feature.about.R

class FeedbackFragment : BaseViewModelFragment<FeedbackBinding, FeedbackViewModel>() {
    override fun onViewCreated(view: View) {
        Logger2.log(3, "FeedbackFragment", "initView")
        val scrollContent = binding.scrollContent
        // A null Resources skips the extra space. Otherwise 16 dp is rounded to pixels: density
        // 2.75 gives 16 × 2.75 + 0.5 = 44.5, truncated to 44 px, which is added to the existing
        // bottom padding.
        val resources: Resources? = scrollContent.resources
        // 内容区额外留出 16dp
        scrollContent.updatePadding(
            bottom = scrollContent.paddingBottom + if (resources != null) (16.0f * resources.displayMetrics.density + 0.5f).toInt() else 0,
        )
        InsetsUtils.applyInsetsPadding(binding.scrollContent, false, false, false, true, 8)
        // The back button, the attach-log row, its label and the help row all use
        // FeedbackClickListener with the fragment, and differ only in the tag (0 to 3).
        binding.ivBack.setOnClickListener(FeedbackClickListener(this, 0.toByte()))
        binding.layoutAttachLog.setOnClickListener(FeedbackClickListener(this, 1.toByte()))
        // The checkbox gets two listeners: a click listener built without the fragment, and a
        // checked-change listener bound to the fragment.
        binding.cbAttachLog.setOnClickListener(CheckBoxClickListener(1.toByte()))
        binding.cbAttachLog.setOnCheckedChangeListener(AttachLogCheckedListener(this, 1.toByte()))
        binding.tvAttachLog.setOnClickListener(FeedbackClickListener(this, 2.toByte()))
        binding.layoutHelp.setOnClickListener(FeedbackClickListener(this, 3.toByte()))

        val btnSubmit: View = binding.btnSubmit
        val submitCallback = FeedbackViewAction(this, 0.toByte())
        // The submit action is not set directly but wrapped in a ClickListenerAdapter; the
        // adapter's tag 27 is separate from the action's own tag 0.
        btnSubmit.setOnClickListener(ClickListenerAdapter(submitCallback, 27.toByte()))

        val submitCallbackObserver = FeedbackViewAction(this, 1.toByte())
        // Observing with viewLifecycleOwner rather than the fragment drops these observers when
        // the view is destroyed, so a recreated view does not stack duplicates. Tags 1 to 3 route
        // attachLogEnabled, feedbackResult and loading to separate handlers.
        viewModel.attachLogEnabled.observe(viewLifecycleOwner, ObserverAdapter(submitCallbackObserver, 6.toByte()))
        val messageCallback = FeedbackViewAction(this, 2.toByte())
        viewModel.feedbackResult.observe(viewLifecycleOwner, ObserverAdapter(messageCallback, 6.toByte()))
        val loadingCallback = FeedbackViewAction(this, 3.toByte())
        viewModel.loading.observe(viewLifecycleOwner, ObserverAdapter(loadingCallback, 6.toByte()))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FeedbackBinding {
        // attachToRoot is false, so the container only supplies layout params and the view comes
        // back unattached as the binding root.
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // id always holds the ID currently being looked up, so after a failed lookup it still
        // names that view for the exception below.
        var id = R.id.btn_submit
        val btnSubmit = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnSubmit != null) {
            id = R.id.cb_attach_log
            val cbAttachLog = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id)
            if (cbAttachLog != null) {
                id = R.id.et_contact
                val etContact = ViewBindings.findChildViewById<EditText>(view, id)
                if (etContact != null) {
                    id = R.id.et_description
                    val etDescription = ViewBindings.findChildViewById<EditText>(view, id)
                    if (etDescription != null) {
                        id = R.id.iv_back
                        val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (ivBack != null) {
                            id = R.id.layout_attach_log
                            val layoutAttachLog = ViewBindings.findChildViewById<LinearLayout>(view, id)
                            if (layoutAttachLog != null) {
                                id = R.id.layout_help
                                val layoutHelp = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (layoutHelp != null) {
                                    id = R.id.scroll_content
                                    val scrollContent = ViewBindings.findChildViewById<NestedScrollView>(view, id)
                                    if (scrollContent != null) {
                                        id = R.id.title_bar
                                        // title_bar, tv_disclaimer, tv_help_link and tv_title must
                                        // exist, but they are not kept in the binding.
                                        if ((ViewBindings.findChildViewById<LinearLayout>(view, id)) != null) {
                                            id = R.id.tv_attach_log
                                            val tvAttachLog = ViewBindings.findChildViewById<TextView>(view, id)
                                            if (tvAttachLog != null) {
                                                id = R.id.tv_disclaimer
                                                if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                                                    id = R.id.tv_help_link
                                                    if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                                                        id = R.id.tv_title
                                                        if ((ViewBindings.findChildViewById<TextView>(view, id)) != null) {
                                                            // The layout root must be a LinearLayout; any other
                                                            // root type makes this cast throw
                                                            // ClassCastException.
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
        // Reached when any lookup returns null. For example, a layout without et_contact stops at
        // that check, and the message carries et_contact's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): FeedbackViewModel {
        val provider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val kClass = FeedbackViewModel::class
        val canonicalName = kClass.qualifiedName
        return if (canonicalName != null) {
            // The key has the same form ViewModelProvider uses by default for a class, so a
            // default lookup of FeedbackViewModel in the same store returns this same instance.
            provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", kClass]
        } else {
            // qualifiedName is null for local or anonymous classes, which therefore have no key to
            // store under.
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
    }
}
