/*
 * Sets up the application process: a base-context hook is registered on attach, then onCreate
 * initializes utilities, registers route maps found through ServiceLoader and publishes the
 * Application to DeviceRuntime. The heavier setup runs only in the main process: the GSY player
 * switches to the IJK kernel, the FFmpeg bridge starts, a background clear of file-preview state
 * is launched and connection history is migrated. Shared flags keep player setup and the preview
 * clear to once per process, and the memory callbacks hand off to Glide with failures only logged.
 */
package com.calvimex.dvrpv.base

import android.util.Log
import android.app.Application
import android.content.Context
import com.bumptech.glide.Glide
import com.danikula.videocache.HttpProxyCacheDebuger
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.calvimex.dvrpv.R
import com.therouter.router.IRouterMapAPT
import java.util.ServiceLoader
import com.lornenex.core.base.BaseApp
import com.lordenor.lib.utils.BaseUtils
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import unnamed.BaseContextHook
import unnamed.CollectionUtils
import unnamed.ConnectHistoryMigrator
import unnamed.DeviceRuntime
import unnamed.FFmpegBridge
import unnamed.FilePreviewStateHelper
import unnamed.GeneralUtils
import unnamed.HookRegistry
import unnamed.Logger2
import unnamed.PlayerMediaUtils
import unnamed.ScopeFactory

/**
 * 应用入口：进程启动时初始化 GSYVideoPlayer。
 */
class App : BaseApp() {

    init {
        /**
         * app 应用作用域
         */
        ScopeFactory.createScope(CollectionUtils.newContext())
    }

    override fun getAppFlavor(): String {
        return getString(R.string.app_name)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        HookRegistry.instance.hooks.add(BaseContextHook())
    }

    override fun onCreate() {
        super.onCreate()
        BaseUtils.init(this)
        // TheRouter's build plugin registers the generated route maps of a/; without it they are
        // listed in META-INF/services and registered here.
        ServiceLoader.load(IRouterMapAPT::class.java, javaClass.classLoader).forEach { it.init() }
        // Set before the process check, so every process of the app gets it, not only the main
        // one.
        DeviceRuntime.application = applicationContext as Application
        val processName = PlayerMediaUtils.currentProcessName(this)
        // A process whose name differs from the package name, such as one with a suffix after it,
        // skips the whole block below and only logs.
        val mainProcess = processName == applicationContext.packageName

        if (mainProcess) {
            // The flag lives outside this class, so a second onCreate in the same process leaves
            // the player factory and log levels as they are.
            if (GeneralUtils.initialized) {
                Logger2.log(Log.DEBUG, "PlayerInit", "initGsy skip (already)")
            } else {
                PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
                IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_WARN)
                Debuger.disable()
                HttpProxyCacheDebuger.disable()
                GeneralUtils.initialized = true
                Logger2.log(Log.INFO, "PlayerInit", "GSY default kernel=IJK app=$packageName")
            }
            FFmpegBridge.initialize()
            // compareAndSet(false, true) succeeds only for the first caller, so the clear is
            // launched at most once per process and later calls just log.
            if (!FilePreviewStateHelper.isClearedOnProcessStart.compareAndSet(false, true)) {
                Logger2.log(Log.DEBUG, "FilePreviewStateHelper", "clearAllOnProcessStart skip (already started)")
            } else {
                val appContext = applicationContext
                FilePreviewStateHelper.processStartCleanupScope.launch {
                    FilePreviewStateHelper.clearAll(appContext)
                }
            }
            // A failed migration is logged instead of thrown, so startup still reaches the final
            // log line.
            runCatching {
                ConnectHistoryMigrator.migrate(this)
            }.onFailure {
                Logger2.log(Log.ERROR, "App", it)
            }
        }

        Logger2.log(Log.DEBUG, "App", "Application 启动 process=$processName main=$mainProcess")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Logger2.log(Log.ERROR, "App", "onLowMemory")
        // Glide failures here are logged so a memory callback cannot crash the process.
        runCatching {
            Glide.get(this).clearMemory()
        }.onFailure { Logger2.log(Log.ERROR, "App", it) }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger2.log(Log.ERROR, "App", "onTrimMemory")
        runCatching {
            Glide.get(this).trimMemory(level)
        }.onFailure { Logger2.log(Log.ERROR, "App", it) }
    }
}
