/*
 * Exposes periodic polling of a device through the socket control interface, with one shared
 * running flag tying the calls together. startConnectSocket sends a single heartbeat and sets the
 * flag; receiveMsg reads a preview snapshot every 3000 ms and emits cmd 3020 events until the flag
 * clears. stopConnectSocket clears the flag, so the loop ends at its next check. receiveMsg sets
 * the flag itself, so it works without a prior start, and all work runs on the io scheduler.
 */
package com.lornenex.app.lib.device.hisi

import com.lornenex.app.lib.device.factory.SocketControl
import com.lornenex.app.lib.device.module.CommonInfo
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.AppStatusUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class HisiR1SocketServiceImpl(
    builder: AbNetDelegate.Builder
) : SocketControl {

    private val deviceAction = HisiR1DeviceActionImpl(builder)
    /**
     * Shared by every method here: start and receiveMsg set it, while stopConnectSocket and the
     * background check clear it.
     */
    private val isRunning = AtomicBoolean(false)

    override fun isRunning(): Boolean = isRunning.get()

    override fun startConnectSocket(): Observable<CommonInfo> = Observable.create<CommonInfo> { emitter ->
        try {
            if (isRunning.get()) {
                HisiLogUtil.logD("startConnectSocket: already running, reuse existing channel", "Hisi")
            } else {
                // If the heartbeat completes with no item, a status "0" default is used and the
                // start still succeeds. An error from the heartbeat is thrown here, so the flag
                // stays false.
                deviceAction.sendHeartBeat().blockingFirst(CommonInfo().apply { status = "0" })
                isRunning.set(true)
                HisiLogUtil.logD("startConnectSocket: Hisi socket channel ready", "Hisi")
            }
            // The same success item is emitted whether the channel was reused or just started.
            emitter.onNext(CommonInfo().apply {
                cmd = "200"
                value = "success"
            })
            emitter.onComplete()
        } catch (e: Exception) {
            // A second connect during this heartbeat disposes the start: it ends quietly.
            if (!emitter.isDisposed) emitter.onError(e)
        }
    }.subscribeOn(Schedulers.io())

    override fun receiveMsg(): Observable<CommonInfo> {
        return Observable.create<CommonInfo> { emitter ->
            if (isRunning.compareAndSet(false, true)) {
                HisiLogUtil.logD("receiveMsg: mark socket channel running", "Hisi")
            }
            HisiLogUtil.logD("receiveMsg: start polling Hisi preview info", "Hisi")
            try {
                var inactiveCycles = System.currentTimeMillis()
                var lastProbeAt = System.currentTimeMillis()
                var isPauseActivity = false
                val pauseThreshold = 3000

                // Also checked after each sleep, so a stop or dispose takes effect within about
                // one 3000 ms cycle.
                while (isRunning.get() && !emitter.isDisposed) {
                    try {
                        val now = System.currentTimeMillis()

                        if (now - lastProbeAt >= 3000) {
                            lastProbeAt = now
                        }

                        // 应用转入后台且间隔过长时停止轮询
                        if (!isPauseActivity) {
                            isPauseActivity = AppStatusUtils.instance.isAppInBackground()
                        }
                        // The loop sleeps 3000 ms after setting inactiveCycles, so on the next
                        // pass the gap is normally at least the threshold (for example 3000 ms of
                        // sleep plus the snapshot time). A background reading therefore usually
                        // stops polling one pass later.
                        if (now - inactiveCycles >= pauseThreshold && isPauseActivity) {
                            HisiLogUtil.logW("receiveMsg: app in background and long sleep, stop polling", "Hisi")
                            isRunning.set(false)
                            break
                        } else if (now - inactiveCycles < pauseThreshold && isPauseActivity) {
                            isPauseActivity = false
                        }

                        // This is taken just before the snapshot and sleep, so the next pass
                        // measures the time spent in them.
                        inactiveCycles = System.currentTimeMillis()
                        val snapshot = deviceAction.getPreviewPollingSnapshot()
                        emitRecordingChangeIfNeeded(emitter, snapshot)
                        emitSdStatusChangeIfNeeded(emitter, snapshot)
                        Thread.sleep(3000)
                    } catch (e: Exception) {
                        HisiLogUtil.logE("receiveMsg: exception ${e.message}", "Hisi")
                        // Disposal interrupts the sleep with an exception. The disposed check
                        // keeps that from being reported as an error.
                        if (!emitter.isDisposed) {
                            emitter.onError(e)
                        }
                        break
                    }
                }
            } finally {
                // This completes the stream when the loop ends by stop or background. After
                // onError, the emitter is already disposed, so completion is skipped.
                if (!emitter.isDisposed) {
                    HisiLogUtil.logD("receiveMsg: complete", "Hisi")
                    emitter.onComplete()
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * concatMap runs one heartbeat at a time. A tick that arrives while a heartbeat is still
     * running waits for it to finish.
     */
    override fun sendHeartBeat(): Observable<CommonInfo> = Observable
        .interval(0, 5, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .concatMap { deviceAction.sendHeartBeat() }

    override fun stopConnectSocket() {
        // This does not interrupt a running sleep. The loop exits only when it next reads the
        // flag.
        isRunning.set(false)
        HisiLogUtil.logD("stopConnectSocket: stop polling Hisi preview info", "Hisi")
    }

    private fun emitRecordingChangeIfNeeded(
        emitter: ObservableEmitter<CommonInfo>,
        snapshot: HisiR1DeviceActionImpl.HisiPreviewPollingSnapshot
    ) {
        val isRecording = snapshot.isRecording
        HisiLogUtil.logD("socketPoll: check recording state via getpreviewinfo.cgi $isRecording", "Hisi")
        // An event is emitted on every poll, not only when the state changes.
        val status = if (isRecording) "1" else "2"
        val info = CommonInfo().apply {
            cmd = "3020"
            this.status = status
        }

        HisiLogUtil.logD("emitRecordingChange: status=$status", "Hisi")

        if (!emitter.isDisposed) {
            emitter.onNext(info)
        }
    }

    /**
     * 对 SD 卡状态（-7 / -8）进行事件透传：
     * - 始终基于 snapshot.sdCardState 判定，而不是上一次事件状态。
     */
    private fun emitSdStatusChangeIfNeeded(
        emitter: ObservableEmitter<CommonInfo>,
        snapshot: HisiR1DeviceActionImpl.HisiPreviewPollingSnapshot
    ) {
        // A null state emits nothing.
        val sdState = snapshot.sdCardState ?: return
        HisiLogUtil.logD("socketPoll: check sdcard state via getpreviewinfo.cgi $sdState", "Hisi")
        // Only "-7" and "-8" are forwarded, with the raw value as status. Any other value returns
        // with no event.
        val status = when (sdState) {
            "-7", "-8" -> sdState
            else -> null
        } ?: return

        val info = CommonInfo().apply {
            cmd = "3020"
            this.status = status
        }

        HisiLogUtil.logD("emitSdStatusChange: status=$status (raw=$sdState)", "Hisi")

        if (!emitter.isDisposed) {
            emitter.onNext(info)
        }
    }
}
