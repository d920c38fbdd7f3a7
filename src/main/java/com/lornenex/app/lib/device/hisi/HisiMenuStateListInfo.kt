/*
 * Holds the list of menu state entries found under the menu_list field.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuStateListInfo(
    val menu_list : List<HisiMenuStateInfo>
)
