/*
 * Shows the device settings list and the dialogs and popup used to change it, acting as the view
 * for SettingListPresenter. Row taps go through SettingItemClickListener, which either opens a
 * dialog here or asks the presenter for option choices. showPopMenu fills and shows a single
 * reused popup, and PopOptionClickListener sends the chosen option back together with
 * selectedPosition. Device results and errors arrive through the view callbacks, which show toasts
 * or follow-up dialogs, and network failures leave the screen through backHome. showPopMenu relies
 * on flView and the popup sizes that initToolbar sets up.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.exception.SdCardException
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lordenor.lib.widget.MyDividerItemDecoration
import g3.SettingListPresenter
import g3.SettingListView
import com.lordenor.lib.utils.ToastUtils
import p3.AlertDialogHelper
import com.gyf.immersionbar.ImmersionBar
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

class SettingListFrag : BaseMVPFragment<SettingListView, SettingListPresenter>(),
    SettingListView {
    private lateinit var recyclerView: RecyclerView
    /**
     * Overlay shown while the popup is open. Tapping it dismisses the popup, and the popup's
     * dismiss listener hides it again.
     */
    private lateinit var flView: FrameLayout
    private var settingAdapter: SettingListAdapter? = null
    /**
     * Row index whose options are being chosen. It is written by SettingItemClickListener before
     * the popup opens and read by PopOptionClickListener.
     */
    var selectedPosition = 0
    /**
     * Created on the first showPopMenu and reused afterwards.
     */
    var popupWindow: PopupWindow? = null
    private var popRecyclerView: RecyclerView? = null
    private var popAdapter: SettingPopListAdapter? = null
    /**
     * Horizontal offset, default width and capped height of the popup, in pixels, all read from
     * dimension resources in initToolbar.
     */
    private var popXOffset = 0
    private var popDefWidth = 0
    private var popDefHeight = 0

    /**
     * Built on first use and then shared by every row of the adapter.
     */
    private val itemClickListener by lazy {
        SettingItemClickListener(this)
    }

    private val popClickListener by lazy {
        PopOptionClickListener(this)
    }

    /**
     * Only a status for command "3020" with status "11" or "1" reloads the list. Every other
     * status is only logged.
     */
    override fun handleStatus(status: CommonInfo) {
        Log.d("TAG", "onReceive: $status")
        if (status.cmd == "3020"){
            if (status.status == "11" || status.status == "1"){
                presenter.refreshSettingList()
            }
        }
    }

    /**
     * A null list confirms formatting with the default index "1", and a single option goes
     * straight to its own confirmation. Two or more options, and also an empty list, open the
     * chooser dialog first.
     */
    override fun showDiskOptions(optionList: ArrayList<SdCardInfo.ListBean.OptionBean>?) {
        if (optionList == null) {
            showFormatSdDialog()
        } else if (optionList.size == 1) {
            showFormatSdDialog(optionList[0].index.toString())
        } else {
            val dialog = DiskFormatDialogFrag.newInstance(optionList)
            // The listener holds the dialog so it can dismiss it before the confirmation opens.
            dialog.listener = DiskFormatListener(dialog, this)
            dialog.show(childFragmentManager, DiskFormatDialogFrag::class.java.name)
        }
    }

    override fun onFormatSuccess() {
        // Fragment resources throw when the fragment is not attached, so the toast is guarded by
        // isAdded.
        if (isAdded) ToastUtils.show(_mActivity, resources.getString(R.string.alert_format_sd_succeed))
    }

    /**
     * Closes the popup if it is open, then refills and sizes it. More than five options cap the
     * height at popDefHeight, otherwise it wraps. Rows at position 12 or later get a wrapped
     * width, earlier rows the default width. For example, 8 options on row 3 give popDefHeight by
     * popDefWidth.
     */
    override fun showPopMenu(
        optionList: List<WiFiMenuInfo.ItemBean.MenuListBean.OptionBean>,
        view: View,
        itemPosition: Int
    ) {
        if (popupWindow == null) {
            popupWindow = createPopupWindow()
        } else {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
        // popAdapter is created inside createPopupWindow, so it exists by this point.
        popAdapter?.items = optionList
        val height = if (popAdapter!!.itemCount > 5) popDefHeight else WindowManager.LayoutParams.WRAP_CONTENT
        val width = if (itemPosition >= 12) WindowManager.LayoutParams.WRAP_CONTENT else popDefWidth
        popupWindow!!.height = height
        popupWindow!!.width = width
        // The overlay is shown before the popup so taps outside the popup land on flView.
        flView.visibility = View.VISIBLE
        popupWindow!!.showAsDropDown(view, popXOffset, 0, Gravity.END)
        // isAboveAnchor reflects where the popup was actually placed, so the background is chosen
        // after showAsDropDown: one drawable when above the row, another when below.
        if (popupWindow!!.isAboveAnchor){
            popRecyclerView!!.background = ContextCompat.getDrawable(_mActivity, R.drawable.ic_pop)
        } else{
            popRecyclerView!!.background = ContextCompat.getDrawable(_mActivity, R.drawable.ic_pop_bottom)
        }
    }

    /**
     * Accepts 4 to 20 characters. The input filter already blocks more than 20, so a name of 3
     * characters shows the length toast and keeps the dialog open. A valid name goes to the
     * presenter, and returning true closes the dialog.
     */
    fun showWifiSsidDialog() {
        showEditDialog(
            R.string.alert_reset_wifi_ssid,
            20,
            R.string.alert_reset_wifi_ssid_hint,
            "",
            object : InputValidator {
                override
                fun validate(input: String): Boolean {
                    if (input.length < 4 || input.length > 20) {
                        if (isAdded) ToastUtils.show(
                            _mActivity,
                            resources.getString(R.string.toast_wifi_ssid_length_error)
                        )
                        return false
                    }
                    presenter.setWifiSsid(input)
                    return true
                }

            }
        )
    }

    /**
     * Same flow as the SSID dialog, but with 8 to 20 characters. A 6-character password shows the
     * length toast and leaves the dialog open.
     */
    fun showWifiPwdDialog() {
        showEditDialog(
            R.string.alert_reset_wifi_pwd,
            20,
            R.string.alert_reset_wifi_pwd_hint,
            "",
            object : InputValidator {
                override
                fun validate(input: String): Boolean {
                    if (input.length < 8 || input.length > 20) {
                        if (isAdded) ToastUtils.show(
                            _mActivity,
                            resources.getString(R.string.toast_wifi_pwd_length_error)
                        )
                        return false
                    }
                    presenter.setWifiPassword(input)
                    return true
                }
            }
        )
    }

    /**
     * Builds a one-field dialog from dialog_edit_hint. The text is capped at nameLength by an
     * InputFilter, and def is the starting text with the cursor placed after it. Confirm runs the
     * validator and dismisses only when it returns true, while cancel hides the keyboard and
     * dismisses.
     */
    private fun showEditDialog(
        titleId: Int, nameLength: Int, hintId: Int, def: String,
        listener: InputValidator
    ) {
        val imm =
            _mActivity.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = LayoutInflater.from(_mActivity)
            .inflate(R.layout.dialog_edit_hint, null)
        val title = view.findViewById<TextView>(R.id.dialog_title)
        val cancel = view.findViewById<TextView>(R.id.alert_cancel)
        val sure = view.findViewById<TextView>(R.id.alert_sure)
        val editText: EditText = view.findViewById(R.id.dialog_edit)
        val hintText: TextView = view.findViewById(R.id.dialog_hint)

        view.background = ColorDrawable(Color.WHITE)

        val dialog = Dialog(_mActivity, R.style.style_load_dialog)
        dialog.setContentView(view!!)
        // Hiding the keyboard on every dismissal, not only on cancel, also covers closing by
        // confirm or by back.
        dialog.setOnDismissListener {
            imm.hideSoftInputFromWindow(dialog.window!!.decorView.windowToken, 0)
        }
        dialog.window!!.setBackgroundDrawableResource(
            R.drawable.rectangle_alert_bg_white
        )
        // The dialog is shown before its texts are filled. The views belong to the inflated
        // content, so later setText calls still update the visible dialog.
        dialog.show()
        title.setText(titleId)
        hintText.setText(hintId)
        editText.setText(def)
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(nameLength))
        editText.setSelection(def.length)
        sure.setOnClickListener {
            if (listener.validate(editText.text.toString())) dialog.dismiss()
        }
        cancel.setOnClickListener {
            imm.hideSoftInputFromWindow(dialog.window!!.decorView.windowToken, 0)
            dialog.dismiss()
        }
        editText.setSelection(def.length)
        sure.setOnClickListener {
            if (listener.validate(editText.text.toString())) dialog.dismiss()
        }
        cancel.setOnClickListener {
            imm.hideSoftInputFromWindow(dialog.window!!.decorView.windowToken, 0)
            dialog.dismiss()
        }
    }

    override val fragmentTag: String?
        get() = presenter.getFragmentTag()

    /**
     * A successful setting change is followed by the Wi-Fi restart prompt, while a failure only
     * shows a toast.
     */
    override fun onDvrSettingResult(success: Boolean) {
        if (success) {
            showRestartWifiDialog()
        } else {
            ToastUtils.show(requireActivity(), getString(R.string.alert_dvr_failure))
        }
    }

    override fun onDvrResult(success: Boolean) {
        if (success){
            ToastUtils.show(requireActivity(), getString(R.string.alert_dvr_succeed))
        }else{
            ToastUtils.show(requireActivity(), getString(R.string.alert_dvr_failure))
        }
    }

    override fun onWifiRestart() {
        showRestartWifiDialog()
    }

    override fun onResetSuccess() {
        if (isAdded) ToastUtils.show(_mActivity, resources.getString(R.string.alert_dvr_reset_succeed))
    }

    /**
     * Replacing the adapter items refreshes the list. The safe call ignores the update if
     * settingAdapter has not been created yet in initToolbar.
     */
    override fun showSettingItems(items: List<DeviceSettingItemInfo>) {
        settingAdapter?.items = items
    }

    override fun updateItem(position: Int) {
        settingAdapter?.notifyItemChanged(position)
    }

    /**
     * Besides the toolbar, this binds the list and overlay views, reads the popup dimensions and
     * wires the list adapter with the row click listener. Later popup and list calls depend on
     * these.
     */
    override fun initToolbar() {
        super.initToolbar()
        // Only for one specific application package, ImmersionBar gives the status bar a dark
        // font.
        if (requireContext().packageName == "com.lornenex.app.dvr.third.audi") {
            ImmersionBar.with(this)
                .reset()
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(true)
                .init()
        }
        recyclerView = findViewById(R.id.recycler_view_setting_list) as RecyclerView
        flView = findViewById(R.id.fl_view) as FrameLayout
        val resources = _mActivity.resources
        popXOffset = resources.getDimensionPixelOffset(R.dimen.pop_xoff)
        popDefWidth = resources.getDimensionPixelOffset(R.dimen.pop_def_width)
        popDefHeight = resources.getDimensionPixelOffset(R.dimen.pop_def_height)
        settingAdapter = SettingListAdapter()
        settingAdapter!!.itemClickListener = itemClickListener
        recyclerView.adapter = settingAdapter
        recyclerView.addItemDecoration(
            MyDividerItemDecoration(
                _mActivity,
                DividerItemDecoration.VERTICAL,
                ContextCompat.getDrawable(
                    _mActivity,
                    R.drawable.item_setting_divider
                )
            )
        )
        // Tapping the overlay closes an open popup, and the popup's dismiss listener then hides
        // the overlay.
        flView.setOnClickListener { _ ->
            popupWindow?.takeIf { it.isShowing }?.dismiss()
        }
    }

    /**
     * Inflates the popup content and creates popRecyclerView and popAdapter with the option click
     * listener. It stores the popup in the field as well as returning it, and its dismiss listener
     * hides flView.
     */
    private fun createPopupWindow(): PopupWindow {
        val inflater = LayoutInflater.from(_mActivity)
        val view: View =
            inflater.inflate(R.layout.pop_content_recycler_view, null)
        popRecyclerView = view.findViewById(R.id.recycler_view_pop_list)
        val dividerItemDecoration = DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(_mActivity, R.drawable.setting_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        popAdapter = SettingPopListAdapter()
        popRecyclerView!!.addItemDecoration(dividerItemDecoration)
        popRecyclerView!!.adapter = popAdapter
        popAdapter?.itemClickListener = popClickListener
        val popupWindow = PopupWindow(_mActivity, null, R.style.style_pop)
        this.popupWindow = popupWindow
        popupWindow.setOnDismissListener { flView.visibility = View.GONE }
        popupWindow.contentView = view
        return popupWindow
    }

    /**
     * SocketTimeoutException, SocketException, any other IOException and DeviceWifiException send
     * the user back home. SdCardException shows the sd_full toast. Anything else, including a null
     * throwable, goes to the base handler.
     */
    override fun showError(code: Int, msg: String?, throwable: Throwable?) {
        throwable?.printStackTrace()
        if (throwable is SocketTimeoutException || throwable is SocketException
            || throwable is IOException || throwable is DeviceWifiException) {
            backHome()
        } else if (throwable is SdCardException){
            ToastUtils.show(_mActivity, _mActivity.resources.getString(R.string.sd_full))
        } else {
            super.showError(code, msg, throwable)
        }
    }

    override fun onEmpty() {

    }

    override fun getLayoutId(): Int = R.layout.frag_device_setting
    override fun isObserveEnabled(): Boolean = true

    /**
     * Back closes an open popup and consumes the event. Before any popup has been created, back
     * goes to the base class.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                true
            } else false
        } else super.onBackPressedSupport()
    }

    override fun createPresenter(): SettingListPresenter {
        return SettingListPresenter(_mActivity)
    }

    /**
     * Non-cancelable prompt whose positive action asks the presenter to restart Wi-Fi. isThird
     * only switches to the other alert layout and defaults to false.
     */
    private fun showRestartWifiDialog(isThird: Boolean = false) {
        val layout =
            if (isThird) R.layout.layout_alert_base_one else R.layout.layout_alert_base
        val dialog = AlertDialogHelper(
            _mActivity, layoutRes = layout
        )
        dialog.setTitle(R.string.alert_restart_wifi_effect)
        dialog.setMessage(R.string.alert_warning_restart_wifi_effect)
        dialog.setCancelable(false)
        dialog.setListener(object : AlertDialogHelper.Listener() {
            // onClick is routed to onPositiveClick, so a click handled through onClick also
            // restarts Wi-Fi.
            override fun onClick(alert: AlertDialogHelper?) {
                onPositiveClick(alert)
            }

            override fun onPositiveClick(alert: AlertDialogHelper?) {
                super.onPositiveClick(alert)
                presenter.restartWifi()
            }
        })
        dialog.show()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The list is first requested here, on lazy init, after the views are bound.
        presenter.loadSettingList()
    }

    /**
     * Non-cancelable warning. Only the positive button resets the device, after the dialog is
     * dismissed.
     */
    fun showResetDvrDialog() {
        val dialog = AlertDialogHelper(
            _mActivity, R.style.style_load_dialog, R.layout.layout_alert_base
        )
        dialog.setTitle(R.string.warning)
        dialog.setMessage(R.string.alert_warning_reset_dvr)
        dialog.setListener(object : AlertDialogHelper.Listener() {
            override fun onNegativeClick(alert: AlertDialogHelper?) {
                super.onNegativeClick(alert)
                alert?.dismiss()
            }

            override fun onPositiveClick(alert: AlertDialogHelper?) {
                super.onPositiveClick(alert)
                alert?.dismiss()
                presenter.resetDevice()
            }
        })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * index defaults to "1", which showDiskOptions relies on when the device gives no option list.
     * The positive button dismisses the dialog and then formats that index.
     */
    fun showFormatSdDialog(index: String = "1") {
        val dialog = AlertDialogHelper(
            _mActivity, R.style.style_load_dialog, R.layout.layout_alert_base
        )
        dialog.setTitle(R.string.warning)
        dialog.setMessage(R.string.alert_warning_format_sd)
        dialog.setListener(object : AlertDialogHelper.Listener() {
            override fun onNegativeClick(alert: AlertDialogHelper?) {
                super.onNegativeClick(alert)
                alert!!.dismiss()
            }

            override fun onPositiveClick(alert: AlertDialogHelper?) {
                super.onPositiveClick(alert)
                alert!!.dismiss()
                presenter.formatSdCard(index)
            }
        })
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Returning true lets showEditDialog close the dialog, and false keeps it open so the input
     * can be corrected.
     */
    interface InputValidator {
        fun validate(result: String): Boolean
    }
}
