package com.lornenex.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//宽高
@Parcelize
data class WidthHeight(
        var width: Int = 0,
        var height: Int = 0
) : Parcelable
