/*
 * Hosts the feedback page in a single-container screen. It supplies the content binding, the
 * activity-scoped view model and the log tag that the MVVM base activity asks for. initPage then
 * places FeedbackFragment into the shared content container.
 */
package com.lornenex.ucam.feature.about.pages

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.lornenex.core.base.mvvm.BaseMVVMActivity
import unnamed.ActivityViewModel
import unnamed.FeedbackFragment
import unnamed.ContentBinding
import unnamed.Logger

/** Host of FeedbackFragment. */
class FeedbackActivity :
    BaseMVVMActivity<ContentBinding, ActivityViewModel>() {
    private val tag = FeedbackActivity::class.java.simpleName

    override fun createViewBinding(inflater: LayoutInflater): ContentBinding {
        return ContentBinding.inflate(inflater)
    }

    override fun createViewModel(): ActivityViewModel {
        // Scoped to this activity, so the same view model instance survives a rotation.
        return ViewModelProvider(this)[ActivityViewModel::class.java]
    }

    override fun getLogTag(): String {
        return tag
    }

    override fun initPage(savedInstanceState: Bundle?) {
        Logger.log(Log.DEBUG, tag, "onCreate FEEDBACK")
        // Added only on first creation; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            // Using replace clears whatever is already in the container. commitAllowingStateLoss
            // still commits after state has been saved, where commit would throw.
            supportFragmentManager.beginTransaction()
                .replace(com.lornenex.core.R.id.content, FeedbackFragment())
                .commitAllowingStateLoss()
        }
    }
}
