/*
 * Hosts the browser for downloaded files: the base MVVM activity takes its binding,
 * activity-scoped view model and log tag from these overrides, then initPage logs, reports the
 * page to AnalyticsTracker and puts a DownloadedBrowseFragment into the core content container.
 */
package com.lornenex.ucam.feature.filemanager.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.AnalyticsTracker
import unnamed.ContentBinding
import unnamed.DownloadedBrowseFragment
import unnamed.Logger

class DownloadedBrowseActivity:
    BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    private val tag = DownloadedBrowseActivity::class.java.simpleName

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
        Logger.log(Log.DEBUG, tag, "onCreate FILE_DOWNLOADED_BROWSE")
        // Sits outside the saved-state check, so the page is reported on every initPage call,
        // including after recreation.
        AnalyticsTracker.track(this, true, "DownloadedBrowse")
        // Only a fresh start adds the fragment, because after recreation the fragment manager has
        // already restored it.
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            fm.beginTransaction()
                .replace(com.lornenex.core.R.id.content, DownloadedBrowseFragment())
                .commitAllowingStateLoss()
        }
    }
}
