/*
 * Turns touch gestures on the media view into control actions. Only a confirmed single tap does
 * anything: it toggles the controls through the owning MediaControlView, and only when that view
 * reports landscape. The other callbacks fall back to the default listener.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.view.GestureDetector
import android.view.MotionEvent

class MediaControlGestureListener(private val view: MediaControlView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return super.onDoubleTapEvent(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null) return false
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (view.screenIsLandscape) {
            view.onClickUiToggle()
        }
        return super.onSingleTapConfirmed(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return super.onSingleTapUp(e)
    }

    /**
     * Claiming every down event keeps the detector tracking the gesture, so the later single-tap
     * confirmation can reach this listener.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
}
