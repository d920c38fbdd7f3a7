/*
 * Status string of one menu command, with nested child statuses.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuStateInfo(
    val cmd: String,
    val status: String,
    val child_menu_list: List<HisiMenuStateInfo>?
)
