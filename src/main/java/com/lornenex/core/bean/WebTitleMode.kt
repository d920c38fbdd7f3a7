package com.lornenex.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Title of the web page: FIXED keeps the title passed in, DYNAMIC shows the loaded page's title.
 */
@Parcelize
enum class WebTitleMode : Parcelable {
    FIXED,
    DYNAMIC
}
