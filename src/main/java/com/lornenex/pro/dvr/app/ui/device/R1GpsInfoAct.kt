/*
 * Shows a chart of integer values that it fetches from the device manager once per second while
 * the screen is in the foreground. onResume starts the polling and onPause stops it, so the only
 * shared state is the single subscription in disposable. Each fetch runs on the IO scheduler, and
 * its result is passed to updateGpsText on the main thread. A failed fetch is logged and skipped,
 * so polling goes on. The presenter callbacks are empty because this screen only draws the polled
 * values.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import android.view.View
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.hisi.HisiLogUtil
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.pro.dvr.app.base.binding.BaseActivity
import com.lornenex.pro.dvr.app.bean.SettingItemContent
import com.lornenex.pro.dvr.app.databinding.FragR1GpsInfoBinding
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.widget.AppToolbar
import common.R
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import presenter.DeviceSettingPresenter
import presenter.DeviceSettingView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class R1GpsInfoAct : BaseActivity<DeviceSettingView, DeviceSettingPresenter, FragR1GpsInfoBinding>(), DeviceSettingView {

    private val builder: AbNetDelegate.Builder by lazy {
        AbNetDelegate.Builder(this)
    }

    /**
     * Null when the factory returns no manager, and in that case startGpsPolling returns without
     * starting anything.
     */
    private val deviceManager: DeviceAction? by lazy {
        DeviceFactory.getDeviceManager(builder)
    }

    /**
     * Holds the running poll subscription. There is at most one, because startGpsPolling always
     * clears the old one before it sets a new one.
     */
    private var disposable: Disposable? = null

    /**
     * Only logs. Both per-fetch errors and any error that ends the whole stream go through here.
     */
    private val errorConsumer = Consumer<Throwable> { error ->
        HisiLogUtil.logE("R1GpsInfoAct poll error: ${error.message}", "R1_Hisi_UI")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getBinding().toolbar.setNavigationOnClickListener { finish() }
        getBinding().toolbar.getToolbarTitle()?.setText(R.string.r1_gps_information)
    }

    override fun getTopView(): View {
        return getBinding().toolbar
    }

    override fun createPresenter(): DeviceSettingPresenter {
        return DeviceSettingPresenter(this)
    }

    override fun createViewBinding(): FragR1GpsInfoBinding {
        return FragR1GpsInfoBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar {
        return getBinding().toolbar
    }

    override fun showWifiInfo(ssid: String, password: String) {}
    override fun onDeviceFailure() {}
    override fun onItemUpdated(itemContent: SettingItemContent) {}
    override fun onDataLoaded(dataList: List<SettingItemContent>) {}

    override fun onResume() {
        super.onResume()
        startGpsPolling()
    }

    override fun onPause() {
        super.onPause()
        stopGpsPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onPause this finds disposable already null and does nothing.
        stopGpsPolling()
    }

    private fun startGpsPolling() {
        // Stops any earlier interval first, so a repeated onResume never runs two polls at once.
        stopGpsPolling()
        val manager = deviceManager ?: return
        // A delay of 0 makes the first fetch happen right away. After that, ticks 0, 1, 2 and so
        // on come one second apart.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .flatMap(object : Function<Long, ObservableSource<out List<Int>>> {
                override fun apply(t: Long): ObservableSource<out List<Int>> {
                    // Each failed fetch is turned into an empty stream, so that tick emits nothing
                    // and the outer interval keeps going.
                    return Observable.wrap(manager.getGpsInfo())
                        .doOnError(errorConsumer)
                        .onErrorResumeNext { Observable.empty<List<Int>>() }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                updateGpsText(result)
            }, errorConsumer)
    }

    private fun stopGpsPolling() {
        // When disposable is null the call is skipped, so calling this again does nothing.
        disposable?.dispose()
        disposable = null
    }

    private fun updateGpsText(values: List<Int>) {
        // An empty result clears the chart without logging.
        if (values.isEmpty()) {
            getBinding().gpsChart.setData(emptyList())
            return
        }

        HisiLogUtil.logD("R1GpsInfoAct updateGpsText: ${values.joinToString()}", "R1_Hisi_UI")
        getBinding().gpsChart.setData(values)
    }
}
