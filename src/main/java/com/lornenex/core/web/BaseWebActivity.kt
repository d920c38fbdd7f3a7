/*
 * Shows a web page in a WebView that is set up from the intent extras url, title, titleMode and
 * webType. createViewBinding and createViewModel supply the binding and view model. initPage then
 * shows or hides the title bar and attaches a fullscreen helper, a file-choosing chrome client and
 * a web view client. It also shows the loading dialog for network URLs, records that in
 * isUrlLoading for onDestroy, and registers a lifecycle observer. The back key goes through
 * handleBackPress, which first leaves a fullscreen custom view or steps back in history. File
 * picks return through onActivityResult to chromeClient, and an event bus message can close the
 * page.
 */
package com.lornenex.core.web

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.IntentCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.flyco.roundview.RoundLinearLayout
import com.lornenex.core.R
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import com.lornenex.core.bean.WebTitleMode
import com.lornenex.core.bean.WebType
import com.lornenex.core.eventbus.SendMessage
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.core.widget.ProgressWebView
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AutoRegister
import unnamed.AppUtils2
import unnamed.AppState
import unnamed.AppWebViewClient
import unnamed.AsyncAction
import unnamed.BaseViewModel
import unnamed.BaseWebBinding
import unnamed.BaseWebViewModel
import unnamed.BitrateMath
import unnamed.ClickDispatcher
import unnamed.CollectionUtils
import unnamed.ExclusionRect
import unnamed.FileChooserChromeClient
import unnamed.LoadingDialogController
import unnamed.Logger2
import unnamed.MediaUtils
import unnamed.ObjectPool
import unnamed.OneShotGate
import unnamed.PlayerFileActions
import unnamed.Requirements
import unnamed.SessionListener
import unnamed.TaskRunner2
import unnamed.Throwers
import unnamed.ToolBarBinding
import unnamed.ViewBinding
import unnamed.ViewFinder
import unnamed.ViewModelDefaults
import unnamed.ViewModelResolver
import unnamed.BaseWebActivityCancelListener
import unnamed.WebFullscreenHelper

