/*
 * Extends the AppCompat edit text through the three standard view constructors and moves every
 * caret placement to the end, so typing always appends and range selections are left untouched.
 */
package com.lornenex.pro.dvr.app.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Keeps the cursor at the end of the text whenever the selection collapses.
 */
class LimitLastInputEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onSelectionChanged(start: Int, end: Int) {
        super.onSelectionChanged(start, end)
        if (start == end) {
            val text: Editable? = getText()
            // Null or empty text puts the caret at position 0.
            setSelection(text?.length ?: 0)
        }
    }
}
