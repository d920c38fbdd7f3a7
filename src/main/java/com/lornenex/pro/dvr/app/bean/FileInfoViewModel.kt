/*
 * Holds the shared file list as LiveData, updated with postValue so any thread can set it, with
 * observers notified on the main thread. If several posts arrive before that, only the last one is
 * delivered.
 */
package com.lornenex.pro.dvr.app.bean

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.lornenex.app.lib.device.bean.FileInfo

import java.util.ArrayList

class FileInfoViewModel(application: Application) : AndroidViewModel(application) {
    val fileListLiveData = MutableLiveData<List<FileInfo>>()
    fun setFileList(fileList: List<FileInfo>) {
        fileListLiveData.postValue(fileList)
    }

    // FileListFrag reads the shared list under these names.
    val fileList get() = fileListLiveData

    fun reset() = clearFileList()

    fun clearFileList() {
        // Clears by posting an empty list rather than null, so observers can iterate without null
        // checks.
        fileListLiveData.postValue(ArrayList<FileInfo>())
    }
}
