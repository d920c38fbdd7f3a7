/*
 * Wrapper holding the option groups for each command under option_manager.
 */
package com.lornenex.app.lib.device.hisi

internal data class HisiMenuOptionList(
    val option_manager: List<HisiMenuOptionPackageInfo>
)
