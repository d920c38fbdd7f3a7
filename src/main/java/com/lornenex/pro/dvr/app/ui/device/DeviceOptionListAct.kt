/*
 * Shows the options of one device setting item received through the intent and lets the user pick
 * one. initView reads the item, sets up the list and title, and asks the presenter to load
 * options. The presenter's DeviceSettingView callbacks then fill the list, update rows, show Wi-Fi
 * info or report errors. Each row click goes first through handleSpecialItemClick, which on the
 * Hisi platform can open a Wi-Fi info request, a manual date-time dialog or the GPS screen. Any
 * other click becomes presenter.selectOption.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.exception.SdCardException
import com.lornenex.app.lib.device.hisi.HisiLogUtil
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.binding.BaseActivity
import com.lornenex.pro.dvr.app.bean.SettingItemContent
import com.lornenex.pro.dvr.app.databinding.FragDeviceSettingBinding
import com.lornenex.pro.dvr.app.ui.device.adapter.SettingListAdapter
import dialog.CommonDialog
import com.lornenex.pro.dvr.app.widget.adapter.BaseListAdapter
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar
import com.lordenor.lib.widget.MyDividerItemDecoration
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import listener.OnListItemClickListener
import presenter.DeviceSettingPresenter
import presenter.DeviceSettingView

class DeviceOptionListAct : BaseActivity<DeviceSettingView, DeviceSettingPresenter, FragDeviceSettingBinding>(), DeviceSettingView,
    OnListItemClickListener {
    companion object {
        /**
         * The same key is used to read the incoming SettingItemContent and to put it into the
         * result Intent, so the caller reads both with one constant.
         */
        const val EXTRA_SET_ITEM_INFO = "extra_set_item_info"
    }

    /**
     * Confirm only dismisses the dialog and changes no state; showWifiInfo uses it for its
     * read-only dialog.
     */
    class DialogCloseCallback : CommonDialog.CommonDialogListener() {
        override fun onConfirm(dialog: CommonDialog?) {
            dialog?.dismiss()
        }
    }

    /**
     * The adapter is created on first access and registers this activity as its click listener, so
     * row taps arrive in onItemClick.
     */
    private val listAdapter by lazy {
        SettingListAdapter().apply {
            this.setItemClickListener(this@DeviceOptionListAct)
        }
    }

    fun getAdapter(): SettingListAdapter = listAdapter

    private var itemInfo: SettingItemContent? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        itemInfo = IntentCompat.getParcelableExtra(intent, EXTRA_SET_ITEM_INFO, SettingItemContent::class.java)
        // Without an item there is nothing to load or title, so the activity finishes before the
        // list or presenter is touched.
        if (itemInfo == null) {
            finish()
            return
        }
        getBinding().recyclerViewSettingList.run {
            adapter = this@DeviceOptionListAct.getAdapter()
            addItemDecoration(
                MyDividerItemDecoration(
                    this@DeviceOptionListAct,
                    RecyclerView.VERTICAL,
                    ContextCompat.getDrawable(
                        this@DeviceOptionListAct, R.drawable.item_setting_divider
                    )
                )
            )
        }
        getBinding().toolbar.setNavigationOnClickListener { finish() }
        itemInfo?.apply {
            // -1 means there is no string resource to show, so the title falls back to the text
            // from fetchOriginItem; any other value goes to setText(Int) as a resource id.
            if (fetchItemName() == -1) {
                getBinding().toolbar.getToolbarTitle()?.text = this.fetchOriginItem()
            } else {
                getBinding().toolbar.getToolbarTitle()?.setText(fetchItemName())
            }
            // The list stays empty until onDataLoaded is called; failures arrive through
            // showError.
            getPresenter().loadOptions(this)
        }
    }

    override fun getTopView(): View {
        return getBinding().toolbar
    }

    override fun createPresenter(): DeviceSettingPresenter {
        return DeviceSettingPresenter(this)
    }

    override fun createViewBinding(): FragDeviceSettingBinding {
        return FragDeviceSettingBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar {
        return getBinding().toolbar
    }

    override fun onDeviceFailure() {
        ToastUtils.show(getString(common.R.string.alert_dvr_failure))
    }

    override fun showWifiInfo(ssid: String, password: String) {
        // The text has two lines, label plus value, and an empty value is shown as "-". For
        // example, ssid "Cam1" and an empty password give the SSID label plus "Cam1", a newline,
        // then the password label plus "-".
        var content = "${getString(common.R.string.r1_wifi_info_ssid)}"
        content += if (ssid.isEmpty()) {
            "-"
        } else {
            ssid
        }
        content += "\n${getString(common.R.string.r1_wifi_info_password)}"
        content += if (password.isEmpty()) {
            "-"
        } else {
            password
        }
        val dialog = CommonDialog(this, R.style.style_load_dialog, R.layout.layout_alert_base_one)
        dialog.setTitle(common.R.string.r1_wifi_info)
        dialog.setMessage(content)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Confirm just closes the dialog; back and outside taps also close it because cancelling
        // is enabled.
        dialog.setDialogListener(DialogCloseCallback())
        dialog.show()
    }

    // 使用R1_Hisi的方式：根据cmd和parentCmd处理特殊项
    private fun handleSpecialItemClick(itemContent: SettingItemContent): Boolean {
        // Off the Hisi platform this returns false, so every click goes to selectOption.
        if (!PlatformRegistry.isHisiPlatform()) {
            return false
        }
        val cmd = itemContent.fetchCmd()
        val parentCmd = itemContent.fetchParentItemContent()?.fetchCmd()
        HisiLogUtil.logD("onItemClick(OptionList): cmd=$cmd, parent=$parentCmd", "R1_Hisi_UI")
        // A special case needs both the parent's cmd and the item's own cmd to match. A
        // "wifi_info" item under any other parent, or an item with no parent, falls through to
        // false and is handled as a normal option.
        return when {
            parentCmd == "wifi" && itemContent.fetchCmd() == "wifi_info" -> {
                getPresenter().requestWifiInfo()
                true
            }
            parentCmd == "time_date" && itemContent.fetchCmd() == "set_date_time_manually" -> {
                showDateTimeDialog()
                true
            }
            parentCmd == "gps_settings" && itemContent.fetchCmd() == "gps_information" -> {
                startActivity(Intent(this, R1GpsInfoAct::class.java))
                true
            }
            else -> false
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showDateTimeDialog() {
        val dialog = AppCompatDialog(this, R.style.style_load_dialog)
        val dialogView=LayoutInflater.from(this).inflate(R.layout.dialog_edit_hint2, null)
        val dialogTitle=dialogView.findViewById<TextView>(R.id.dialog_title)
        val alertCancel=dialogView.findViewById<TextView>(R.id.alert_cancel)
        val alertSure=dialogView.findViewById<TextView>(R.id.alert_sure)
        val dialogEdit=dialogView.findViewById<EditText>(R.id.dialog_edit)
        val dialogHint=dialogView.findViewById<TextView>(R.id.dialog_hint)

        dialogTitle.setText(common.R.string.r1_manually_set_date_time)
        // The hint shows the same pattern that isValidDateTime checks and that the prefilled value
        // uses.
        dialogHint.text = "格式：yyyy-MM-dd HH:mm:ss"

        // 设置当前时间作为默认值
        val currentTime = java.util.Date()
        // Prefilling the current device-locale time in the required pattern lets the user edit an
        // existing value instead of typing it all, and the cursor goes to the end.
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
        val defaultTime = dateFormat.format(currentTime)
        dialogEdit.setText(defaultTime)
        // 设置光标到末尾
        dialogEdit.setSelection(defaultTime.length)

        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawableResource(R.drawable.rectangle_alert_bg_white)
        dialog.setCancelable(true)
        val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden however the dialog closes, including back or cancel, not only
        // through the two buttons.
        dialog.setOnDismissListener {
            im.hideSoftInputFromWindow(dialog.window?.decorView?.windowToken, 0)
        }
        dialog.show()

        alertSure.setOnClickListener {
            val dateTime = dialogEdit.text.toString().trim()
            // Only the shape is checked, so values such as month 13 or hour 99 pass and go to the
            // presenter. A bad shape keeps the dialog open with a toast.
            if (isValidDateTime(dateTime)) {
                getPresenter().setDateTime(dateTime)
                im.hideSoftInputFromWindow(dialog.window?.decorView?.windowToken, 0)
                dialog.dismiss()
            } else {
                ToastUtils.show("请输入正确的时间格式：yyyy-MM-dd HH:mm:ss")
            }
        }
        alertCancel.setOnClickListener {
            im.hideSoftInputFromWindow(dialog.window?.decorView?.windowToken, 0)
            dialog.dismiss()
        }
    }

    private fun isValidDateTime(dateTime: String): Boolean {
        // Every part needs its exact digit count with a single space between date and time, so a
        // one-digit month or a missing seconds field fails.
        val regex = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}".toRegex()
        return regex.matches(dateTime)
    }

    override fun onItemClick(adp: BaseListAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's own list, which is the list last given to setList in
        // onDataLoaded.
        val content = getAdapter().getItemAt(position)
        // 使用R1_Hisi的方式处理特殊项
        if (handleSpecialItemClick(content)) {
            return
        }
        getPresenter().selectOption(content)
    }

    override fun onItemUpdated(itemContent: SettingItemContent) {
        // Only on the Hisi platform is a single changed row replaced in the adapter; on other
        // platforms the update is ignored.
        if (PlatformRegistry.isHisiPlatform()) {
            getAdapter().updateData(itemContent)
        }
    }

    override fun onDataLoaded(dataList: List<SettingItemContent>) {
        getAdapter().setList(dataList)
        // RESULT_OK is set on each successful load, carrying the same item back. If the screen
        // closes before any load completes, no result is set here.
        val result = Intent()
        result.putExtra(EXTRA_SET_ITEM_INFO, itemInfo)
        setResult(RESULT_OK, result)
    }

    override fun showError(code: Int, msg: String?, error: Throwable?) {
        error?.printStackTrace()
        // SocketTimeoutException and SocketException are both IOExceptions, so every IO failure
        // and DeviceWifiException leads to the disconnected state. A full SD card shows a toast
        // instead.
        if (error is SocketTimeoutException || error is SocketException || error is IOException || error is DeviceWifiException) {
            showDeviceDisconnected()
        } else if (error is SdCardException) {
            ToastUtils.show(
                resources.getString(
                    common.R.string.sd_full
                )
            )
        } else {
            // Errors of any other type fall back to the base activity's handling.
            super.showError(code, msg, error)
        }
    }
}
