/*
 * Keeps one TCP connection to a device at a fixed address and port and turns the XML text it sends
 * into CommonInfo messages. startConnectSocket opens mSocket and sets mIsRunning. receiveMsg must
 * run after it, reading the same socket until the loop is stopped by setConnectStatus, end of
 * stream, a lost connection or a long gap between passes. The receive path then closes the socket
 * itself. sendHeartBeatToSocket builds a separate chain from getCmdParams("DEVICE_HEARTBEAT") and
 * parses each reply into CommonInfo.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import a4.m0_2

import android.util.Log

import com.lornenex.app.lib.device.module.CommonInfo
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.g_2
import com.lordenor.lib.utils.b_2

import io.reactivex.rxjava3.core.Observable

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlin.text.Charsets

import o8.a_2

/**
 * Holds the socket and run flag shared by the three Observable builders below. A new instance has
 * no socket, so receiveMsg completes without data until startConnectSocket has succeeded.
 */
class SocketInfoImpl(builder: AbNetDelegate.Builder) : DeviceActionImpl(builder), ISocketInfo {

    companion object {
        private const val TAG = "NovateSocketImpl"

        //recv设备返回
        private const val CONTENT_BUFFER_SIZE = 512
        /**
         * Milliseconds given to Socket.connect; a device that does not accept in time goes to the
         * error path and the retry block in startConnectSocket.
         */
        private const val SOCKET_CONNECT_TIMEOUT = 5000
        // Below the 3000 ms gap that the receive loop takes for a long sleep.
        private const val SOCKET_READ_TIMEOUT = 1000

        private const val HTTP_CONNECT_TIME_OUT: Long = 5
    }

    @Volatile
    private var mIsRunning = false
    private var mSocket: Socket? = null

    override val isRunning: Boolean
        get() = mIsRunning

