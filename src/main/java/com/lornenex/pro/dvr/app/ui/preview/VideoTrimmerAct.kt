/*
 * Activity hosting VideoTrimmerFrag in act_content, passing it the local path and name of the file
 * given under UcamPlayerFrag.MEDIA_INFO_KEY.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Bundle
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

/** The video trimmer for the phone's copy of a dashcam video ("media_info"). */
class VideoTrimmerAct : BaseKeepAliveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // The fragment is added only when none is found, so a fragment restored after recreation
        // is not doubled.
        if (findFragment(VideoTrimmerFrag::class.java) == null) {
            // When the extra is missing, file is null and both arguments are stored as null.
            val file: DeviceFileInfo? = intent.getParcelableExtra(UcamPlayerFrag.MEDIA_INFO_KEY)
            loadRootFragment(R.id.fl_content, VideoTrimmerFrag().apply {
                arguments = Bundle().apply {
                    // The two keys differ in separator ("-" and "_"), and the fragment must read
                    // them exactly as written here.
                    putString("video-file-path", file?.localPath)
                    putString("video_file_name", file?.name)
                }
            })
        }
    }

    override fun getKeepAliveValue() = -1

    override fun shouldKeepAlive(): Boolean = false
}
