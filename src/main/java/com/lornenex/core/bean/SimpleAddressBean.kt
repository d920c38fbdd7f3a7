package com.lornenex.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

//标准的返回地上数据，前端需要用的基本就是以下
@Parcelize
data class SimpleAddressBean(
        var province: String? = null,
        var city: String? = null,

        //地址的 区/县
        var region: String? = null,
        //详细地址
        var detailAddress: String? = null,
        var latitude: Double = 0.toDouble(),
        var longitude: Double = 0.toDouble()
) : Parcelable
