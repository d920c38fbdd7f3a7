/*
 * Shows a spinning loading dialog until the caller reports an outcome, then reports success,
 * failure or cancellation through a callback and dismisses itself. The Builder stores the label
 * text in the fragment's arguments and sets the callback. onCreate reads those arguments back, and
 * onViewCreated picks the label and starts the spin. markSuccess, markFailed and the close button
 * set the state and call cancelAnimation. cancelAnimation waits until the dialog has been visible
 * for at least 600 ms after onStart, then cancels the animation. Cancelling the animation fires
 * onAnimationEnd, which calls finishAndNotify.
 */
package com.lornenex.pro.dvr.app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.lornenex.pro.dvr.app.databinding.DialogLoadingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.R

class LoadingDialogFrag : BaseAlertDialog(), Animation.AnimationListener {

    private lateinit var mLoadingBinding: DialogLoadingBinding

    /**
     * 获取资源提示
     */
    private var loadingRes: Int = -1

    /**
     * 获取字符串提示
     */
    private var loadingString: String? = null

    /**
     * 加载动画
     */
    private val animation =
        RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
            .apply {
                this.interpolator = LinearInterpolator()
                this.repeatCount = Animation.INFINITE
                // The view makes one full turn every 1200 ms and keeps repeating until the
                // animation is cancelled.
                this.duration = 1200
                // This listener is the only link from cancelling the animation to finishAndNotify.
                // Without it, the dialog would never report a result or close on its own.
                this.setAnimationListener(this@LoadingDialogFrag)
            }

    /**
     * 开始显示时间
     */
    private var startTime: Long = -1

    /**
     * 最小显示时长
     */
    private val sshowTime = 600

    /**
     * 显示状态
     */
    private var state = STATE_FAILURE

    /**
     * 响应回调
     */
    private var callback: LoadingCallback? = null

    /**
     * Scope for the minimum-display wait, cancelled when the fragment is destroyed
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding exists only from this point on. Any method that touches mLoadingBinding
        // before onCreateView runs would throw.
        mLoadingBinding = DialogLoadingBinding.inflate(inflater, container, false)
        return mLoadingBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A value of -1 means no string resource was given, which matches the Builder's default.
        loadingRes = requireArguments().getInt(ARG_LOADING_RES, -1)
        loadingString = requireArguments().getString(ARG_LOADING_STR, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The resource wins over the plain string. If neither was given, the generic loading text
        // is shown.
        if (loadingRes != -1) {
            mLoadingBinding.tvLoadingContent.setText(loadingRes)
        } else if (loadingString != null) {
            mLoadingBinding.tvLoadingContent.text = loadingString
        } else {
            mLoadingBinding.tvLoadingContent.setText(R.string.show_loading)
        }
        mLoadingBinding.btnDialogClose.setOnClickListener { markCancelled() }

        mLoadingBinding.progressBar.startAnimation(animation)
    }

    override fun onStart() {
        super.onStart()
        // The minimum display time is measured from here. The value is reset on each start.
        startTime = System.currentTimeMillis()
    }

    fun markSuccess() {
        state = STATE_SUCCESS
        cancelAnimation()
    }

    private fun markCancelled() {
        state = STATE_CANCELLED
        cancelAnimation()
    }

    fun markFailed() {
        state = STATE_FAILURE
        cancelAnimation()
    }

    fun cancelAnimation() {
        scope
            .launch(Dispatchers.IO) {
                while (true) {
                    // If a mark method runs before onStart, the loop polls every 10 ms until the
                    // start time is known.
                    if (startTime == -1L) {
                        delay(10)
                        continue
                    }
                    val showTime = System.currentTimeMillis() - startTime
                    // For example, if markSuccess runs 200 ms after onStart, the coroutine sleeps
                    // 600 − 200 = 400 ms. A cancel from the close button skips the wait.
                    if (showTime < sshowTime) {
                        if (startTime != -1L && state != STATE_CANCELLED) {
                            delay(sshowTime - showTime)
                        }
                    }
                    break
                }

                // Animations must be cancelled on the main thread. The cancel ends the animation,
                // which calls onAnimationEnd.
                withContext(Dispatchers.Main) {
                    animation.cancel()
                }

            }
    }


    fun finishAndNotify() {

        // If the fragment is no longer attached, nothing is reported and dismiss is not called.
        if (isAdded) {
            when (state) {
                STATE_SUCCESS -> callback?.onSuccess()
                STATE_FAILURE -> callback?.onFailure()
                STATE_CANCELLED -> callback?.onCancel()
            }

            dismiss()
        }
    }

    override fun onAnimationStart(animation: Animation?) {
        // 动画开始
    }

    override fun onAnimationEnd(animation: Animation?) {
        finishAndNotify()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // 动画重复执行
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or outside touch reports the cancel at once, because the fragment is
        // already being removed.
        state = STATE_CANCELLED
        callback?.onCancel()
        // Clearing the callback means a later finishAndNotify cannot report this dialog a second
        // time.
        callback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLoadingBinding.progressBar.clearAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending minimum-time wait, so no animation cancel or
        // callback runs after the fragment is destroyed.
        scope.cancel()
        startTime  = -1
    }

    class Builder {
        /**
         * 获取资源提示
         */
        var loadingRes: Int = -1

        /**
         * 获取字符串提示
         */
        var loadingString: String? = null

        /**
         * 响应回调
         */
        var callback: LoadingCallback? = null

        fun loadingRes(loadingRes: Int): Builder {
            this.loadingRes = loadingRes
            return this
        }

        fun loadingString(loadingTitle: String): Builder {
            this.loadingString = loadingTitle
            return this
        }

        fun callback(callback: LoadingCallback): Builder {
            this.callback = callback
            return this
        }

        fun build(): LoadingDialogFrag = buildFragment(this)
    }

    companion object {
        /**
         * 获取资源提示
         */
        const val ARG_LOADING_RES = "loading_res"
        /**
         * 获取字符串提示
         */
        const val ARG_LOADING_STR = "loading_str"
        /**
         * 成功
         */
        const val STATE_SUCCESS = 0
        /**
         * 失败
         */
        const val STATE_FAILURE = 1
        /**
         * 已取消
         */
        const val STATE_CANCELLED = 2

        @JvmStatic
        private fun buildFragment(builder: Builder): LoadingDialogFrag {
            val f = LoadingDialogFrag()
            val bundle = Bundle().also {
                it.putInt(ARG_LOADING_RES, builder.loadingRes)
                it.putString(ARG_LOADING_STR, builder.loadingString)
            }
            f.arguments = bundle
            // The callback is required. If callback() was never set on the Builder, build throws a
            // NullPointerException.
            f.callback = builder.callback!!
            return f
        }
    }
}
