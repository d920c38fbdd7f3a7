/*
 * Gives activities a fixed start-up sequence and undoes it on teardown. onCreate injects routed
 * fields and registers the page with MediaUtils when the class carries AutoRegister. It then
 * builds a LoadingDialogController, hands it to a lifecycle observer and keeps it in
 * lifecycleHelper. Next it sets the optional content view and applies screen adaptation, then
 * calls initPage and onContentReady in that order. onDestroy unregisters the page, disposes the
 * Disposer and dismisses the helper. The loading and message methods post their work through
 * runOnUiThread, so callers may use them from any thread.
 */
package com.lornenex.core.base.mvvm

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.therouter.TheRouter

import me.jessyan.autosize.AutoSize

import unnamed.AutoRegister
import unnamed.CloseableUtil
import unnamed.DeviceUtils
import unnamed.Disposer
import unnamed.ExclusionRect
import unnamed.FoldLayoutRunnable
import unnamed.LoadErrorHandler
import unnamed.LoadingDialogController
import unnamed.LoadingRunnable
import unnamed.Logger2
import unnamed.MediaUtils
import unnamed.PlayerConfig
import unnamed.PlayerFileActions

abstract class BaseActivity : AppCompatActivity(), PlayerFileActions {

    /**
     * Replaced on every onCreate and null before the first one; when null, showDelayedMessage
     * skips the delayed show and only posts the message.
     */
    var lifecycleHelper: LoadingDialogController? = null
    private val disposer = Disposer(2)
    open fun getLogTag(): String? = "BaseActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.logTagged(getLogTag(), "onCreate")

        // Injection failures are only logged, so onCreate still finishes when routed fields cannot
        // be filled.
        runCatching { TheRouter.inject(this) }.also {
            it.fold(
                onFailure = { e ->
                    Logger2.print(e)
                },
                onSuccess = { _ -> }
            )
        }

        //带注解的页面自动注册
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            MediaUtils.register(this)
        }
        // Dismisses a helper left from an earlier onCreate on this instance before the field is
        // overwritten.
        lifecycleHelper?.dismissNow()
        val mw = createLifecycleHelper()
        // The observer receives the same controller that is stored next, so the lifecycle handling
        // and lifecycleHelper act on one instance.
        lifecycle?.addObserver(LoadErrorHandler(mw, 0))
        lifecycleHelper = mw
        // When createContentView returns null, no view is set here and setting one is left to the
        // subclass.
        val contentView = createContentView()
        if (contentView != null) setContentView(contentView)
        // Runs after setContentView and before initPage; an exception from the hooks or from
        // CloseableUtil is logged and start-up continues.
        runCatching {
            CloseableUtil.applyAdapt(this, getAdaptConfig(), getAdaptViews())
        }.also {
            it.fold(
                onFailure = { e ->
                    Logger2.logTagged(getLogTag(), e)
                },
                onSuccess = { _ -> }
            )
        }
        // initPage always runs before onContentReady, and both run after the content view and
        // adaptation are in place.
        initPage(savedInstanceState)
        onContentReady()
    }

    /**
     * 配置屏幕自适应参数，子类按需覆写。
     */
    open fun getAdaptConfig(): PlayerConfig {
        return PlayerConfig.DEFAULT
    }

    /**
     * 指定适配参考视图。
     */
    open fun getAdaptViews(): List<ExclusionRect?>? {
        return listOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.logTagged(getLogTag(), "onDestroy")
        if (javaClass.isAnnotationPresent(AutoRegister::class.java)) {
            MediaUtils.unregister(this)
        }
        // Disposal errors are swallowed so the helper below is still dismissed.
        runCatching { disposer.dispose() }
        lifecycleHelper?.dismissNow()
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    final override fun onStop() {
        super.onStop()
        Logger2.logTagged(getLogTag(), "onStop")
    }

    override fun onPause() {
        super.onPause()
        Logger2.logTagged(getLogTag(), "onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger2.logTagged(getLogTag(), "onResume")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen info is refreshed first so the large-screen check below reads the new
        // configuration.
        DeviceUtils.refreshScreenInfo(this)
        val smallestSw = DeviceUtils.smallestWidthDp(this)
        // Large screens drop AutoSize density scaling, while other screens get the global
        // conversion reapplied, so each change between sizes switches the mode.
        if (DeviceUtils.isLargeScreen(this)) {
            Logger2.log(
                3,
                "AutoSizeGate",
                "配置变更后大屏取消 AutoSize，smallestWidthDp≈$smallestSw",
            )
            AutoSize.cancelAdapt(this)
        } else {
            Logger2.log(
                3,
                "AutoSizeGate",
                "配置变更后恢复 AutoSize，smallestWidthDp≈$smallestSw",
            )
            AutoSize.autoConvertDensityOfGlobal(this)
        }
    }

    final override fun showLoading() {
        // runOnUiThread runs the task at once on the main thread and queues it from any other
        // thread.
        runOnUiThread(LoadingRunnable(this, 0))
    }

    final override fun hideLoading() {
        runOnUiThread(LoadingRunnable(this, 1))
    }
    final override fun showMessage(message: String) {
        runOnUiThread(FoldLayoutRunnable(this, message, 9))
    }
    final override fun showDelayedMessage(delayMillis: Long, message: String) {
        // This call runs on the caller's thread; only the message is posted to the UI thread.
        lifecycleHelper?.show(delayMillis)
        showMessage(message)
    }

    open fun createLifecycleHelper(): LoadingDialogController = LoadingDialogController(this, false)

    /**
     * 创建内容视图。
     * - 默认返回 null，此时不在 onCreate 中设置 contentView。
     * - 子类可以覆写本方法，返回自定义根视图（如 ActivityXxxBinding.inflate(layoutInflater).root）。
     * - 若返回非空，BaseActivity 会在 onCreate 中优先使用该视图作为 contentView。
     */
    open fun createContentView(): View? {
        return null
    }

    /**
     * Called once per onCreate after view and adaptation setup; savedInstanceState is passed
     * through unchanged and is null on a fresh start.
     */
    abstract fun initPage(savedInstanceState: Bundle?)

    open fun onContentReady() {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
