/*
 * Starts video playback on a GSY player and maps device file paths to remote URLs, and it also
 * writes four kinds of database entity through positional INSERT OR REPLACE statements. For
 * playback, the kernel preference and fallback flag are read from stored preferences. The player
 * is then configured through GSYVideoOptionBuilder with a listener that receives the prepared and
 * error callbacks, and startPlayLogic is called last. URL mapping depends on
 * DevicePlatformRegistry.chipVendor: the "hisi" vendor and every other vendor each reject paths
 * laid out for the other. For the database part, bindStatement and insertEntities both switch on
 * the same kind byte, so the SQL text and the entity cast always agree for one instance.
 */
package unnamed

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.player.vod.KernelFallbackListener
import com.lornenex.ucam.player.vod.KernelSequenceListener
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/**
 * The kind selects the table. 0 is dashcam_connect_info, 1 is device_download_task, 2 is
 * folder_manager_info, and any other value is remote_camera_file.
 */
class FilePathResolver(@JvmField val kind: Byte) {

    companion object {
        /**
         * Picks the requested kernel and the fallback flag from the "unified" keys or the
         * "playback" keys, depending on the global kernel preference. It then hands off to
         * setUpPlayer with the retry flag always false. The preferred value is converted by enum
         * name through KernelType.valueOf, so a name with no matching KernelType constant throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun playWithKernelStrategy(
            playbackScene: PlaybackScene,
            videoPlaybackPlayer: StandardGSYVideoPlayer,
            remoteVideoUrl: String,
            videoDisplayName: String,
            playbackListener: Task,
            playerCallback: Task,
            helpers: ObserverAdapter
        ) {
            val preferred = if (PlayerMediaUtils.getPlayerKernelPreference() == PlayerKernel.UNIFIED) {
                PlayerMediaUtils.getIjkKernelPreference("player_uni_pri")
            } else {
                PlayerMediaUtils.getIjkKernelPreference("player_pb_pri")
            }
            // Both fallback keys default to true, so fallback stays allowed until a preference
            // explicitly disables it.
            val allowFallback = if (PlayerMediaUtils.getPlayerKernelPreference() == PlayerKernel.UNIFIED) {
                ConfigConstants.getPreferences("player_vod")
                    .getBoolean("player_uni_fb", true)
            } else {
                ConfigConstants.getPreferences("player_vod")
                    .getBoolean("player_pb_fb", true)
            }
            // Only a summary of the URL is logged (scheme, host and path length), never the full
            // path.
            val logUrl = describeUrlForLog(remoteVideoUrl)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "起播请求：场景=$playbackScene，内核=$preferred，边播边缓存=true，允许失败后降级=$allowFallback，$logUrl"
            )
            setUpPlayer(
                playbackScene,
                videoPlaybackPlayer,
                remoteVideoUrl,
                videoDisplayName,
                KernelType.valueOf(preferred.name),
                allowFallback,
                false,
                playbackListener,
                playerCallback,
                helpers
            )
        }

        /**
         * Acts only on MediaViewerGsyVideoPlayer; any other player type returns without logging.
         * It re-applies the display type from the page's current landscape state. setUpPlayer and
         * playSequence call it before building options and starting playback.
         */
        @JvmStatic
        fun reassertShowType(player: StandardGSYVideoPlayer) {
            val mvp = player as? MediaViewerGsyVideoPlayer ?: return
            val landscapeUi = mvp.pageOrientationAligner.pageLandscape
            mvp.applyPlaybackShowType(landscapeUi)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "reassertShowType land=$landscapeUi before startPlayLogic"
            )
        }

