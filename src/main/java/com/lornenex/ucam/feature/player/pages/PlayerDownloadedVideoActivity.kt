/*
 * Builds the player parameters for a just-downloaded video from the launching intent and logs
 * them. The video always opens in single-file mode with isVideo true. All other playback comes
 * from PlayerVideoActivity through this parseIntentParams override.
 */
package com.lornenex.ucam.feature.player.pages

import android.util.Log
import unnamed.Logger
import unnamed.PlayerParams

/**
 * 下载成功后快捷查看视频，以单文件模式打开。
 */
class PlayerDownloadedVideoActivity : PlayerVideoActivity() {

    override fun parseIntentParams(): PlayerParams {
        // A missing string extra becomes an empty string through orEmpty, and a missing boolean
        // extra defaults to false.
        val fileId = intent.getStringExtra("fileId").orEmpty()
        val fileName = intent.getStringExtra("fileName").orEmpty()
        val playUrl = intent.getStringExtra("playUrl").orEmpty()
        val isRemote = intent.getBooleanExtra("isRemote", false)
        val localPath = intent.getStringExtra("localPath").orEmpty()
        // Unlike the downloaded-photo screen, this flag is taken from the intent rather than fixed
        // to false.
        val fromPreviewFileManager =
            intent.getBooleanExtra("fromPreviewFileManager", false)
        val p = PlayerParams(
            fileId = fileId,
            fileName = fileName,
            playUrl = playUrl,
            isRemote = isRemote,
            isVideo = true,
            localMediaPath = localPath,
            fromPreviewFileManager = fromPreviewFileManager,
            singleFileMode = true,
        )
        Logger.log(
            Log.INFO,
            "PlayerDownloadedVideoActivity",
            "open downloaded video id=$fileId name=$fileName singleFileMode=true " +
                "remote=$isRemote hasLocal=${localPath.isNotBlank()}",
        )
        return p
    }
}
