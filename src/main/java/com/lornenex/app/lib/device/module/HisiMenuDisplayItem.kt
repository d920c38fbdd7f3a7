package com.lornenex.app.lib.device.module

/** HiSi 主菜单单条目展示模型。 */
data class HisiMenuDisplayItem(
    val cmd: String,
    val title: String,
    val valueText: String,
    val options: List<HisiMenuDisplayOption> = emptyList()
)
