package com.lornenex.app.lib.device.external

import io.reactivex.rxjava3.core.Observable

/**
 * The command ids the connected dashcam supports (its reply to 3002), shared by every command
 * object of the process.
 */
object DeviceCmdInfoStore {
    private val supported = LinkedHashSet<String>()

    @Synchronized
    fun isCmdSupported(cmd: String): Boolean = supported.contains(cmd)

    fun getDeviceSupportByCmd(cmd: String): Observable<Boolean> = Observable.fromCallable { isCmdSupported(cmd) }

    /** The id itself when supported, else "" (callers then skip the command). */
    fun findCmd(cmd: String): Observable<String> = Observable.fromCallable { if (isCmdSupported(cmd)) cmd else "" }

    fun filterSupportedCmds(cmds: List<String>?): Observable<Unit> = Observable.fromCallable {
        synchronized(this) {
            supported.clear()
            cmds?.forEach { supported.add(it.trim()) }
        }
    }
}
