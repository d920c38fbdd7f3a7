/*
 * Carries export options: only an optional ZIP name suffix, null by default.
 */
package com.lornenex.diaglog.export

data class ExportRequest(
    val zipNameSuffix: String? = null,
)
