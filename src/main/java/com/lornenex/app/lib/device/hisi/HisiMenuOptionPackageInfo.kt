/*
 * Option group for one command cmd, whose options list may be null.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuOptionPackageInfo(
    val cmd: String,
    val options: List<HisiMenuOptionInfo>?
)
