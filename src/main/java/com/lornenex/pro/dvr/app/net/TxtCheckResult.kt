/*
 * Holds a single exists flag, which is false unless given.
 */
package com.lornenex.pro.dvr.app.net

data class TxtCheckResult(
    val exists: Boolean = false
)
