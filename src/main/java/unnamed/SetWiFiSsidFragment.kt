/*
 * Screen for editing the Wi-Fi SSID setting. createBinding inflates the layout and looks up each
 * required child view, throwing if any is missing. onViewCreated wires the back button, confirm
 * button and SSID field to adapter objects built from this fragment and an index. It then observes
 * five LiveData fields of WifiSessionHolder: ssid, loading, saveResult, confirmEnabled and
 * ssidCount. The view model's onResume and onPause are driven by the fragment's own lifecycle
 * callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider

import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.settings.R
import com.lornenex.ucam.ui.R.string

class SetWiFiSsidFragment : BaseViewModelFragment<SetWifiSsidBinding, WifiSessionHolder>() {

    /**
     * The view model is paused before super.onPause(), while onResume calls super first. This way
     * the view model runs only between the fragment's resume and pause.
     */
    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, "SetWiFiSsidFragment", "onResume")
        viewModel.onResume()
    }

    /**
     * ViewModelProvider(this) scopes the holder to this fragment, so it outlives configuration
     * changes but not the fragment itself.
     */
    override fun createViewModel(): WifiSessionHolder =
        ViewModelProvider(this)[WifiSessionHolder::class]

    override fun onViewCreated(view: View) {
        (binding.titleBar.tv_title as MarqueeTextView).setText(string.setting_wifi_ssid)
        (binding.titleBar.backButton as AppCompatImageView).setOnClickListener(ClickListener(this, 0))
        InsetsUtils.applyInsetsPadding(binding.scrollContent, false, false, false, true, 519)
        PlayerMediaUtils.styleDefaultButton(binding.btnConfirm, false)
        binding.btnConfirm.setOnClickListener(ClickListener(this, 1))
        (binding.commitHint.tvText as TextView).setText(string.setting_wifi_ssid_commit_hint)
        val etSsid = binding.etSsid
        etSsid.addTextChangedListener(TextWatcherAdapter(this, 4))
        val vm = viewModel
        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. A recreated view therefore does not stack duplicate observers.
        vm.ssid.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunction(this, 0), 12))
        vm.loading.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunction(this, 1), 12))
        vm.saveResult.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunction(this, 2), 12))
        val confirmEnabled = vm.confirmEnabled
        val observerFunction = ObserverFunction(this, 3)
        confirmEnabled.observe(viewLifecycleOwner, ObserverAdapter(observerFunction, 12))
        vm.ssidCount.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunction(this, 4), 12))
        Logger2.log(3, "SetWiFiSsidFragment", "SetWiFiSsidFragment init")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SetWifiSsidBinding {
        // The view is inflated without attaching to the container. i always holds the ID currently
        // being checked, so the first missing view leaves its ID in i when control falls out of
        // the nested checks.
        val view = inflater.inflate(R.layout.fragment_set_wifi_ssid, container, false)
        var i = R.id.btn_confirm
        val btnConfirm = ViewLookup.findChildViewById<View>(view, i) as FrameLayout?
        if (btnConfirm != null) {
            i = R.id.commit_hint
            val view2 = ViewLookup.findChildViewById<View>(view, i)
            if (view2 != null) {
                // commit_hint and title_bar are included layouts, so they are wrapped with their
                // own binding classes instead of being cast.
                val binding = CommitHintBinding.bind(view2)
                i = R.id.et_ssid
                val etSsid = ViewLookup.findChildViewById<View>(view, i) as EditText?
                if (etSsid != null) {
                    i = R.id.scroll_content
                    val scrollContent = ViewLookup.findChildViewById<View>(view, i) as ScrollView?
                    if (scrollContent != null) {
                        i = R.id.title_bar
                        val view3 = ViewLookup.findChildViewById<View>(view, i)
                        if (view3 != null) {
                            val mine = FrSettingDetailBinding.bind(view3)
                            i = R.id.tv_count
                            val tvCount = ViewLookup.findChildViewById<View>(view, i) as TextView?
                            if (tvCount != null) {
                                i = R.id.tv_hint
                                val tvHint = ViewLookup.findChildViewById<View>(view, i) as TextView?
                                if (tvHint != null) {
                                    // The root is cast to LinearLayout, so the layout's root
                                    // element must be one or this throws ClassCastException.
                                    return SetWifiSsidBinding(
                                        view as LinearLayout,
                                        btnConfirm,
                                        binding,
                                        etSsid,
                                        scrollContent,
                                        mine,
                                        tvCount,
                                        tvHint,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception names the resource of the first required view that was not found.
        val resolvedName = view.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resolvedName))
    }
}
