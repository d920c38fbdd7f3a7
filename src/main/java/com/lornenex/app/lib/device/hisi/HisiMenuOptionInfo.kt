/*
 * One menu option, held as a pair of name and value strings.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuOptionInfo(
    val item_name: String,
    val item_value: String
)
