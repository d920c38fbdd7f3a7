/*
 * Runs a connection screen with a title bar, status views, a primary button and a device icon
 * whose circular frame is sized from the width of the content area. Nine of the view model's
 * LiveData streams go to ConnectManagerObserver, with indices 0 to 8, and two go to
 * ConnectEventAction, so state reaches the views through these observers. resizeDeviceIcon runs on
 * layout changes of the content area and once more through a posted call, and cachedIconSize makes
 * repeated calls with an unchanged size return early. onResume and onPause tell the view model
 * when the page is shown and hidden.
 */
package unnamed

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.lornenex.core.R.color
import com.lornenex.ucam.feature.connect.R
import com.lornenex.ucam.feature.connect.R.layout
import kotlin.math.roundToInt

class ConnectManagerFragment : BaseBindingFragment<ConnectManagerBinding, ConnectManagerViewModel>() {
    /**
     * Both launchers are created in field initializers because registerForActivityResult must be
     * called before the fragment is created; results go to ActivityResultHandler with index 0 or
     * 1.
     */
    @JvmField val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    @JvmField val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
    /**
     * These public fields start null, so other code can set and clear a dialog held here.
     */
    @JvmField var bluetoothPromptLauncher: CommonMessageDialog? = null
    @JvmField var locationPromptLauncher: CommonMessageDialog? = null
    @JvmField var wifiPromptLauncher: CommonMessageDialog? = null
    @JvmField var notificationPromptLauncher: CommonMessageDialog? = null
    /**
     * Frame size in px that resizeDeviceIcon applied last; 0 until the first resize that passes
     * the width check.
     */
    var cachedIconSize = 0

