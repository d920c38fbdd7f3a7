package com.lordenor.lib.widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration

/** A list divider drawn with the drawable given (the platform's default when null). */
class MyDividerItemDecoration(context: Context, orientation: Int, divider: Drawable?) :
    DividerItemDecoration(context, orientation) {
    init {
        if (divider != null) setDrawable(divider)
    }
}
