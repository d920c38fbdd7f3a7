/*
 * Turns touch gestures on a MediaControlView into UI actions: a confirmed single tap toggles the
 * controls, but only in landscape, while every other gesture keeps the default listener result.
 */
package com.lornenex.pro.dvr.app.widget.video

import android.view.GestureDetector
import android.view.MotionEvent

class MediaControlViewGestureListener(private val view: MediaControlView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return super.onDoubleTap(e)
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return super.onDoubleTapEvent(e)
    }

    /**
     * Claiming every down event makes the detector report the gesture start as handled, so later
     * taps and scrolls can reach this listener.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // The first event can be null when the detector never saw the initial down; such scrolls
        // are reported as unhandled.
        if (e1 == null) return false
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    /**
     * 显示或隐藏ui
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // In portrait the tap changes nothing, yet the default result is still returned.
        if (view.getScreenIsLandscape()) {
            view.onClickUiToggle()
        }
        return super.onSingleTapConfirmed(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return super.onSingleTapUp(e)
    }
}
