/*
 * Lets code here refer to media3's MediaPeriodId as MediaPeriodSource.
 */
package unnamed

typealias MediaPeriodSource = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
