/*
 * One track point returned by the native parser: position, speed, angle and clock time.
 */
package com.lornenex.nativecore.gps

data class GpsNativeTrackPoint(
    val latitude: Double,
    val longitude: Double,
    val speed: Double,
    val angle: Double,
    val hour: Int,
    val minute: Int,
    val second: Int,
)