@AutoRegister
class BaseWebActivity :
    BaseMVVMActivity<BaseWebBinding, BaseWebViewModel>() {
    private val TAG = "BaseWebActivity"
    var url: String = ""
    private var title: String = ""
    private var titleMode: WebTitleMode = WebTitleMode.DYNAMIC
    private var webType = WebType.openLink
    @JvmField
    var isUrlLoading = false

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in initPage and read in onActivityResult, so initPage must have run before a
     * file-pick result arrives.
     */
    private lateinit var chromeClient: FileChooserChromeClient

    override fun getLogTag() = TAG

    // Binds the inflated layout; every required child view must be present
    override fun createViewBinding(inflater: LayoutInflater): BaseWebBinding? {
        val view = inflater.inflate(R.layout.activity_base_web_view, null, false)
        // id always holds the last top-level id looked up, so the final report names the first
        // missing view. For example, if ll_root is absent, id is R.id.ll_root when the chain falls
        // through.
        var id = R.id.fl_video
        val flVideo: FrameLayout? = ViewFinder.findChildViewById(view, id)
        if (flVideo != null) {
            id = R.id.ll_root
            val llRoot: LinearLayoutCompat? = ViewFinder.findChildViewById(view, id)
            if (llRoot != null) {
                id = R.id.tool_bar_web
                val toolBarView: View? = ViewFinder.findChildViewById(view, id)
                if (toolBarView != null) {
                    // The cast requires the toolbar's root to be a RelativeLayout.
                    val toolBarRoot = toolBarView as RelativeLayout
                    var toolBarId = R.id.iv_back
                    val ivBack: AppCompatImageView? = ViewFinder.findChildViewById(toolBarView, toolBarId)
                    if (ivBack == null) {
                        // A missing toolbar child is reported through toolBarView's resources and
                        // returns at once, so the shared report at the end is never reached for
                        // it.
                        Throwers.nullPointer("Missing required view with ID: " + toolBarView.resources.getResourceName(toolBarId))
                        return null
                    }
                    // iv_close, iv_more and llc_right_menu must exist but are not kept;
                    // ToolBarBinding receives only the root, ivBack and tvTitle.
                    toolBarId = R.id.iv_close
                    if (ViewFinder.findChildViewById<AppCompatImageView>(toolBarView, toolBarId) == null) {
                        Throwers.nullPointer("Missing required view with ID: " + toolBarView.resources.getResourceName(toolBarId))
                        return null
                    }
                    toolBarId = R.id.iv_more
                    if (ViewFinder.findChildViewById<AppCompatImageView>(toolBarView, toolBarId) == null) {
                        Throwers.nullPointer("Missing required view with ID: " + toolBarView.resources.getResourceName(toolBarId))
                        return null
                    }
                    toolBarId = R.id.llc_right_menu
                    if (ViewFinder.findChildViewById<RoundLinearLayout>(toolBarView, toolBarId) == null) {
                        Throwers.nullPointer("Missing required view with ID: " + toolBarView.resources.getResourceName(toolBarId))
                        return null
                    }
                    toolBarId = R.id.tool_bar_tv_title
                    val tvTitle: MarqueeTextView? = ViewFinder.findChildViewById(toolBarView, toolBarId)
                    if (tvTitle == null) {
                        Throwers.nullPointer("Missing required view with ID: " + toolBarView.resources.getResourceName(toolBarId))
                        return null
                    }
                    val toolBar = ToolBarBinding(toolBarRoot, ivBack, tvTitle, 11.toByte())
                    id = R.id.view_sys
                    val viewSys: AppCompatImageView? = ViewFinder.findChildViewById(view, id)
                    if (viewSys != null) {
                        id = R.id.webview
                        val webview: ProgressWebView? = ViewFinder.findChildViewById(view, id)
                        if (webview != null) {
                            // The inflated root itself must be a FrameLayout for this cast to
                            // succeed.
                            return BaseWebBinding(view as FrameLayout, flVideo, llRoot, toolBar, viewSys, webview)
                        }
                    }
                }
            }
        }
        Throwers.nullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    override fun createViewModel(): BaseWebViewModel? {
        val store = viewModelStore
        val factory = ViewModelDefaults.defaultFactory(this)
        val extras = ViewModelDefaults.defaultExtras(this)
        // The provider is built from this activity's own store plus the default factory and
        // creation extras.
        val provider = ViewModelResolver(store, factory, extras)
        val modelClass = BaseWebViewModel::class
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName != null) {
            // The key follows the format that ViewModelProvider uses for its default key, with the
            // class's qualified name appended.
            return provider.getViewModel(
                modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
            ) as BaseWebViewModel
        }
        // qualifiedName is null only for local and anonymous classes, which cannot be named in
        // such a key.
        Requirements.fail("Local and anonymous classes can not be ViewModels")
        return null
    }

    override fun initPage(bundle: Bundle?) {
        val intent = this.intent
        url = intent?.getStringExtra("url") ?: ""
        title = intent?.getStringExtra("title") ?: ""
        // When the extra is absent, titleMode falls back on the title. For example, no titleMode
        // extra with title "Help" gives FIXED, and no extra with an empty title gives DYNAMIC.
        titleMode = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            IntentCompat.getParcelableExtra(intent, "titleMode", WebTitleMode::class.java)
        } else {
            // Before API 34 the untyped getter is used, and as? turns a parcelable of another type
            // into null, which then takes the same fallback.
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("titleMode") as? WebTitleMode
        }) ?: if (title.length > 0) {
            WebTitleMode.FIXED
        } else {
            WebTitleMode.DYNAMIC
        }
        webType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            IntentCompat.getParcelableExtra(intent, "webType", WebType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("webType") as? WebType
        }) ?: WebType.openLink
        // openLinkNoTitleBar hides both viewSys and the toolbar. Any other type shows them and
        // sets the title only when one was passed; otherwise the toolbar keeps the text from its
        // layout.
        if (webType == WebType.openLinkNoTitleBar) {
            viewBinding.viewSys.visibility = View.GONE
            viewBinding.toolBar.root.visibility = View.GONE
        } else {
            viewBinding.viewSys.visibility = View.VISIBLE
            viewBinding.toolBar.root.visibility = View.VISIBLE
            if (title.isNotEmpty()) {
                viewBinding.toolBar.tvTitle.text = title
            }
        }
        val webView: ProgressWebView = viewBinding.webview
        val flVideo = viewBinding.flVideo
        val llRoot = viewBinding.llRoot
        // The fullscreen helper reaches flVideo and llRoot through this session. handleBackPress
        // later checks host.fullscreenContainer.
        val session = SessionListener()
        session.activity = this
        session.contentLayout = llRoot
        session.fullscreenContainer = flVideo
        webView.webHelper =
            WebFullscreenHelper(webView, session)
        // 绑定自定义处理器
        chromeClient = FileChooserChromeClient(webView)
        // The same instance is kept in chromeClient so that onActivityResult can hand picked files
        // back to it.
        webView.webChromeClient = chromeClient
        val activity = this
        val runBackground = ObjectPool(activity, 11.toByte())
        webView.webViewClient = AppWebViewClient(runBackground)
        //初始化加载动画
        if (url.length > 0 && URLUtil.isValidUrl(url) && URLUtil.isNetworkUrl(url)) {
            isUrlLoading = true
            showLoading()
        }

        // 生命周期管理注册
        val executionState = TaskRunner2(this, 1.toByte())
        val fragmentVisibilityTracker = AsyncAction(this, null)
        lifecycle.addObserver(
            OneShotGate(
                this,
                executionState,
                fragmentVisibilityTracker
            )
        )
    }

    override fun onContentReady() {
        viewBinding.toolBar.ivBack.setOnClickListener(ClickDispatcher(this, 4.toByte()))
    }
    override fun getAdaptViews(): List<ExclusionRect?>? {
        return CollectionUtils.singletonList(
            ExclusionRect(
                0,
                0,
                506,
                viewBinding.viewSys
            )
        )
    }

    override fun createLifecycleHelper(): LoadingDialogController {
        val loadingController = LoadingDialogController(this, true)
        // The safe call attaches the cancel listener only if the controller already holds a
        // dialog.
        loadingController.dialog?.setOnCancelListener(BaseWebActivityCancelListener(this))
        return loadingController
    }



    /**
     * 处理 Back 键逻辑并返回是否已被处理
     */
    fun handleBackPress(): Boolean {
        try {
            // Returns true when the back press is consumed. With canBack true it first exits a
            // showing custom view, then goes back one page if there is history, and otherwise
            // returns false. With canBack false it always returns true, so the back key never
            // leaves this page through onKeyDown.
            if (webType.canBack) {
                val helper = viewBinding.webview.webHelper
                if (null != helper) {
                    val host = helper.host
                    // Fullscreen counts only when the helper has a custom view and the session's
                    // fullscreenContainer, which is flVideo, is visible.
                    if (null != helper.customView
                        && null != host.fullscreenContainer
                        && host.fullscreenContainer!!
                            .visibility == View.VISIBLE
                    ) {
                        val helper = viewBinding.webview.webHelper
                        return if (null != helper) {
                            helper.exitCustomView()
                            true
                        } else {
                            true
                        }
                    }
                }
                if (viewBinding.webview.canGoBack()) {
                    viewBinding.webview.goBack()
                    return true
                }
            } else {
                return true
            }
        } catch (e: Throwable) {
            // Any exception is logged and leads to false, which lets the default back handling
            // run.
            Logger2.error(
                TAG,
                e
            )
        }
        return false
    }

    /**
     * Only request code 1991 is handled; other codes deliver nothing. A cancelled pick gives
     * (true, empty) and ends in a failure toast. An exception while reading files also gives
     * (true, empty) and ends in a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val client = chromeClient
        // Files are resolved with the top activity as context, or with the application when no
        // activity is on top.
        val activity: ContextWrapper = ActivityUtils.getTopActivity()
            ?: AppState.application
        // first marks whether the request code was handled, and second holds the picked files.
        val ok: Pair<Boolean, List<File>?> = when (requestCode) {
            1991 -> try {
                val files = if (resultCode == RESULT_OK) BitrateMath.getFilesFromIntent(
                    activity, data
                ) else emptyList<File>()
                Pair<Boolean, List<File>?>(true, files)
            } catch (e: Throwable) {
                Logger2.debug(e)
                Pair<Boolean, List<File>?>(true, emptyList<File>())
            }

            else -> Pair<Boolean, List<File>?>(false, emptyList<File>())
        }

        if (ok.first) {
            // Only the first file is used. It must have a non-empty path, exist and be longer than
            // 0 bytes, so an empty file also ends in the failure toast and a null result.
            val file = ok.second?.firstOrNull()
            if (file != null) {
                val path = file.absolutePath
                if (!path.isNullOrEmpty()
                    && FileUtils.isFileExists(FileUtils.getFileByPath(path))
                    && FileUtils.getLength(path) > 0
                ) {
                    val uri: Uri? = Uri.fromFile(file)
                    if (uri != null) {
                        client.deliverFileResult(uri)
                        return
                    }
                }
            }
            AppUtils2.showLongToast(
                client.webView.context.getString(R.string.core_web_file_upload_fail)
            )
            client.deliverFileResult(null)
        }
    }

    override fun onDestroy() {
        // The loading dialog is hidden before super.onDestroy runs, and only if initPage actually
        // showed it.
        if (isUrlLoading) {
            isUrlLoading = false
            hideLoading()
        }
        super.onDestroy()
        // A failure in destroyWebView is logged rather than thrown, so it cannot interrupt the
        // rest of onDestroy.
        runCatching {
            viewBinding.webview.destroyWebView()
        }.onFailure(Logger2::debug)
        MediaUtils.closeQuietly(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is routed through handleBackPress. A false result, and every other
        // key, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && handleBackPress()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The WebView is paused and resumed together with the activity, after the activity's own
        // super calls.
        viewBinding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webview.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedMessage(sendMessage: SendMessage) {
        runCatching {
            when (sendMessage.msgType) {
                "web_view_close" -> finish()
            }
        }.onFailure(Logger2::debug)
    }
}