        /**
         * A non-blank device path takes priority over the stored URLs. If the vendor mapper
         * rejects that path, both results are null, the fallbacks are ignored, and a "clear
         * stored" line is logged. Otherwise the thumbnail is derived from the mapped URL, and a
         * blank derived thumbnail becomes null. With a null or blank path, the stored URLs are
         * used, blank values count as null, and a missing thumbnail reuses the main URL. For
         * example, a stored URL U with a blank thumbnail yields (U, U).
         */
        @JvmStatic
        fun resolveRemoteUrls(
            remoteFPath: String?,
            fallbackRemoteHttpUrl: String?,
            fallbackRemoteThumbHttpUrl: String?
        ): ResolvedUrls {
            // Trimming first makes a whitespace-only path take the fallback branch.
            val normalizedPath = remoteFPath?.trim() ?: ""
            if (normalizedPath.isNotEmpty()) {
                var thumbUrl: String? = null
                var derivedThumb = ""
                // normalizeRemotePath signals rejection with an empty string, and takeIf turns
                // that into null.
                val derivedPath = normalizeRemotePath(normalizedPath)
                    .takeIf { it.isNotEmpty() }
                if (derivedPath != null) {
                    val trimmedUrl = derivedPath.trim()
                    if (trimmedUrl.isNotEmpty()) {
                        // The thumbnail mapper is chosen by the same vendor test as
                        // normalizeRemotePath, so both URLs come from one mapper.
                        derivedThumb = (if (DevicePlatformRegistry.chipVendor == "hisi") HisiPaths.MAPPER else NovatekPaths.MAPPER)
                            .toThumbUrl(trimmedUrl)
                    }
                    if (!derivedThumb.isBlank()) {
                        thumbUrl = derivedThumb
                    }
                }
                if (derivedPath == null) {
                    Logger2.log(
                        3,
                        "DeviceFileUrlMapper",
                        "resolveRemoteUrls clear stored (path mismatch) path=${StringUtils.abbreviate(64, normalizedPath)}"
                    )
                }
                return ResolvedUrls(derivedPath, thumbUrl)
            }

            val cachedHttpUrl = fallbackRemoteHttpUrl?.takeIf { it.isNotBlank() }
            val cachedThumbHttpUrl = fallbackRemoteThumbHttpUrl?.takeIf { it.isNotBlank() } ?: cachedHttpUrl
            return ResolvedUrls(cachedHttpUrl, cachedThumbHttpUrl)
        }

        /**
         * The PLAYBACK scene turns on auto-rotation, landscape lock and orientation utilities, and
         * every other scene turns them off. The same flag is passed to
         * KernelStrategy.selectKernel. The listener receives both the requested kernel and the
         * applied kernel, plus the fallback and retry flags. This method only starts playback;
         * success or failure arrives later through that listener.
         */
        @JvmStatic
        fun setUpPlayer(
            scene: PlaybackScene,
            player: StandardGSYVideoPlayer,
            videoUrl: String,
            title: String,
            preferredKernel: KernelType,
            fallbackAllowed: Boolean,
            isPendingRetry: Boolean,
            playbackListener: Task,
            playerCallback: Task,
            helpers: ObserverAdapter
        ) {
            val isPlayback = (scene == PlaybackScene.PLAYBACK)
            val applied = KernelStrategy.selectKernel(preferredKernel, isPlayback)
            // Runs before the builder and startPlayLogic so the display type is already set when
            // playback begins.
            reassertShowType(player)
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance()
            val logSafe = describeUrlForLog(videoUrl)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "开始执行 setUp：本轮请求内核=$preferredKernel，applyKernel 后=$applied，uiCompositing=$isPlayback，重试标记=$isPendingRetry，$logSafe"
            )
            val listener = KernelFallbackListener(
                scene,
                applied,
                playerCallback,
                helpers,
                fallbackAllowed,
                isPendingRetry,
                preferredKernel,
                player,
                title,
                playbackListener
            )
            // Disables the Wi-Fi tip, the full-screen animation and touch gestures, and enables
            // play-while-caching. This matches the "cache=true" value logged by
            // playWithKernelStrategy.
            GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setVideoTitle(title)
                .setNeedShowWifiTip(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(isPlayback)
                .setLockLand(isPlayback)
                .setShowFullAnimation(false)
                .setNeedOrientationUtils(isPlayback)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(listener)
                .build(player)
            // Must come after build(player), so that the URL, the options and the callback
            // listener are attached before playback starts.
            player.startPlayLogic()
            Logger2.log(3, "GsyKernelStrategy", "已调用 startPlayLogic，等待 prepared / error 回调")
        }

