/*
 * Lets any thread pass a CommonInfo or null to observers of dataLiveData. postValue delivers the
 * value on the main thread.
 */
package com.lornenex.app.lib.device.module

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class DeviceMessageViewModel(application: Application) : AndroidViewModel(application) {

    val dataLiveData: MutableLiveData<CommonInfo?> = MutableLiveData<CommonInfo?>()

    fun sendData(info: CommonInfo?) {
        dataLiveData.postValue(info)
    }
}
