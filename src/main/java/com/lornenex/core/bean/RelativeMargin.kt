package com.lornenex.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//相对边距
@Parcelize
data class RelativeMargin(
        //start/left
        var start: Int = 0, var top: Int = 0,
        //end/right
        var end: Int = 0, var bottom: Int = 0
) : Parcelable
