/*
 * Feeds a keep-alive value from this activity into an RxJava stream and turns each value into a
 * broadcast, while tracking a ready flag across pause and resume. The activity is its own source:
 * subscribing stores the emitter and emits getKeepAliveValue(), after which each touch press or
 * sendEvent call pushes another value. Until startKeepAliveTicker has subscribed, the emitter is
 * null and sendEvent does nothing. For one specific package name, onResume starts the ticker and
 * onPause unregisters the receiver and disposes the subscription. On pause a delayed job reads
 * KeepAliveState, and onResume calls onKeepAliveResumed when that read said ready.
 */
package com.lornenex.pro.dvr.app.base

import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import com.lornenex.app.lib.device.broadcast.KeepAliveBroadcast
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import keepalive.KeepAliveState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 设备保活
 */
abstract class BaseKeepAliveActivity : BaseActivity(),
    ObservableOnSubscribe<Int> {

    private var keepAliveReady: Boolean = false

    private var pauseJob: Job? = null

    private var keepAliveEmitter: ObservableEmitter<Int>? = null

    private var keepAliveReceiver: KeepAliveBroadcast? = null

    private var broadcastDisposable: Disposable? = null

    /**
     * Runs once for each subscription made in startKeepAliveTicker, and a later subscription
     * replaces the stored emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        keepAliveEmitter = emitter
        emitter.onNext(getKeepAliveValue())
    }

    /**
     * 保活信号
     */
    abstract fun getKeepAliveValue(): Int

    /**
     * 是否需要保活
     */
    abstract fun shouldKeepAlive(): Boolean

    /**
     * 暂停后延迟 2 秒更新状态
     */
    fun pauseListener() {
        // Cancelling during the delay throws CancellationException, which the catch absorbs. So
        // keepAliveReady keeps its old value when the activity resumes within 2 seconds.
        pauseJob = CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            try {
                delay(2000)
                keepAliveReady = KeepAliveState.Companion.isReady()
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * 开始保活
     */
    fun startKeepAliveTicker() {
        // throttleFirst passes one value and drops the rest for 5 seconds. Values at 0 s, 2 s and
        // 6 s broadcast only the 0 s and 6 s ones, and emitFlag skips negative values.
        Observable.create(this)
            .throttleFirst(5, TimeUnit.SECONDS)
            .subscribe(object : Observer<Number> {
                override fun onSubscribe(d: Disposable) {
                    // The same receiver instance is reused, so the unregister in onPause matches
                    // what was registered here.
                    if (keepAliveReceiver == null) {
                        keepAliveReceiver = KeepAliveBroadcast()
                    }
                    val intentFilter = IntentFilter("com.lornenex.app.lib.device.broadcast.KeepAliveBroadcast")
                    registerReceiver(keepAliveReceiver, intentFilter)
                    broadcastDisposable = d
                }

                override fun onNext(value: Number) {
                    emitFlag(value.toInt())
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                private fun emitFlag(flag: Int) {
                    if (flag < 0) return
                    val intent = Intent("com.lornenex.app.lib.device.broadcast.KeepAliveBroadcast").apply {
                        putExtra("extra_flag", flag)
                    }
                    sendBroadcast(intent)
                }
            })
    }

    /**
     * 发送事件
     */
    fun sendEvent(value: Int = getKeepAliveValue()) {
        keepAliveEmitter?.onNext(value)
    }

    /**
     * 触摸时发送事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && keepAliveEmitter != null) {
            sendEvent()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        keepAliveReady = false
        pauseJob?.cancel()
    }

    /**
     * 停止 保活
     */
    override fun onPause() {
        super.onPause()
        if (packageName == "com.example.dvr.third.client") {
            if (keepAliveReceiver != null) {
                unregisterReceiver(keepAliveReceiver)
            }
            broadcastDisposable?.dispose()
        }
        if (shouldKeepAlive()) {
            pauseListener()
        }
    }

    /**
     * 开始 保活
     */
    override fun onResume() {
        super.onResume()
        // Stops a pending ready check from the last pause, so a quick resume acts on the flag left
        // from before that pause.
        pauseJob?.cancel()
        if (packageName == "com.example.dvr.third.client") {
            startKeepAliveTicker()
        }
        if (keepAliveReady && shouldKeepAlive()) {
            onKeepAliveResumed()
        }
    }

    open fun onKeepAliveResumed() {
    }
}
