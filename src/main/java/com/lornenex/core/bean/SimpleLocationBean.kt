package com.lornenex.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//标准的返回地上数据，前端需要用的基本就是以下
@Parcelize
data class SimpleLocationBean(
        var addressSimple: SimpleAddressBean? = null,
        var addressList: ArrayList<Parcelable>? = null
) : Parcelable
