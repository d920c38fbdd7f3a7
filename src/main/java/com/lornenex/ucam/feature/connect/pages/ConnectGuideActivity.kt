/*
 * Hosts the connect guide screen: the base MVVM activity gets its ContentBinding, an
 * ActivityViewModel scoped to this activity and its log tag from these overrides, then calls
 * initPage, which logs and puts a ConnectGuideFragment into the core content container.
 */
package com.lornenex.ucam.feature.connect.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.ConnectGuideFragment
import unnamed.ContentBinding
import unnamed.Logger

class ConnectGuideActivity:
    BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    private val tag = ConnectGuideActivity::class.java.simpleName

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
        Logger.log(Log.DEBUG, tag, "onCreate CONNECT_GUIDE")
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds, and replacing it would drop that fragment and its state.
        if (savedInstanceState == null) {
            val fm = supportFragmentManager
            fm.beginTransaction()
                .replace(com.lornenex.core.R.id.content, ConnectGuideFragment())
                .commitAllowingStateLoss()
        }
    }
}
