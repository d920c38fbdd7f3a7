/*
 * Hosts a single MediaInfoFrag inside R.layout.act_content. It reuses the fragment if one is
 * already attached and otherwise creates one from the remote extra. The activity asks to stay
 * alive in the background, with keep-alive value 1 for remote and -1 for local, and each
 * keep-alive resume refreshes the fragment's presenter.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

class MediaInfoAct : BaseKeepAliveActivity() {

    var mediaInfoFrag: MediaInfoFrag? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // A fragment restored with the activity is reused here, so no second one is loaded.
        val rootFragment = findFragment(MediaInfoFrag::class.java)
        mediaInfoFrag = rootFragment
        if (rootFragment == null) {
            val frag = MediaInfoFrag.newInstance(
                intent.getBooleanExtra(EXTRA_IS_REMOTE, false)
            )
            mediaInfoFrag = frag
            loadRootFragment(R.id.fl_content, frag)
        }
    }

    override fun onKeepAliveResumed() {
        mediaInfoFrag?.presenter?.refresh()
    }

    /** 长期驻留在后台 */
    override fun shouldKeepAlive(): Boolean {
        return true
    }

    override fun getKeepAliveValue(): Int {
        return if (intent.getBooleanExtra(EXTRA_IS_REMOTE, false)) {
            1
        } else {
            -1
        }
    }

    companion object {
        const val EXTRA_IS_REMOTE = "tag_is_remote"
    }
}
