/*
 * Sets up process-wide state and libraries when the application starts. attachBaseContext records
 * the start time and installs the context helper before onCreate runs. onCreate stores the flavor
 * and the application in AppState, picks up the channel, and then initializes AutoSize, Gson,
 * ThreeTen, the router, logging, toasts, permission hooks and MMKV in turn. Only the main process
 * runs the final startup task. AppState.application is assigned before AutoSize.checkAndInit reads
 * it, so that order must be kept.
 */
package com.lornenex.core.base

import android.app.Application
import android.content.Context
import android.os.SystemClock

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ProcessUtils
import com.hjq.gson.factory.GsonFactory
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.jakewharton.threetenabp.AndroidThreeTen
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.AutoSizeLog

import unnamed.AppState
import unnamed.BaseContextHelper
import unnamed.BooleanProvider
import unnamed.ConfigConstants
import unnamed.ConfigOptions
import unnamed.ConnectionHelper
import unnamed.ErrorDispatcher
import unnamed.FactoryRegistry
import unnamed.Logger2
import unnamed.MatrixTransforms
import unnamed.ParseStateCompanion
import unnamed.PermissionDescriptionBase
import unnamed.PermissionInterceptor
import unnamed.StartupTask

abstract class BaseApp: Application() {

    /**
     * Subclasses override this; onCreate stores the result in AppState.appName.
     */
    open fun getAppFlavor():String{
        // The default empty string becomes AppState.appName unless a subclass overrides this.
        return ""
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Taken at the earliest application hook; elapsedRealtime is monotonic and keeps counting
        // through deep sleep.
        AppState.startRealtime = SystemClock.elapsedRealtime()
        BaseContextHelper.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        AppState.appName = getAppFlavor()
        AppState.application = this
        val metaDataInApp = MetaDataUtils.getMetaDataInApp("CHANNEL")
        // A missing or empty CHANNEL meta-data entry falls back to "AndroidChannel".
        MatrixTransforms.channel = if (metaDataInApp.isNullOrEmpty()) "AndroidChannel" else metaDataInApp//无渠道信息
        // The second fallback covers the nullable type of the channel property, so the stored
        // value is never null.
        ConfigConstants.get().put("channel_cache_key", MatrixTransforms.channel ?: "AndroidChannel")
        MatrixTransforms.refresh()
        // If AutoSize setup fails, the error is logged under "BaseInit" and startup goes on.
        runCatching {
            AutoSizeLog.setDebug(true)
            AutoSize.checkAndInit(AppState.application)
            AutoSizeConfig.getInstance().apply {
                setAutoAdaptStrategy(ErrorDispatcher(15))
                setOnAdaptListener(ConfigOptions())
            }
        }.also {
            it.fold(
                onSuccess = {
                },
                onFailure = { e ->
                    Logger2.log(6, "BaseInit", e)
                }
            )
        }

        // A failure while configuring Gson is printed and does not stop the rest of the
        // initialization.
        runCatching {
            GsonFactory.setParseExceptionCallback(ParseStateCompanion(7))
            GsonUtils.setGsonDelegate(BooleanProvider.createGson(false))
        }.also {
            it.fold(
                onSuccess = {
                    //
                },
                onFailure = { e->
                    Logger2.print(e)
                }
            )
        }

        AndroidThreeTen.init(this)

        val factoryTask = StartupTask(7)
        // The task is wrapped in a ConnectionHelper and published through FactoryRegistry.factory.
        FactoryRegistry.factory = ConnectionHelper(factoryTask)

        TheRouter.init(this)
        LogUtils.getConfig().setLogSwitch(true)//是否开启打印，如果你不想让自己 app 的日志被打印，那么就把它关了吧
        Toaster.init(this)
        //若要动态申请权限时的描述文案，则需要用到这个类
        XXPermissions.setPermissionDescriptionClass(PermissionDescriptionBase::class.java)
        //设置全局拦截器
        XXPermissions.setPermissionInterceptorClass(PermissionInterceptor::class.java)

        //初始化 MMKV，返回存储根目录
        val rootDir = MMKV.initialize(AppState.application)
        Logger2.print("mmkv root: " + rootDir)

        val startupTask = StartupTask(6)
        // Processes other than the main one get every step above but skip this task.
        if (ProcessUtils.isMainProcess()) {
            startupTask.run()
        }
    }
}
