/*
 * Hosts the photo list preview. It registers with ActivityTracker, inflates the shared container
 * layout and loads PhotoListPreviewFrag as the root fragment, but only when none is present yet.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseActivity
import tracker.ActivityTracker

/**
 * 图片预览
 */
class PhotoPreviewAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        if (findFragment(PhotoListPreviewFrag::class.java) == null) {
            loadRootFragment(R.id.fl_content, PhotoListPreviewFrag())
        }
    }
}
