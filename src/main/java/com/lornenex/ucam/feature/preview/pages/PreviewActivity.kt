/*
 * Hosts PreviewFragment in the binding's content container and logs lifecycle events. When the
 * page is really finishing, it sends a resume action to DeviceFileDownloadService, but only while
 * that service reports itself running. Every destroy, including recreation, restores visible
 * system bars in the LIGHT style before the base class tears down.
 */
package com.lornenex.ucam.feature.preview.pages

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.feature.preview.R
import unnamed.ActivityViewModel
import unnamed.Logger as AppLogger
import unnamed.ContentBinding
import unnamed.PlayerConfig
import unnamed.PreviewFragment
import unnamed.ExclusionRect
import unnamed.SystemBarsHelper
import unnamed.SystemBarsStyle
import com.lornenex.core.R as CoreR

/**
 * 预览页 Activity（route=preview_page）。
 *
 * - ViewBinding 容器内装入 [PreviewFragment]。
 */
class PreviewActivity : BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    /**
     * Returned by getLogTag. The log calls below pass the same literal directly.
     */
    private val pageTag: String = "PreviewActivity"

    override fun getLogTag(): String = pageTag

    /**
     * No views are supplied for exclusion, and the default config is used.
     */
    override fun getAdaptViews(): List<ExclusionRect?> = emptyList()

    override fun getAdaptConfig(): PlayerConfig = PlayerConfig.DEFAULT

    override fun initPage(savedInstanceState: Bundle?) {
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onCreate route=preview_page firstCreate=${savedInstanceState == null}")
        // 预览主体内容背景使用预览页背景色
        viewBinding.root.setBackgroundColor(getColor(R.color.preview_page_bg))
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it again would discard that restored
        // instance.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(CoreR.id.content, PreviewFragment(), null)
            }
        }
    }

    override fun onDestroy() {
        // isFinishing separates leaving the page from destruction for recreation, so downloads are
        // resumed only when the user actually leaves.
        if (isFinishing) {
            val appContext = applicationContext
            // 仅在下载服务运行中时才发送恢复，否则不启动服务
            if (!DeviceFileDownloadService.running) {
                AppLogger.log(
                    Log.DEBUG, "DeviceDlPreviewGate",
                    "\u79bb\u5f00\u9884\u89c8\uff1a\u4e0b\u8f7d\u670d\u52a1\u672a\u8fd0\u884c\uff0c\u4e0d startService"
                )
            } else {
                AppLogger.log(
                    Log.DEBUG, "DeviceDlPreviewGate",
                    "\u79bb\u5f00\u9884\u89c8\uff1a\u4e0b\u8f7d\u670d\u52a1\u5728\u8dd1\uff0c\u53d1\u9001\u6062\u590d"
                )
                // The running flag is checked again here. The intent is sent only if both checks
                // see true; otherwise only a log line is written and no service is started.
                val serviceContext = appContext.applicationContext
                if (!DeviceFileDownloadService.running) {
                    AppLogger.log(
                        Log.DEBUG, "DeviceFileDlSvc",
                        "resumeAfterPreview\uff1a\u670d\u52a1\u672a\u8fd0\u884c\uff0c\u4e0d startService"
                    )
                } else {
                    AppLogger.log(
                        Log.DEBUG, "DeviceFileDlSvc",
                        "resumeAfterPreview\uff1a\u670d\u52a1\u5728\u8dd1\uff0c\u53d1\u9001\u6062\u590d"
                    )
                    // Starts from the application context, so the start does not depend on the
                    // activity being destroyed.
                    val startContext = serviceContext.applicationContext
                    val intent = Intent(startContext, DeviceFileDownloadService::class.java)
                    // This action string is the only thing that distinguishes this start request
                    // from other starts of the same service.
                    intent.action = "com.lornenex.ucam.device.download.RESUME_AFTER_PREVIEW"
                    startContext.startService(intent)
                }
            }
            AppLogger.log(Log.DEBUG, "PreviewActivity", "onDestroy isFinishing → resume downloads")
        }
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onDestroy restore system bars")
        // Runs on every destroy, not only when finishing, so the next screen gets shown bars and
        // the LIGHT style even after a recreation.
        SystemBarsHelper.show(this)
        SystemBarsHelper.applyStyle(window, SystemBarsStyle.LIGHT)
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onDestroy restore DEFAULT_LIGHT system bars")
        super.onDestroy()
    }

    override fun createViewModel(): ActivityViewModel = ViewModelProvider(this)[ActivityViewModel::class.java]

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs. The base class handles the actual change.
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onConfigurationChanged orientation=${newConfig.orientation}")
    }

    override fun onPause() {
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onPause")
        super.onPause()
    }

    override fun onResume() {
        AppLogger.log(Log.DEBUG, "PreviewActivity", "onResume")
        super.onResume()
    }

    override fun createViewBinding(inflater: LayoutInflater): ContentBinding = ContentBinding.inflate(inflater)
}
