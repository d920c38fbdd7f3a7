/*
 * Hides the soft keyboard when a press lands outside the focused EditText, then lets normal touch
 * dispatch carry on. Activities that extend this class, including the keep-alive and support
 * bases, get this behaviour.
 */
package com.lornenex.pro.dvr.app.base

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import me.yokeyword.fragmentation.SupportActivity

abstract class BaseActivity : SupportActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                val inputMethodManager: InputMethodManager? = getSystemService(
                    Activity.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputMethodManager?.hideSoftInputFromWindow(v!!.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its rectangle in window
     * coordinates. Edges count as outside: for an EditText at (100, 200) sized 300 by 50, a press
     * at x 400 counts as outside.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            var isOutside = false
            val coordinates = intArrayOf(0, 0)
            v.getLocationInWindow(coordinates)
            val leftEdge = coordinates[0]
            val topEdge = coordinates[1]
            val bottomEdge = topEdge + v.getHeight()
            val rightEdge = leftEdge + v.width
            if (event.x > leftEdge && event.x < rightEdge && event.y > topEdge && event.y < bottomEdge) {

            } else {
                isOutside = true;
            }
            return isOutside
        }
        return false
    }

}
