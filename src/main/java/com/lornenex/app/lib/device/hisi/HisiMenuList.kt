/*
 * Wrapper holding the top-level HisiMenuInfo entries under menu_list.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuList(
    val menu_list: List<HisiMenuInfo>
)