        /**
         * Starts playback with kernels[index]; an index outside 0 until kernels.size throws
         * IndexOutOfBoundsException. It always uses playback-scene settings (rotation, landscape
         * lock, orientation utilities) and passes true to selectKernel. KernelSequenceListener
         * receives the whole list and the index, which lets it move on to another entry. For
         * example, three kernels at index 0 log "0/2".
         */
        @JvmStatic
        fun playSequence(
            player: StandardGSYVideoPlayer,
            url: String,
            title: String,
            kernels: ArrayList<KernelType>,
            index: Int,
            sequenceController: TipClickListener,
            playbackListener: Task,
            firstHandler: Task,
            secondHandler: Task,
            helpers: ObserverAdapter
        ) {
            val intent = kernels[index]
            val applied = KernelStrategy.selectKernel(intent, true)
            reassertShowType(player)
            com.shuyu.gsyvideoplayer.GSYVideoManager.instance()
            val lastIndex = kernels.size - 1
            val logSafe = describeUrlForLog(url)
            Logger2.log(
                3,
                "GsyKernelStrategy",
                "序列起播：索引=$index/$lastIndex，请求内核=$intent，apply 后=$applied，uiCompositing=true，$logSafe"
            )
            val listener = KernelSequenceListener(
                applied,
                sequenceController,
                firstHandler,
                helpers,
                secondHandler,
                index,
                kernels,
                player,
                title,
                playbackListener,
                intent
            )
            GSYVideoOptionBuilder()
                .setUrl(url)
                .setVideoTitle(title)
                .setNeedShowWifiTip(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedOrientationUtils(true)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(listener)
                .build(player)
            player.startPlayLogic()
            Logger2.log(3, "GsyKernelStrategy", "序列起播已调用 startPlayLogic，索引=$index")
        }

        @JvmStatic
        fun describeUrlForLog(url: String): String {
            val s = url.trim()
            if (s.isEmpty()) return "url=(空)"
            return runCatching {
                var schemeEnd = s.indexOf(':')
                if (schemeEnd < 0) {
                    schemeEnd = 0
                }
                val scheme = if (schemeEnd > 0) s.substring(0, schemeEnd) else "?"
                // Skips the assumed "://" after the scheme, so a scheme followed by only ":" loses
                // two extra characters.
                schemeEnd += 3
                // A string shorter than the skipped prefix leaves afterScheme empty, so host and
                // path are both empty.
                val afterScheme = if (schemeEnd <= s.length) s.substring(schemeEnd) else ""
                val pathStart = afterScheme.indexOf('/')
                val host = if (pathStart >= 0) afterScheme.substring(0, pathStart) else afterScheme
                val path = if (pathStart >= 0) afterScheme.substring(pathStart) else ""
                "url方案=$scheme，主机=$host，路径长度=${path.length}"
            }.getOrElse { "url解析失败，raw长度=${s.length}" }
        }

        /**
         * Returns an empty string for blank input or for a path that belongs to the other vendor's
         * layout. Otherwise it returns the mapper's remote URL. Backslashes become slashes only
         * for the checks; toRemoteUrl receives the trimmed path with its original separators.
         */
        @JvmStatic
        fun normalizeRemotePath(path: String): String {
            val trimmedPath = path.trim()
            if (trimmedPath.isEmpty()) return ""

            val vendor = DevicePlatformRegistry.chipVendor
            if (vendor == "hisi") {
                val slashNormalized = trimmedPath.trim().replace('\\', '/')
                // On hisi, a letter, then a colon, then at least one more character counts as a
                // drive path and is rejected. For example, "A:\DCIM\x.mp4" becomes "A:/DCIM/x.mp4"
                // and returns "".
                if (slashNormalized.length > 2 && slashNormalized[1] == ':' && Character.isLetter(slashNormalized[0])) {
                    Logger2.log(
                        3,
                        "DeviceFileUrlMapper",
                        "skip novatek drive path on hisi path=${StringUtils.abbreviate(64, trimmedPath)}"
                    )
                    return ""
                }
            }

            // On any vendor other than hisi, a path whose first segment is "mnt" is rejected,
            // ignoring case and leading slashes. For example, "\mnt\sd\a.mp4" becomes
            // "mnt/sd/a.mp4" and returns "".
            if (vendor != "hisi" && trimmedPath.trim().replace('\\', '/').trimStart('/').startsWith("mnt/", ignoreCase = true)) {
                Logger2.log(
                    3,
                    "DeviceFileUrlMapper",
                    "skip hisi mount path on novatek path=${StringUtils.abbreviate(64, trimmedPath)}"
                )
                return ""
            }

            return (if (DevicePlatformRegistry.chipVendor == "hisi") HisiPaths.MAPPER else NovatekPaths.MAPPER)
                .toRemoteUrl(trimmedPath)
        }
    }

