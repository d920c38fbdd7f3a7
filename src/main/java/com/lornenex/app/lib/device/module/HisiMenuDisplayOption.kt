package com.lornenex.app.lib.device.module

/** HiSi 菜单条目的可选项。 */
data class HisiMenuDisplayOption(
    val value: String,
    val label: String,
    val selected: Boolean
)
