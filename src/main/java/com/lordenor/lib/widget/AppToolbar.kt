package com.lordenor.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lornenex.pro.dvr.app.R

/**
 * Toolbar with a centred title view; the title set on the toolbar goes to that view.
 */
class AppToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    val toolbarTitle: TextView = TextView(context).apply { setSingleLine() }

    init {
        addView(toolbarTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        toolbarTitle.text = super.getTitle()
        super.setTitle(null)
    }

    override fun setTitle(title: CharSequence?) {
        @Suppress("SENSELESS_COMPARISON")
        if (toolbarTitle == null) super.setTitle(title) else toolbarTitle.text = title
    }

    override fun getTitle(): CharSequence? = toolbarTitle.text

    /** A toolbar given a back listener shows a back arrow to tap. */
    override fun setNavigationOnClickListener(listener: OnClickListener?) {
        if (listener != null && navigationIcon == null) setNavigationIcon(R.drawable.ic_toolbar_back)
        super.setNavigationOnClickListener(listener)
    }

    /** The title view, as the alternative settings screens (DeviceOptionListAct, R1GpsInfoAct) ask for it. */
    @JvmName("toolbarTitleView")
    fun getToolbarTitle(): TextView? = toolbarTitle
}
