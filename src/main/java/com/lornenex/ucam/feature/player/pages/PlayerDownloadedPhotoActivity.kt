/*
 * Builds the player parameters for a just-downloaded photo from the launching intent and logs
 * them. The photo always opens in single-file mode. All other viewing behaviour comes from
 * PlayerPhotoActivity through this parseIntent override.
 */
package com.lornenex.ucam.feature.player.pages

import android.util.Log
import unnamed.Logger
import unnamed.PlayerParams

/**
 * 下载成功后快捷查看照片，以单文件模式打开。
 */
class PlayerDownloadedPhotoActivity : PlayerPhotoActivity() {

    override fun parseIntent(): PlayerParams {
        // A missing string extra becomes an empty string through orEmpty, and a missing isRemote
        // defaults to false.
        val fileId = intent.getStringExtra("fileId").orEmpty()
        val fileName = intent.getStringExtra("fileName").orEmpty()
        val playUrl = intent.getStringExtra("playUrl").orEmpty()
        val isRemote = intent.getBooleanExtra("isRemote", false)
        val localPath = intent.getStringExtra("localPath").orEmpty()
        // isVideo and fromPreviewFileManager are fixed to false here, whatever the intent holds.
        val p = PlayerParams(
            fileId = fileId,
            fileName = fileName,
            playUrl = playUrl,
            isRemote = isRemote,
            isVideo = false,
            localMediaPath = localPath,
            fromPreviewFileManager = false,
            singleFileMode = true,
        )
        Logger.log(
            Log.INFO,
            "PlayerDownloadedPhotoActivity",
            "open downloaded photo id=$fileId name=$fileName singleFileMode=true " +
                "remote=$isRemote hasLocal=${localPath.isNotBlank()}",
        )
        return p
    }
}
