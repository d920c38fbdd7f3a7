@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Each method takes the caller's continuation and returns either its result or
 * COROUTINE_SUSPENDED, in the manner of a suspend function. getBaseUrl is the only one that
 * returns directly. sendCommandWithDefaults always passes expectReply as true, and only the mask
 * decides whether the argument is kept.
 */
interface RemoteCallService {

    fun fetchPosition(continuation: Continuation<*>): Any?

    fun fetchSize(continuation: Continuation<*>): Any?

    fun setPreview(continuation: Continuation<*>): Any?

    fun setSound(value: String, continuation: Continuation<*>): Any?

    fun setFileName(value: String, continuation: Continuation<*>): Any?

    fun fetchWifi(continuation: ContinuationImpl): Any?

    fun setOption(value: String, continuation: ContinuationImpl): Any?

    fun fetchStorage(continuation: Continuation<*>): Any?

    fun fetchStatus(continuation: Continuation<*>): Any?

    fun fetchClock(continuation: Continuation<*>): Any?

    fun setSwitch(enabled: Boolean, continuation: Continuation<*>): Any?

    fun restartNetwork(continuation: ContinuationImpl): Any?

    fun setRecord(direction: Direction, continuation: ContinuationImpl): Any?

    fun fetchVersion(continuation: Continuation<*>): Any?

    fun sendCommand(target: String, command: String, argument: String?, expectReply: Boolean, continuation: ContinuationImpl): Any?

    fun fetchBattery(continuation: ContinuationImpl): Any?

    fun fetchSession(continuation: Continuation<*>): Any?

    fun setMode(value: String, continuation: Continuation<*>): Any?

    fun fetchTime(continuation: Continuation<*>): Any?

    fun fetchCapability(continuation: FetchCapabilityContinuation): Any?

    fun getBaseUrl(): String

    fun resetDevice(continuation: ContinuationImpl): Any?

    fun fetchInfo(continuation: Continuation<*>): Any?

    companion object {
        // Bit 4 of mask leaves the third argument at its default of null.
        @JvmStatic
        fun sendCommandWithDefaults(
            service: RemoteCallService,
            target: String,
            command: String,
            argument: String?,
            continuation: ContinuationImpl,
            mask: Int
        ): Any? = service.sendCommand(target, command, if ((mask and 4) != 0) null else argument, true, continuation)
    }
}
