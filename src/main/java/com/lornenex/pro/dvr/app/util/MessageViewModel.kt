/*
 * Shares the latest CommonInfo with observers. Writers call postCommonInfo from any thread, and
 * readers observe commonInfo, a read-only view of the same data.
 */
package com.lornenex.pro.dvr.app.util

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornenex.app.lib.device.module.CommonInfo

class MessageViewModel(application: Application) : AndroidViewModel(application) {
    private val infoData = MutableLiveData<CommonInfo>()
    val commonInfo: LiveData<CommonInfo>
        get() = infoData

    fun postCommonInfo(info: CommonInfo?) {
        infoData.postValue(info)
    }
}
