/*
 * One menu entry, nested recursively through the nullable child_menu_list.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuInfo(
    val cmd: String,
    val child_menu_list: List<HisiMenuInfo>?
)
