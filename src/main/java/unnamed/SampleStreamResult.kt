/*
 * Gives media3's SampleStream another name here; it adds no behaviour.
 */
package unnamed

typealias SampleStreamResult = androidx.media3.exoplayer.source.SampleStream
