package com.lornenex.app.lib.device.factory;

import androidx.lifecycle.LiveData;

import com.lordenor.lib.utils.BaseUtils;
import com.lornenex.app.lib.device.module.CommonInfo;
import com.lornenex.pro.dvr.app.MyApplication;

/**
 * The message view model the binding screens read (msgViewModel.dataLiveData): the older app's one
 * channel of dashcam notifications, MyApplication.viewModel, which BaseMVPFragment also observes.
 */
public class DeviceMsgChannel {
    public LiveData<CommonInfo> getDataLiveData() {
        return ((MyApplication) BaseUtils.getApplication()).getViewModel().getCommonInfo();
    }
}
