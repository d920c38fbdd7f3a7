/*
 * Base for fragments that makes onCreate, onCreateView and onViewCreated final, fixing their order
 * for subclasses and logging each lifecycle callback it overrides. A subclass supplies its view
 * through createCustomView or getLayoutId and does its setup in initView, which runs only after
 * rootView is assigned. The fragment owns a loading dialog, created in onCreate and dismissed in
 * onDestroy, and a ViewDisposer cleared in onDestroy. The PlayerFileActions calls that touch the
 * dialog are posted to the UI thread.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ThreadUtils
import com.therouter.TheRouter

abstract class BaseFragment : Fragment(), PlayerFileActions {

    val disposer = ViewDisposer()
    lateinit var rootView: View
    open val logTag: String = "BaseFragment"
    lateinit var loader: LoadingDialogController
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.logEvent("onCreate", logTag)
        // A loader left from an earlier onCreate on this instance is dismissed before a new one
        // replaces it.
        if (::loader.isInitialized) {
            loader.dismissNow()
        }
        loader = LoadingDialogController(requireContext(), false)
        // Route injection failures are logged and do not stop creation.
        try {
            TheRouter.inject(this)
        } catch (e: Throwable) {
            Logger2.logThrowable(e)
        }
        // 类上标注了 @EventSubscriber 时注册
        if (this::class.java.isAnnotationPresent(EventSubscriber::class.java)) {
            MediaUtils.register(this)
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.logEvent("onCreateView", logTag)
        // A non-null createCustomView result wins; otherwise the getLayoutId layout is inflated
        // without attaching it to container.
        rootView = createCustomView(inflater, container) ?: inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.logEvent("onViewCreated", logTag)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        Logger2.logEvent("onResume", logTag)
    }

    override fun onPause() {
        super.onPause()
        Logger2.logEvent("onPause", logTag)
    }

    override fun onStop() {
        super.onStop()
        Logger2.logEvent("onStop", logTag)
    }


    override fun onDestroy() {
        Logger2.logEvent("onDestroy", logTag)

        // 类上标注了 @EventSubscriber 时在销毁时解除注册
        if (this::class.java.isAnnotationPresent(EventSubscriber::class.java)) {
            MediaUtils.unregister(this)
        }

        // Errors from clearing the disposer are dropped, so the dialog is still dismissed and
        // super.onDestroy still runs.
        try {
            disposer.clear()
        } catch (_: Throwable) {
        }

        // 确保加载对话框被关闭
        if (::loader.isInitialized) {
            loader.dismissNow()
        }

        super.onDestroy()
    }

    /**
     * 允许 Fragment 提供自定义的视图，如果返回 null 则使用 getLayoutId
     */
    open fun createCustomView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }


    abstract fun getLayoutId(): Int

    /**
     * 子类重写该方法初始化视图及相关逻辑，
     * 在此阶段 rootView 已经被赋值，可以安全使用
     */
    abstract fun initView(view: View)

    /**
     * Posts to the UI thread, sets the description, then shows the dialog with 600L passed to
     * show.
     */
    final override fun showLoading(text: String) {
        ThreadUtils.runOnUiThread { showLoadingUi(text) }
    }

    final override fun dismissLoading() {
        ThreadUtils.runOnUiThread { dismissLoadingUi() }
    }

    /**
     * position is ignored, and an empty item leaves the current description unchanged.
     */
    final override fun onItemUpdated(position: Long, item: String) {
        ThreadUtils.runOnUiThread { applyItemUpdate(position, item) }
    }

    final override fun finish() {
        try {
            // activity is null once detached, in which case nothing happens; exceptions are logged
            // under logTag.
            activity?.finish()
        } catch (e: Throwable) {
            Logger2.logError(logTag, e)
        }
    }

    /**
     * Only shows the loader again with its current description and the same 600L argument.
     */
    final override fun refreshUi() {
        ThreadUtils.runOnUiThread { handleUiActions() }
    }

    private fun showLoadingUi(text: String) {
        loader.setDescription(text)
        loader.show(600L)
    }

    private fun dismissLoadingUi() {
        loader.dismissNow()
    }

    private fun applyItemUpdate(position: Long, item: String) {
        if (item.isNotEmpty()) {
            loader.setDescription(item)
        }
    }

    private fun handleUiActions() {
        loader.show(600L)
    }

    final override fun onBackPressed() {
        try {
            // Skipped when detached; any exception from the activity is logged rather than
            // rethrown.
            activity?.onBackPressed()
        } catch (e: Throwable) {
            Logger2.logError(logTag, e)
        }
    }
}
