/*
 * Keeps the dashcam's setting values in one process-wide map guarded by its own lock: saveSetting
 * changes one entry, while saveStatus replaces every entry from a value reply.
 */
package com.lornenex.app.lib.device.impl

import com.lornenex.app.lib.device.impl.api.DashcamMenuSetInfoApi
import com.lornenex.app.lib.device.module.DashcamMenuValueInfo
import com.lordenor.lib.net.AbNetDelegate

/** Setting values of the connected dashcam, kept for the process (cmd -> value). */
class DashcamMenuSetInfoImpl(builder: AbNetDelegate.Builder) : DashcamMenuSetInfoApi {
    override fun saveSetting(cmd: String, value: String) {
        synchronized(values) { values[cmd] = value }
    }

    override fun saveStatus(info: DashcamMenuValueInfo) {
        val cmds = info.cmd ?: return
        val status = info.status ?: return
        synchronized(values) {
            values.clear()
            // Pairs cmd[i] with status[i]; commands beyond the status array are dropped, so 3
            // commands and 2 statuses leave 2 entries.
            for (i in cmds.indices) if (i < status.size) values[cmds[i]] = status[i]
        }
    }

    override fun saveMenuValues(info: DashcamMenuValueInfo) = saveStatus(info)

    companion object {
        val values = LinkedHashMap<String, String>()
    }
}
