/*
 * Hosts the download screen: the base MVVM activity takes the ContentBinding, the activity-scoped
 * ActivityViewModel and the log tag from these overrides, then calls initPage, which logs and puts
 * a DownloadFragment into the core content container.
 */
package com.lornenex.ucam.feature.filemanager.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.ContentBinding
import unnamed.DownloadFragment
import unnamed.Logger

class DownloadActivity:
    BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    private val tag = DownloadActivity::class.java.simpleName

    override fun createViewBinding(inflater: LayoutInflater): ContentBinding {
        return ContentBinding.inflate(inflater)
    }

    override fun createViewModel(): ActivityViewModel {
        return ViewModelProvider(this)[ActivityViewModel::class.java]
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun initPage(savedInstanceState: Bundle?) {
        Logger.log(Log.DEBUG, tag, "onCreate FILE_DOWNLOAD")
        // A recreated activity keeps the fragment restored by the fragment manager, so a new one
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            fm.beginTransaction()
                .replace(com.lornenex.core.R.id.content, DownloadFragment())
                .commitAllowingStateLoss()
        }
    }
}
