/*
 * Holds an optional filename and error text, both null unless given.
 */
package com.lornenex.pro.dvr.app.net

data class TxtUploadResult(
    val filename: String? = null,
    val error: String? = null,
)
