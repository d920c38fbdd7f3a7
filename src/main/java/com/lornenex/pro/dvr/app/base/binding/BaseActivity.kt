package com.lornenex.pro.dvr.app.base.binding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMvpActivity

/**
 * The view-binding base of the single-Activity screens (AppVersionAct, MapSwitchAct, UserHelperAct,
 * DeviceOptionListAct, R1GpsInfoAct), written from what they call: the binding becomes the
 * content view, the toolbar's arrow closes the screen, then initView runs.
 */
abstract class BaseActivity<V : MvpView, P : MvpPresenter<V>, B : ViewBinding> : BaseMvpActivity<V, P>() {
    private lateinit var mBinding: B

    fun getBinding(): B = mBinding

    abstract fun createViewBinding(): B

    abstract fun getToolbar(): AppToolbar?

    open fun getToolbarView(): View? = null

    open fun getTopView(): View? = null

    open fun initView(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = createViewBinding()
        setContentView(mBinding.root)
        getToolbar()?.setNavigationOnClickListener { finish() }
        initView(savedInstanceState)
    }

    override fun showError(code: Int, message: String?, e: Throwable?) {
        e?.printStackTrace()
    }

    /** The link to the dashcam is lost: say so and go back to the home screen (as BaseMVPFragment.backHome does). */
    open fun showDeviceDisconnected() {
        ToastUtils.show(this, getString(R.string.alert_dvr_lose_connection))
        val intent = Intent(packageName + ".DeviceInfoAct")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("EXIT", true)
        startActivity(intent)
        finish()
    }
}
