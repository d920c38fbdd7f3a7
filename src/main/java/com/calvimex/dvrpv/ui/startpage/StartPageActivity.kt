/*
 * Runs the launch screen and decides where the app goes next. onCreate installs the system splash
 * screen before the base class builds the page. createViewBinding checks that the required child
 * views exist. initPage finishes any other live copy of this activity, then takes one of three
 * paths: start the launch block at once when a MainActivity already exists, start it once the
 * privacy agreement is stored, or otherwise show the privacy dialog. The dialog is kept in
 * privacyDialog so a new one replaces it and onDestroy can dismiss it.
 */
package com.calvimex.dvrpv.ui.startpage

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.imageview.ShapeableImageView
import com.calvimex.dvrpv.R
import com.calvimex.dvrpv.ui.main.MainActivity
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.ucam.ui.R as UiR

import kotlin.time.Duration.Companion.milliseconds

import unnamed.ActivityStartPageBinding
import unnamed.AppState
import unnamed.ConfigConstants
import unnamed.DispatchAction
import unnamed.ExclusionRect
import unnamed.Logger2
import unnamed.MediaUtils
import unnamed.PrivacyDialog
import unnamed.TaskRunner2
import unnamed.StartPageLaunchBlock
import unnamed.StartPagePostAction
import unnamed.StartPageViewModel
import unnamed.ThrowHelper
import unnamed.ViewLookup

class StartPageActivity : BaseMVVMActivity<ActivityStartPageBinding, StartPageViewModel>() {

    companion object {
        const val DEFAULT_FLAG = 0

        val SPLASH_DELAY_MS = 800.milliseconds
    }

    private val logTag2 = "StartPageActivity"
    override fun getLogTag(): String = logTag2

    /**
     * Set only in initPage, after the dialog is shown. Read again before a replacement dialog is
     * built and in onDestroy.
     */
    private var privacyDialog: PrivacyDialog? = null

    override fun createViewBinding(parent: LayoutInflater): ActivityStartPageBinding {
        // Inflated without a parent. The root is later cast to ConstraintLayout, so the layout's
        // root must be one or the cast throws.
        val view = parent.inflate(R.layout.activity_start_page, null, false)
        // 依次校验布局中必需的子视图，缺失时报出对应的资源名
        var missingId = R.id.iv_splash_logo
        // missingId is moved forward before each lookup, so on failure it names the first view not
        // found. For example, if the logo exists but splash_glow does not, the message reports
        // splash_glow.
        if (ViewLookup.findChildViewById<ShapeableImageView>(view, missingId) != null) {
            missingId = R.id.splash_glow
            val splashGlow = ViewLookup.findChildViewById<View>(view, missingId)
            if (splashGlow != null) {
                missingId = R.id.splash_icon_wrap
                if (ViewLookup.findChildViewById<FrameLayout>(view, missingId) != null) {
                    // Only the root and the glow view go into the binding; the logo and the icon
                    // wrapper are only checked to be present.
                    return ActivityStartPageBinding(view as ConstraintLayout, splashGlow)
                }
            }
        }
        // Reached only when a lookup fails; this call must never return normally, because the
        // function has no other result.
        ThrowHelper.throwWithMessage("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun createViewModel(): StartPageViewModel {
        return ViewModelProvider(this).get(StartPageViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because BaseActivity.onCreate sets the content view and
        // calls initPage.
        installSplashScreen()
        Logger2.logMessage("installSplashScreen", logTag2)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog if one is still held, so it does not outlive this activity.
        privacyDialog?.let { MediaUtils.dismissSafely(it) }
    }

    override fun getAdaptViews(): List<ExclusionRect> {
        // Overrides the root-view rectangle that BaseMVVMActivity supplies, so this page passes an
        // empty list to the adapt step.
        return listOf()
    }

    override fun initPage(savedInstanceState: Bundle?) {
        // Finishes every other alive instance of this class, matched by class name, so only the
        // current launch screen remains.
        ActivityUtils.getActivityList().forEach { activity ->
            if (ActivityUtils.isActivityAlive(activity)
                && activity.javaClass.name == StartPageActivity::class.java.name && activity != this) {
                activity.finish()
            }
        }
        viewBinding.rootLayout.post(StartPagePostAction(this, 0))
        //首页已存在时直接跳转首页
        val mainActivity = ActivityUtils.getActivityList()?.firstOrNull { it is MainActivity }
        if (mainActivity != null) {
            val initAction = TaskRunner2(this, 27)
            // 已同意隐私协议时只执行一次初始化
            if (!AppState.agreedInitDone && ConfigConstants.get().getBoolean("agree_protocol_cache_key", false)) {
                runCatching {
                    initAction.invoke()
                }.onFailure { Logger2.print(it) }
                AppState.agreedInitDone = true
            }
            StartPageLaunchBlock(true, this, null).start()
            // Returns early, so the second posted action and the privacy dialog are skipped.
            return
        }
        viewBinding.rootLayout.post(StartPagePostAction(this, 1))
        //已同意隐私协议，直接跳转
        val isAgreeProtocol = ConfigConstants.get().getBoolean("agree_protocol_cache_key", false)
        if (isAgreeProtocol) {
            StartPageLaunchBlock(false, this, null).start()
            return
        }
        //展示隐私协议弹窗
        privacyDialog?.let { MediaUtils.dismissSafely(it) }
        val dialog = PrivacyDialog(
            this,
            UiR.string.splash_dialog_title,
            UiR.string.splash_content,
            UiR.string.splash_privacy_link_marker,
            UiR.string.splash_user_agreement_link_marker,
            UiR.string.splash_disagree,
            UiR.string.splash_agree_continue,
            UiR.string.splash_privacy_policy_link,
            UiR.string.splash_user_agreement_link,
            DispatchAction(this, 26)
        )
        dialog.show()
        privacyDialog = dialog
    }

}