    override fun onViewCreated(view: View) {
        val titleBarContainer = binding.titleBarContainer
        // requestApplyInsets asks for a new dispatch so BundleBinding(5) runs even if insets were
        // already delivered.
        ViewCompat.setOnApplyWindowInsetsListener(titleBarContainer, BundleBinding(5))
        titleBarContainer.requestApplyInsets()
        // The listener fires when the content area's layout bounds change; the posted call below
        // runs resizeDeviceIcon once more after the current message, when the view may already
        // have a width.
        binding.contentArea.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            resizeDeviceIcon()
        }
        binding.contentArea.post { resizeDeviceIcon() }
        // Called with the button's own current isEnabled value, so what applyEnabledState sets up
        // starts in step with the state from the layout.
        binding.btnPrimary.applyEnabledState(binding.btnPrimary.isEnabled)
        // The title is the application label from the package manager, not a string from this
        // fragment.
        binding.tvTitle.text = requireContext().applicationInfo.loadLabel(requireContext().packageManager)
        binding.btnPrimary.setOnClickListener(ConnectClickListener(this, 0))
        binding.ivAdd.setOnClickListener(ConnectClickListener(this, 1))
        binding.guideRow.setOnClickListener(ConnectClickListener(this, 2))
        // OR-ing keeps the flags the TextView already has and adds only the underline.
        binding.tvGuide.paintFlags = binding.tvGuide.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // connectInfoView gets index 8; the observers below use 0 to 7, while ssidView and
        // stepLive go to ConnectEventAction, which takes no fragment reference.
        viewModel.connectInfoView.observe(viewLifecycleOwner, ConnectManagerObserver(this, 8))
        viewModel.ssidView.observe(viewLifecycleOwner, Observer(ConnectEventAction(3)))
        viewModel.stepLive.observe(viewLifecycleOwner, Observer(ConnectEventAction(4)))
        viewModel.successLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 0))
        viewModel.failLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 1))
        viewModel.noticeLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 2))
        viewModel.locationLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 3))
        viewModel.permissionLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 4))
        viewModel.openWifiLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 5))
        viewModel.locationDialogLive.observe(viewLifecycleOwner, ConnectManagerObserver(this, 6))
        viewModel.popupView.observe(viewLifecycleOwner, ConnectManagerObserver(this, 7))
    }

    override fun onPause() {
        super.onPause()
        // The value is null until connectInfoView has emitted, and the log then shows null.
        Logger2.log(3, TAG, "onPause status=${viewModel.connectInfoView.value?.connectStatus}")
        viewModel.onPageHide()
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(3, TAG, "onResume status=${viewModel.connectInfoView.value?.connectStatus}")
        // refresh is called before onPageShow on every resume, including the first.
        viewModel.refresh()
        viewModel.onPageShow()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConnectManagerBinding {
        // missingId is set before each lookup, so a null result makes the exception name that
        // view. status_block, status_pill and title_bar are only checked for presence and are not
        // passed to the binding; the root is cast to LinearLayout.
        val view = inflater.inflate(layout.fragment_connect_manager, container, false)
        var missingId = R.id.btn_primary
        val btnPrimary = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
        if (btnPrimary != null) {
            missingId = R.id.content_area
            val contentArea = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
            if (contentArea != null) {
                missingId = R.id.device_icon_wrap
                val deviceIconWrap = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                if (deviceIconWrap != null) {
                    missingId = R.id.guide_row
                    val guideRow = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                    if (guideRow != null) {
                        missingId = R.id.iv_add
                        val ivAdd = ViewBindings.findChildViewById<ImageView>(view, missingId)
                        if (ivAdd != null) {
                            missingId = R.id.iv_device
                            val ivDevice = ViewBindings.findChildViewById<ImageView>(view, missingId)
                            if (ivDevice != null) {
                                missingId = R.id.iv_primary_icon
                                val ivPrimaryIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
                                if (ivPrimaryIcon != null) {
                                    missingId = R.id.status_block
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                        missingId = R.id.status_dot
                                        val statusDot = ViewBindings.findChildViewById<View>(view, missingId)
                                        if (statusDot != null) {
                                            missingId = R.id.status_pill
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                                missingId = R.id.title_bar
                                                if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                                    missingId = R.id.title_bar_container
                                                    val titleBarContainer =
                                                        ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                                                    if (titleBarContainer != null) {
                                                        missingId = R.id.tv_guide
                                                        val tvGuide = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                        if (tvGuide != null) {
                                                            missingId = R.id.tv_latest_time
                                                            val tvLatestTime =
                                                                ViewBindings.findChildViewById<TextView>(view, missingId)
                                                            if (tvLatestTime != null) {
                                                                missingId = R.id.tv_primary_label
                                                                val tvPrimaryLabel =
                                                                    ViewBindings.findChildViewById<TextView>(view, missingId)
                                                                if (tvPrimaryLabel != null) {
                                                                    missingId = R.id.tv_ssid
                                                                    val tvSsid =
                                                                        ViewBindings.findChildViewById<TextView>(view, missingId)
                                                                    if (tvSsid != null) {
                                                                        missingId = R.id.tv_status
                                                                        val tvStatus =
                                                                            ViewBindings.findChildViewById<TextView>(view, missingId)
                                                                        if (tvStatus != null) {
                                                                            missingId = R.id.tv_title
                                                                            val tvTitle =
                                                                                ViewBindings.findChildViewById<TextView>(view, missingId)
                                                                            if (tvTitle != null) {
                                                                                return ConnectManagerBinding(
                                                                                    view as LinearLayout, btnPrimary,
                                                                                    contentArea, deviceIconWrap, guideRow,
                                                                                    ivAdd, ivDevice, ivPrimaryIcon,
                                                                                    statusDot, titleBarContainer, tvGuide,
                                                                                    tvLatestTime, tvPrimaryLabel, tvSsid,
                                                                                    tvStatus, tvTitle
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
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): ConnectManagerViewModel {
        return ViewModelProvider(this)[ConnectManagerViewModel::class]
    }

    /** Sizes the device icon and its circular frame to the current width of the content area. */
    fun resizeDeviceIcon() {
        // The icon is 30% of the content width, rounded, and capped at the value dp2px gives for
        // 130.
        val deviceIconMaxSize = MathUtils3.dp2px(requireContext(), 130f)
        val contentWidth = binding.contentArea.width
        // Before the first layout the width is 0; returning here leaves cachedIconSize unchanged,
        // so a later call with a real width still applies the sizes.
        if (contentWidth <= 0) {
            return
        }
        // For example, with a content width of 800 px and dp2px giving 390 for 130 and 72 for 24,
        // iconSize is min(240, 390) = 240 and containerSize is 72 * 2 + 240 = 384.
        val iconSize = minOf((contentWidth * 0.3f).roundToInt(), deviceIconMaxSize)
        val containerSize = MathUtils3.dp2px(requireContext(), 24f) * 2 + iconSize
        // Setting layout params requests a new layout, which can fire the content area's layout
        // change listener again; with the size unchanged that call returns here instead of setting
        // the same params and style again.
        if (containerSize == cachedIconSize) {
            return
        }
        cachedIconSize = containerSize

        val lp = binding.deviceIconWrap.layoutParams as ViewGroup.LayoutParams
        lp.width = containerSize
        lp.height = containerSize
        binding.deviceIconWrap.layoutParams = lp

        val iconLp = binding.ivDevice.layoutParams as ViewGroup.LayoutParams
        // The device image is half of iconSize with integer division, so 240 gives a 120 px square
        // inside the 384 px frame, and 241 also gives 120.
        iconLp.height = iconSize / 2
        iconLp.width = iconSize / 2
        binding.ivDevice.layoutParams = iconLp

        // The style is rebuilt only after a size change, once the frame's new layout params are
        // set.
        val bgColor = requireContext().getColor(color.white)
        val strokeColor = requireContext().getColor(color.color_sys_20)
        PlayerMediaUtils.applyButtonStyle(
            binding.deviceIconWrap, GradientStyle(0f, bgColor, 24f, 0f, strokeColor, 50)
        )
    }

    companion object {
        private const val TAG = "ConnectManagerFragment"
    }
}
