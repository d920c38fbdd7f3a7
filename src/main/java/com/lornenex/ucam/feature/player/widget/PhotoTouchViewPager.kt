/*
 * A ViewPager that leaves touch gestures to the current page's ZoomLayout while that layout is
 * zoomed in or can still scroll horizontally. Otherwise it uses the normal ViewPager handling. Any
 * exception from the base handling is treated as the event not being handled.
 */
package com.lornenex.ucam.feature.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import com.lornenex.core.widget.zoom.ZoomLayout
import com.lornenex.ucam.feature.player.R

class PhotoTouchViewPager : ViewPager {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isInnerZoomedOrScrollable()) return false
        // If the base implementation throws, the event is reported as not intercepted instead of
        // crashing.
        return runCatching { super.onInterceptTouchEvent(ev) }.getOrDefault(false)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (isInnerZoomedOrScrollable()) return false
        return runCatching { super.onTouchEvent(ev) }.getOrDefault(false)
    }

    // 当前子详情页已放大或可横向滚动时，禁止 ViewPager 抢走滑动。
    // 通过 Fragment 的 view 找到内层 ZoomLayout。
    private fun isInnerZoomedOrScrollable(): Boolean {
        val activity = context as? FragmentActivity ?: return false
        // This matches the tag format FragmentPagerAdapter gives its fragments when the item id
        // equals the position. Other adapters or ids find no fragment, and paging then behaves
        // normally.
        val tag = "android:switcher:${id}:${currentItem}"
        val zoom = activity.supportFragmentManager.findFragmentByTag(tag)?.view
            ?.findViewById<ZoomLayout>(R.id.photo_zoom_host) ?: return false
        // A zoom up to 1.01 counts as unzoomed. Scrolling in either direction blocks paging.
        return zoom.currentZoom > 1.01f || zoom.canScrollHorizontally(-1) || zoom.canScrollHorizontally(1)
    }
}
