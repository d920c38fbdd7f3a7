/*
 * Shows the connect guide page: it inflates and checks the layout, wires the back icon, connect
 * button, guide row and underlined user-guide link to click handlers, and passes five view-model
 * LiveData streams to handlers bound to this fragment. Wi‑Fi guide success is detected across the
 * lifecycle. Once settings were opened, onStop arms a flag, and the next onResume sees both flags,
 * clears them and sets wifiStatus to true. Opening settings without the page actually stopping
 * reports nothing.
 */
package unnamed

import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.lornenex.ucam.feature.connect.R

class ConnectGuideFragment : BaseBindingFragment<ConnectGuideBinding, ConnectGuideViewModel>() {
    @JvmField var wifiCallback: CommonMessageDialog? = null
    @JvmField var settingsCallback: CommonMessageDialog? = null
    @JvmField var exitCallback: CommonMessageDialog? = null

    /**
     * Each required child is looked up in order and the first missing one ends the chain.
     * content_area, iv_guide, tips_block, title_bar and tv_title are only checked for presence and
     * are not kept in the binding, whose root is the inflated view cast to LinearLayout.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConnectGuideBinding {
        val view = inflater.inflate(R.layout.fragment_connect_guide, container, false)
        // id holds the last looked-up view, reported when it is missing
        var id = R.id.btn_connect_wifi
        val btnConnectWifi = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (btnConnectWifi != null) {
            id = R.id.content_area
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.guide_row
                val guideRow = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (guideRow != null) {
                    id = R.id.iv_back
                    val ivBack = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (ivBack != null) {
                        id = R.id.iv_guide
                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                            id = R.id.tips_block
                            if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                id = R.id.title_bar
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.tv_title
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = R.id.tv_user_guide
                                        val tvUserGuide = ViewBindings.findChildViewById<TextView>(view, id)
                                        if (tvUserGuide != null) {
                                            return ConnectGuideBinding(view as LinearLayout, btnConnectWifi, guideRow, ivBack, tvUserGuide)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that numeric id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun createViewModel(): ConnectGuideViewModel {
        return ViewModelProvider(this)[ConnectGuideViewModel::class.java]
    }

    override fun initView(view: View) {
        Logger2.log(Log.DEBUG, "ConnectGuideFragment", "initView")
        // ConnectGuideClickListener gets the fragment and an index: 0 for the back icon, 1 for the
        // connect button and 2 for the guide row.
        binding.ivBack.setOnClickListener(ConnectGuideClickListener(this, 0))
        ViewStateUtils.updateEnabledState(binding.btnConnectWifi, binding.btnConnectWifi.isEnabled)
        binding.btnConnectWifi.setOnClickListener(ConnectGuideClickListener(this, 1))
        binding.guideRow.setOnClickListener(ConnectGuideClickListener(this, 2))
        // ORs the underline flag into the existing paint flags, so the other flags stay set.
        binding.tvUserGuide.paintFlags = binding.tvUserGuide.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Every observer uses viewLifecycleOwner, so it is removed with the view and not stacked
        // again when the view is recreated. Indices 0 to 3 select the handler within
        // ConnectGuidePermissionHandler.
        viewModel.wifiStatusView.observe(viewLifecycleOwner, LiveDataObserver(ConnectGuidePermissionHandler(this, 0), 3))
        viewModel.wifiFailureView.observe(viewLifecycleOwner, LiveDataObserver(DownloadTaskQuery(2), 3))
        viewModel.navigationView.observe(viewLifecycleOwner, LiveDataObserver(ConnectGuidePermissionHandler(this, 1), 3))
        viewModel.locationStatusView.observe(viewLifecycleOwner, LiveDataObserver(ConnectGuidePermissionHandler(this, 2), 3))
        viewModel.locationDialogView.observe(viewLifecycleOwner, LiveDataObserver(ConnectGuidePermissionHandler(this, 3), 3))
    }

    override fun onResume() {
        super.onResume()
        val viewModel = viewModel
        // Both flags are needed: in this fragment wifiSwitchArmed is set only by onStop, so
        // success requires a real stop between opening settings and this resume.
        if (viewModel.wifiSettingsOpened && viewModel.wifiSwitchArmed) {
            viewModel.wifiSettingsOpened = false
            viewModel.wifiSwitchArmed = false
            Logger2.info("引导成功：离开后再 resume，RESULT_OK", viewModel.tag)
            viewModel.wifiStatus.value = true
        }
    }

    override fun onStop() {
        val viewModel = viewModel
        if (viewModel.wifiSettingsOpened) {
            // Armed before super.onStop so the next onResume can report success; if settings were
            // not opened, stopping leaves both flags alone.
            viewModel.wifiSwitchArmed = true
            Logger2.info("onStop：已离开引导页，等待返回后成功", viewModel.tag)
        }
        super.onStop()
    }
}