    /**
     * Runs the blocking read loop inside the subscription. Every exit path closes the socket and
     * clears mIsRunning, ending with onComplete on a normal stop and with the error otherwise.
     */
    override fun receiveMsg(): Observable<CommonInfo> {
        return createObservableOnSubscribe { emitter: m0_2<CommonInfo> ->
            try {
                val buff = CharArray(CONTENT_BUFFER_SIZE)
                val strContent = StringBuilder()
                mSocket?.also {
                    val inputStream = it.getInputStream()
                    val reader = inputStream.reader(Charsets.UTF_8)
                    it.soTimeout = SOCKET_READ_TIMEOUT
                    mIsRunning = true
                    var last = System.currentTimeMillis()
                    var lastInfo = System.currentTimeMillis()
                    var sleep = false
                    while (mIsRunning) {
                        // 防止长时间睡眠时，返回错误数据
                        if (it.isConnected.not()) {
                            mIsRunning = false
                            break
                        }
                        if (System.currentTimeMillis() - lastInfo >= 3000) {
                            lastInfo = System.currentTimeMillis()
                        }
                        if (sleep.not()) {
                            sleep = b_2.a()
                        }

                        // A pass normally takes at most about one read timeout. A gap of 3000 ms
                        // or more since the previous pass, with sleep set by b_2.a(), ends the
                        // loop: last at 10000 and now at 13500 gives 3500 and stops.
                        if (System.currentTimeMillis() - last >= 3000 && sleep) {
                            Log.e(TAG, "接收socket时，发现长时间被休眠")
                            mIsRunning = false
                            break
                        }

                        // A short gap clears a sleep flag that was set, so only a long gap seen
                        // together with it stops the loop.
                        if (System.currentTimeMillis() - last < 3000
                            && sleep
                        ) sleep = false
                        last = System.currentTimeMillis()

                        try {
                            // read waits at most SOCKET_READ_TIMEOUT, so the loop keeps
                            // rechecking mIsRunning. -1 means the device closed the connection.
                            val len = try { reader.read(buff) } catch (e: SocketTimeoutException) { 0 }
                            if (len < 0) break
                            if (len > 0) {
                                val content =
                                    String(buff, 0, len)
                                Log.d(TAG, "socket获取到的原始数据:\n$content")
                                strContent.append(content)
                                // Each complete message ends at </Function>. Text after the last
                                // end tag stays in strContent and is joined with the next read, so
                                // a message split over two reads is parsed once, whole.
                                val writer = Pattern.compile("</Function>").matcher(strContent)
                                var start = 0
                                while (writer.find()) {
                                    val end = writer.end()
                                    var str = strContent.substring(start, end)
                                    // As a regex, <? makes the < optional, so this matches the
                                    // letters xml. For "ab<?xml" the match ends at 7, and offset -
                                    // 5 = 2 cuts off the "ab" before the declaration. Chunks with
                                    // no match are dropped, but start still moves past them.
                                    val matcher = Pattern.compile("<?xml").matcher(str)
                                    if (matcher.find()) {
                                        val offset = matcher.end()
                                        // 去掉xml声明之前的多余数据
                                        if (offset > 5) {
                                            str = str.substring(offset - 5, str.length)
                                        }
                                        Log.d(TAG, "接收到的消息:\n $str ")
                                        val info = parserData(CommonInfo::class.java, str)
                                        // Messages with no cmd are skipped, and every other one
                                        // goes to saveLog. Only cmds not containing 3016 go
                                        // further: to mDeviceMsgInfoImpl.o0 when b_2.a() returns
                                        // true, otherwise to the subscriber.
                                        if (info.cmd != null) {
                                            val cmd: String = info.cmd!!
                                            saveLog(cmd, str)
                                            if (info.cmd!!.contains("3016").not()) {
                                                if (b_2.a()) {
                                                    mDeviceMsgInfoImpl.o0(info)
                                                } else {
                                                    emitter.onNext(info)
                                                }
                                            }
                                        }
                                    }
                                    start = end
                                }
                                // All text was consumed, so the buffer is cleared; otherwise the
                                // tail after the last end tag is kept as the start of the next
                                // message.
                                if (strContent.length == start) {
                                    strContent.setLength(0)
                                } else {
                                    val surplus = strContent.substring(start, strContent.length)
                                    strContent.setLength(0)
                                    strContent.append(surplus)
                                    Log.e(TAG, "strContent:\n$strContent data:\n$surplus")
                                }
                            }
                        } catch (e: Exception) {
                            // Rethrown so the outer catch closes the socket, reports the error and
                            // ends the subscription.
                            e.printStackTrace()
                            e.addSuppressed(IOException("数据读取异常"))
                            a_2.b().f(e)
                            throw e
                        }
                    }
                    Log.d(TAG, "receiveMsg: inputStream.close()")
                    inputStream.close()
                }
                // Reached after the loop stops, or at once when mSocket is null; the socket is
                // closed here, not by the caller.
                mSocket?.close()
                mIsRunning = false
                Log.e(TAG, "receiveMsg: close")
                emitter.onComplete()
            } catch (e: Exception) {
                // runCatching keeps a failing close from replacing the original error; emitter.c()
                // decides whether the error is only printed or passed on through onError.
                mIsRunning = false
                runCatching { mSocket?.close() }
                reportLog(null, e)
                if (emitter.c()) {
                    e.printStackTrace()
                } else {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * retryCount is a local shared by the reply and retry lambdas, so it counts consecutive
     * failures across the whole returned chain.
     */
    override fun sendHeartBeatToSocket(): Observable<CommonInfo?> {
        g_2.m(HTTP_CONNECT_TIME_OUT, HTTP_CONNECT_TIME_OUT, HTTP_CONNECT_TIME_OUT)
        var retryCount = 0
        return Observable.r3(0, 5, TimeUnit.SECONDS)
            .N0 {
                getCmdParams("DEVICE_HEARTBEAT")
            }
            .P3 {
                val string = it.string()
                // A reply ends a run of failures, so the next failure starts the count again.
                retryCount = 0
                parserData(CommonInfo::class.java, string)
            }
            .l5 { throwable ->
                throwable.N0 {
                    // retryCount values 0 to 3 pass, so at most four failures in a row are
                    // retried. Each reply resets the counter.
                    if (retryCount++ <= 3) {
                        // Only a SocketTimeoutException takes the s7 branch; any other error, even
                        // within the count, goes to j2 with that error.
                        if (it is SocketTimeoutException) {
                            Observable.s7(3, TimeUnit.MILLISECONDS)
                        } else {
                            Observable.j2<CommonInfo>(it)
                        }
                    } else {
                        Observable.j2<CommonInfo>(it)
                    }
                }
            }
            .start()
    }

    //exit recv线程
    override fun setConnectStatus(isRunning: Boolean) {
        // Whatever value is passed, mIsRunning becomes false. Because each read waits at most
        // SOCKET_READ_TIMEOUT, the receive loop sees this within about a second and then closes
        // the socket.
        mIsRunning = false
    }


    /**
     * Connects a fresh Socket to the fixed device address and port with tcpNoDelay set, replacing
     * any earlier mSocket, and emits true once on success.
     */
    override fun startConnectSocket(): Observable<Boolean> {
        return createObservableOnSubscribe { emitter: m0_2<Boolean> ->
            try {
                mSocket = Socket()
                mSocket?.connect(
                    InetSocketAddress("192.168.1.254", 3333),
                    SOCKET_CONNECT_TIMEOUT
                )
                mSocket?.tcpNoDelay = true
                // Both checks must hold; a socket that connected but is already closed counts as a
                // failure and becomes a SocketException.
                mIsRunning = mSocket?.isConnected == true && mSocket?.isClosed == false
                if (!mIsRunning) {
                    try {
                        mSocket?.close()
                        mSocket = null
                    } catch (e: Exception) {
                        Log.e(TAG, "startConnectSocket: ", e)
                    }
                    throw SocketException()
                }
                emitter.onNext(true)
                emitter.onComplete()
            } catch (e: Exception) {
                reportLog(null, e)
                if (emitter.c()) {
                    e.printStackTrace()
                } else {
                    // Clearing mSocket and mIsRunning here leaves receiveMsg with no socket, so it
                    // completes without reading.
                    try {
                        mSocket?.close()
                        mSocket = null
                        mIsRunning = false
                    } catch (e: Exception) {
                        Log.e(TAG, "startConnectSocket: ", e)
                    }
                    emitter.onError(e)
                }
            }
        }.l5 {
            it.N0 {
                // Up to four failures take the s7 branch with a 3-second argument and log the
                // retry; after that the error goes to j2.
                if (retryCount++ <= 3) {
                    Log.d(TAG, "startConnectSocket: 3s后重试")
                    Observable.s7(3, TimeUnit.SECONDS).start()
                } else {
                    Observable.j2(it)
                }
            }
        }
    }
}
