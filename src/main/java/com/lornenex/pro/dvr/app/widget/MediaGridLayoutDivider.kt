/*
 * Item decoration that pads each grid cell on all four sides and leaves rows that span the full
 * width untouched.
 */
package com.lornenex.pro.dvr.app.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The gap between the album's thumbnails (headers and the empty row span the whole width). */
class MediaGridLayoutDivider(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * One dp truncated to whole pixels, at least 1: density 2.75 gives 2 px, and density 0.75
     * truncates to 0, which becomes 1.
     */
    private val space = (context.resources.displayMetrics.density * 1).toInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        // Full-width items (span size equal to the span count) get no padding.
        if (params.spanSize == manager.spanCount) return
        // Each neighbour adds its own padding, so two cells end up 2 × space apart.
        outRect.set(space, space, space, space)
    }
}
