/*
 * Single-method callback that receives the id of a clicked menu item.
 */
package com.lornenex.pro.dvr.app.widget.video.listener

interface OnMenuClickListener {
    fun onMenuClick(itemId: Int)
}
