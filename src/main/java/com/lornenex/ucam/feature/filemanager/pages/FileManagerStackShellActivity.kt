/*
 * Hosts the file manager shell: the base MVVM activity takes the ContentBinding, the
 * activity-scoped ActivityViewModel and the log tag from these overrides, then calls initPage,
 * which logs and puts a FileManagerShellFragment into the core content container.
 */
package com.lornenex.ucam.feature.filemanager.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.ContentBinding
import unnamed.FileManagerShellFragment
import unnamed.Logger

class FileManagerStackShellActivity :
    BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    private val tag = FileManagerStackShellActivity::class.java.simpleName

    override fun createViewBinding(inflater: LayoutInflater): ContentBinding {
        return ContentBinding.inflate(inflater)
    }

    override fun createViewModel(): ActivityViewModel {
        return ViewModelProvider(this)[ActivityViewModel::class.java]
    }

    override fun getLogTag(): String = tag

    override fun initPage(savedInstanceState: Bundle?) {
        Logger.log(Log.DEBUG, tag, "onCreate FILE_MANAGER")
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one with its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(com.lornenex.core.R.id.content, FileManagerShellFragment())
                .commitAllowingStateLoss()
        }
    }
}
