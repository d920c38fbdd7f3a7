/*
 * A transparent touch layer over the picture: it consumes every touch unless the passThrough
 * callback is set and returns true, in which case the event is not consumed.
 */
package com.lornenex.ucam.feature.player.channel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 覆盖在画面上拦截触摸事件；[passThrough] 返回 true 时不消费事件，交给下层处理。
 */
class ChannelSwitchTouchShield @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var passThrough: ((MotionEvent) -> Boolean)? = null

    init {
        isClickable = true
        isFocusable = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 回调要求透传时不消费，否则屏蔽事件
        val passThrough = passThrough
        // Null callback gives true, so the event is consumed; a callback that returns true gives
        // false, so the event is not consumed.
        return !(passThrough != null && passThrough(event))
    }
}
