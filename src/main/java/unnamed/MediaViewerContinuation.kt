/*
 * Holds the resume state for DeleteScheduler.showEditPreviewCover: request, first, url and player
 * keep that call's PlayerParams, a URL string and a MediaViewerGsyVideoPlayer across a suspension,
 * and invokeSuspend records the outcome and hands control back into it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of DeleteScheduler.showEditPreviewCover: stores the resumed result and re-enters showEditPreviewCover.
class MediaViewerContinuation(@JvmField val host:DeleteScheduler, completion:ContinuationImpl):
  ContinuationImpl(completion){
  var result: Result<Any?> = Result.success(null)
  @JvmField internal var label = 0
  @JvmField internal var request:PlayerParams? = null
  @JvmField internal var first:Any? = null
  @JvmField internal var url:String? = null
  @JvmField internal var player:MediaViewerGsyVideoPlayer? = null
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Only the sign bit changes, so label 1 becomes Int.MIN_VALUE + 1.
    label = label or Int.MIN_VALUE
    return host.showEditPreviewCover(null, null, null, null, this)
  }
}
