/*
 * Keeps a TCP session with a device open, reads the XML messages it pushes, and sends a periodic
 * "3016" command as a heartbeat. startConnectSocket must run first, because it sets mSocket and
 * mIsRunning. receiveMsg then reads from that socket until one of these happens: stopConnectSocket
 * clears the flag, the stream ends, a read fails, or a stall of 3 s or more is seen. sendHeartBeat
 * polls through execute and keeps retrying failures while the shared volatile flag says the
 * session is up.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.factory.SocketControl
import com.lornenex.app.lib.device.module.CommonInfo
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.ApiClient
import com.lordenor.lib.utils.NetworkUtils
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class NovateSocketImpl(builder: AbNetDelegate.Builder) : BaseDeviceControlImpl(builder), SocketControl {
    /**
     * Written by the connect and receive threads and by stopConnectSocket, and read by the
     * heartbeat retry logic, so every thread needs to see the latest value.
     */
    @Volatile
    private var mIsRunning: Boolean = false
    /**
     * Replaced on each connect attempt and read by receiveMsg, so receiveMsg must be subscribed
     * after a successful connect.
     */
    private var mSocket: Socket? = null

    /**
     * Emits one CommonInfo with cmd "200" and value "success" or "fail", then completes.
     */
    private fun connectWithSocket(): Observable<CommonInfo> {
        return createObservableOnSubscribe {
            try {
                val commonInfo = CommonInfo()
                commonInfo.cmd = "200"
                var i = 0
                // up to four connection attempts, 3 s apart
                while (i <= 3) {
                    try {
                        mSocket?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        // Cleared in finally so a failed close still drops the old socket before a
                        // new one is made.
                        mSocket = null
                    }
                    val socket = Socket()
                    mSocket = socket
                    // A refused or timed-out connect throws here and leaves the loop for the outer
                    // catch, so the sleep-and-retry below runs only when connect returns without a
                    // usable socket.
                    socket.connect(InetSocketAddress(DeviceConstants.SOCKET_HOST, DeviceConstants.SOCKET_PORT), 5000)
                    socket.tcpNoDelay = true
                    mIsRunning =
                            mSocket?.run { isConnected && !isClosed }.let { it == true }
                    if (!mIsRunning) {
                        try {
                            Thread.sleep(3000)
                        } catch (ignored: Exception) {
                        }
                        i++
                        continue
                    }
                    break
                }
                // On failure the socket is closed and nulled, so a later receiveMsg skips its read
                // loop and just completes.
                if (mIsRunning) commonInfo.value = "success" else {
                    commonInfo.value = "fail"
                    try {
                        mSocket?.close()
                        mSocket = null
                    } catch (ignored: Exception) {
                    }
                }
                it.onNext(commonInfo)
                it.onComplete()
            } catch (e: Exception) {
                // After the subscriber has gone, errors are only printed rather than passed to the
                // emitter.
                if (it.isDisposed) {
                    e.printStackTrace()
                } else {
                    it.onError(e)
                }
            }
        }
    }

    override fun isRunning(): Boolean = mIsRunning

    override fun receiveMsg(): Observable<CommonInfo> {
        return createObservableOnSubscribe {
            try {
                val buf = CharArray(CONTENT_BUFFER_SIZE)
                val sb = StringBuilder()
                // With no socket this block is skipped, and the stream completes without emitting
                // anything.
                mSocket?.run {
                    val inputStream = getInputStream()
                    val reader = inputStream.reader(Charsets.UTF_8)
                    soTimeout = SOCKET_READ_TIMEOUT
                    mIsRunning = true
                    var lastFunctionEndIndex = 0
                    var date1 = System.currentTimeMillis()
                    var date2 = System.currentTimeMillis()
                    var isWifiAvailable = false
                    while (mIsRunning && !it.isDisposed) {
                        if (!isConnected) {
                            mIsRunning = false
                            break
                        }
                        if (System.currentTimeMillis() - date2 >= 3000) {
                            date2 = System.currentTimeMillis()
                        }
                        if (!isWifiAvailable) isWifiAvailable =
                                NetworkUtils.instance.isNetworkAvailable()
                        // If the gap since the last pass is 3000 ms or more while the network is
                        // up, the loop ends. For example, reads that time out after about 1000 ms
                        // keep the gap small, but a thread held up for 4000 ms stops the session.
                        if (System.currentTimeMillis() - date1 >= 3000 && isWifiAvailable) {
                            mIsRunning = false
                            break
                        }
                        // Resetting the flag makes the next pass query the network again instead
                        // of trusting a stale result.
                        if (System.currentTimeMillis() - date1 < 3000 && isWifiAvailable) {
                            isWifiAvailable = false
                        }
                        date1 = System.currentTimeMillis()
                        try {
                            // A read waits at most SOCKET_READ_TIMEOUT, so the loop keeps
                            // re-checking mIsRunning and the connection state. -1 means the
                            // device closed the connection.
                            val len = try { reader.read(buf) } catch (e: SocketTimeoutException) { 0 }
                            // Leaves the loop normally, so the socket is closed and the stream
                            // completes rather than erroring.
                            if (len < 0) break
                            if (len > 0) {
                                sb.append(String(buf, 0, len))
                                // Splits the buffered text into one message per closing tag. For
                                // example, "<a/></Function><b" yields "<a/></Function>", and "<b"
                                // stays buffered for the next read.
                                val p = Pattern.compile("</Function>")
                                val m = p.matcher(sb)
                                lastFunctionEndIndex = 0
                                while (m.find()) {
                                    val functionEndIndex = m.end()
                                    val message = sb.substring(lastFunctionEndIndex, functionEndIndex)
                                    lastFunctionEndIndex = functionEndIndex
                                    // As a regex this matches "xml" with an optional "<" before
                                    // it. In "\n<?xml ..." it ends at index 6, so the substring
                                    // starts at 1 and drops the leading text.
                                    val cP = Pattern.compile("<?xml")
                                    val cM = cP.matcher(message)
                                    if (cM.find()) {
                                        val startIndex = cM.end()
                                        val commonStr = if (startIndex > 5) {
                                            message.substring(startIndex - 5, message.length)
                                        } else message
                                        val info = parserData(CommonInfo::class.java, commonStr)
                                        if (info.cmd != null) {
                                            // 心跳
                                            if (!info.cmd.startsWith("3016")) it.onNext(info)
                                        }
                                    }
                                }
                                // The incomplete tail after the last closing tag is kept, so a
                                // message split across reads is joined on the next pass.
                                if (sb.length == lastFunctionEndIndex)
                                    sb.setLength(0)
                                else {
                                    val surplusMessage = sb.substring(lastFunctionEndIndex, sb.length)
                                    sb.setLength(0)
                                    sb.append(surplusMessage)
                                }
                            }
                        } catch (e: Exception) {
                            // Rethrown to the outer catch, which closes the socket, logs the
                            // failure and emits the error.
                            e.addSuppressed(IOException("数据读取异常"))
                            throw e
                        }
                    }
                    // Normal exit: the flag is cleared so isRunning and the heartbeat retries see
                    // that the session ended.
                    mIsRunning = false
                    inputStream.close()
                }
                mSocket?.close()
                it.onComplete()
            } catch (e: Exception) {
                mIsRunning = false
                try {
                    mSocket?.close()
                } catch (ignored: Exception) {
                }
                reportLog(null, e)
                if (it.isDisposed) {
                    e.printStackTrace()
                } else {
                    it.onError(e)
                }
            }
        }
    }

    /**
     * Polls the device every 5 s with a "3016" command and emits each reply.
     */
    override fun sendHeartBeat(): Observable<CommonInfo> {
        // The same value is used for all three client timeouts.
        ApiClient.instance.setTimeout(HTTP_CONNECT_TIME_OUT, HTTP_CONNECT_TIME_OUT, HTTP_CONNECT_TIME_OUT)
        var retryCount = 0
        // retryCount counts the failures since the last reply. Values 0 to 3 pass, giving four
        // retries in a row 3 s apart. After that, errors are retried only while mIsRunning is
        // true.
        return start(Observable.interval(0, 5, TimeUnit.SECONDS))
            .flatMap { execute(cmd = "3016", clazz = CommonInfo::class.java) }
            .doOnNext { retryCount = 0 }
            .retryWhen { throwable ->
                throwable.flatMap { e ->
                    if (retryCount++ <= 3) {
                        // retryWhen resubscribes the whole chain, so after the 3 s wait the
                        // interval restarts at 0 and a heartbeat is sent at once.
                        start(Observable.timer(3, TimeUnit.SECONDS))
                    } else if (mIsRunning) {
                        start(Observable.timer(3, TimeUnit.SECONDS))
                    } else {
                        // Once the flag is false and four retries have been used up, the error
                        // ends the heartbeat stream.
                        Observable.error<Long>(e)
                    }
                }
            }
    }

    override fun startConnectSocket(): Observable<CommonInfo> = connectWithSocket()

    /**
     * The receive loop sees this within one read timeout, about 1000 ms, then exits and closes the
     * socket.
     */
    override fun stopConnectSocket() {
        mIsRunning = false
    }

    companion object {
        private const val TAG = "NovateSocketImpl"
        /**
         * Passed as all three timeouts in sendHeartBeat.
         */
        private const val HTTP_CONNECT_TIME_OUT: Long = 5
        /**
         * Number of chars taken per read, after UTF-8 decoding.
         */
        private const val CONTENT_BUFFER_SIZE = 512
        private const val SOCKET_CONNECT_TIMEOUT = 5000
        // Below the 3000 ms gap that the receive loop takes for a long sleep.
        private const val SOCKET_READ_TIMEOUT = 1000
    }
}