    /**
     * Binds one entity to the statement prepared by insertEntities for the same kind. Parameter
     * indices are 1-based and must follow that SQL's column order. An item of the wrong entity
     * type throws ClassCastException. Nullable fields get an explicit bindNull, so a reused
     * statement never keeps a previous row's value in that slot.
     */
    fun bindStatement(statement: androidx.sqlite.SQLiteStatement, item: Any?) {
        when (kind.toInt()) {
            0 -> {
                val value = item as DashcamConnectInfoEntity
                // ssid, password and bleMac are bound with bindText directly, with no null branch.
                statement.bindText(1, value.ssid)
                val mac = value.mac
                if (mac == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, mac)
                }
                statement.bindText(3, value.password)
                // Booleans are stored as integers, 1 for true and 0 for false, here and in every
                // other branch.
                statement.bindLong(4, if (value.isSelected) 1L else 0L)
                statement.bindLong(5, value.createTime)
                statement.bindLong(6, value.latestConnectTime)
                val model = value.model
                if (model == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, model)
                }
                statement.bindText(8, value.bleMac)
                statement.bindLong(9, if (value.firstNoticeAcked) 1L else 0L)
            }
            1 -> {
                // Binds the 18 download-task columns in declaration order; nullable sizes and
                // timestamps become SQL NULL rather than 0.
                val value = item as DeviceDownloadTaskEntity
                statement.bindText(1, value.recordId)
                statement.bindText(2, value.remoteHttpUrl)
                val remoteFPath = value.remoteFPath
                if (remoteFPath == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, remoteFPath)
                }
                statement.bindText(4, value.displayName)
                statement.bindLong(5, if (value.isVideo) 1L else 0L)
                val expectedSizeBytes = value.expectedSizeBytes
                if (expectedSizeBytes == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, expectedSizeBytes)
                }
                statement.bindLong(7, value.queueOrder)
                // Status and progress are widened to Long because the statement binds integers
                // only through bindLong.
                statement.bindLong(8, value.status.toLong())
                statement.bindLong(9, value.progressPercent.toLong())
                statement.bindLong(10, value.bytesReceivedTotal)
                val speedText = value.speedText
                if (speedText == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, speedText)
                }
                statement.bindLong(12, if (value.showVerifying) 1L else 0L)
                val errorMessage = value.errorMessage
                if (errorMessage == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, errorMessage)
                }
                val tempCacheFilePath = value.tempCacheFilePath
                if (tempCacheFilePath == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, tempCacheFilePath)
                }
                val finalPrivateFilePath = value.finalPrivateFilePath
                if (finalPrivateFilePath == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, finalPrivateFilePath)
                }
                statement.bindLong(16, value.createdAtMillis)
                val completedAtMillis = value.completedAtMillis
                if (completedAtMillis == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, completedAtMillis)
                }
                statement.bindLong(18, if (value.hiddenFromManager) 1L else 0L)
            }
            2 -> {
                val value = item as FolderInfoEntity
                // The folder id is written as a column value, so REPLACE matches on whatever
                // constraint the table declares.
                statement.bindLong(1, value.id.toLong())
                statement.bindLong(2, value.parentId.toLong())
                val path = value.path
                if (path == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, path)
                }
                statement.bindLong(4, value.listSequence.toLong())
                statement.bindLong(5, value.tabSequence.toLong())
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here and is treated as a remote camera file.
                val value = item as DeviceFileEntity
                statement.bindText(1, value.recordId)
                val remoteFPath = value.remoteFPath
                if (remoteFPath == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, remoteFPath)
                }
                statement.bindText(3, value.name)
                val sizeBytes = value.sizeBytes
                if (sizeBytes == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, sizeBytes)
                }
                val capturedAtMillis = value.capturedAtMillis
                if (capturedAtMillis == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, capturedAtMillis)
                }
                val timeCode = value.timeCode
                if (timeCode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, timeCode)
                }
                val attr = value.attr
                if (attr == null) {
                    statement.bindNull(7)
                } else {
                    // attr is widened to Long only when present; an absent attr stays NULL and is
                    // not bound as zero.
                    statement.bindLong(7, attr.toLong())
                }
                val remoteHttpUrl = value.remoteHttpUrl
                if (remoteHttpUrl == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, remoteHttpUrl)
                }
                val remoteThumbUrl = value.remoteThumbUrl
                if (remoteThumbUrl == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, remoteThumbUrl)
                }
                val localPrivatePath = value.localPrivatePath
                if (localPrivatePath == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, localPrivatePath)
                }
                val externalAlbumUri = value.externalAlbumUri
                if (externalAlbumUri == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, externalAlbumUri)
                }
                statement.bindLong(12, if (value.isVideo) 1L else 0L)
                statement.bindLong(13, value.syncedAtMillis)
                statement.bindLong(14, value.folderId.toLong())
                statement.bindLong(15, value.parentFolderId.toLong())
                val folderPath = value.folderPath
                if (folderPath == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, folderPath)
                }
                statement.bindLong(17, value.previewState.toLong())
            }
        }
    }

    /**
     * Inserts every non-null element with a single prepared statement. Null elements are skipped,
     * and a null iterable does nothing. Each row uses INSERT OR REPLACE, so a row that conflicts
     * with an existing one replaces it. This method opens no transaction, so rows stepped before a
     * failure stay written unless the caller's own transaction rolls them back.
     */
    fun insertEntities(connection: androidx.sqlite.SQLiteConnection, iterable: Iterable<Any?>?) {
        if (iterable == null) {
            return
        }

        // The column list of each SQL text must stay in the same order as the indices bound in
        // bindStatement for that kind.
        val sql = when (kind.toInt()) {
            0 -> "INSERT OR REPLACE INTO `dashcam_connect_info` (`ssid`,`mac`,`password`,`isSelected`,`createTime`,`latestConnectTime`,`model`,`bleMac`,`firstNoticeAcked`) VALUES (?,?,?,?,?,?,?,?,?)"
            1 -> "INSERT OR REPLACE INTO `device_download_task` (`recordId`,`remoteHttpUrl`,`remoteFPath`,`displayName`,`isVideo`,`expectedSizeBytes`,`queueOrder`,`status`,`progressPercent`,`bytesReceivedTotal`,`speedText`,`showVerifying`,`errorMessage`,`tempCacheFilePath`,`finalPrivateFilePath`,`createdAtMillis`,`completedAtMillis`,`hiddenFromManager`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            2 -> "INSERT OR REPLACE INTO `folder_manager_info` (`id`,`parentId`,`path`,`listSequence`,`tabSequence`) VALUES (?,?,?,?,?)"
            else -> "INSERT OR REPLACE INTO `remote_camera_file` (`recordId`,`remoteFPath`,`name`,`sizeBytes`,`capturedAtMillis`,`timeCode`,`attr`,`remoteHttpUrl`,`remoteThumbUrl`,`localPrivatePath`,`externalAlbumUri`,`isVideo`,`syncedAtMillis`,`folderId`,`parentFolderId`,`folderPath`,`previewState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        val statement = connection.prepare(sql)
        try {
            for (element in iterable) {
                if (element != null) {
                    bindStatement(statement, element)
                    statement.step()
                    // reset lets the same prepared statement be stepped again for the next
                    // element, whose bindings overwrite the previous ones.
                    statement.reset()
                }
            }
        } catch (throwable: Throwable) {
            // The throwable is rethrown inside try/finally, so the statement is closed with the
            // original error attached before the error propagates.
            try {
                throw throwable
            } finally {
                CloseableUtil.closeFinally(statement, throwable)
            }
        }
        // Reached only when every element was inserted without an exception; then the statement is
        // closed with no pending error.
        CloseableUtil.closeFinally(statement, null)
    }
}
