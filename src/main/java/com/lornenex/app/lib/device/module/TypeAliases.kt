/*
 * These compare a status with fixed codes. A null status matches neither code.
 */
package com.lornenex.app.lib.device.module

fun isFail(status: String?): Boolean = (status ?: "") == "-22"

fun isSuccess(status: String?): Boolean = (status ?: "") == "0"
