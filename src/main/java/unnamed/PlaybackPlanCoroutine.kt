/*
 * Picks and records playback kernels for a recording, warms a GPS trace cache, forwards file
 * progress events and hands pending extractor tags to a session, choosing one job per instance by
 * caseIndex. resolvePlayback is the main path: it prefers a cached profile with real dimensions,
 * otherwise probes the url and scores the device's AVC decoders for the system player and Exo,
 * then saves what it chose. persistKernel later overwrites the stored kernel for the same
 * recordId, so both share the profile store kept by PlayerMediaUtils.
 */
package unnamed

import android.content.Context
import android.media.MediaCodecList
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

class PlaybackPlanCoroutine(
    private val caseIndex: Byte,
    private var value: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
) {
    /**
     * Any index outside 0, 1, 3 and 4 runs publishSession (index 2, the diag-log export, is the
     * body of DiagLogExporter.exportZip). The meaning of value, firstArg and secondArg
     * depends on the index.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        return when (caseIndex.toInt()) {
            0 -> persistKernel()
            1 -> resolvePlayback()
            3 -> preheatGpsTrace()
            4 -> dispatchProgress()
            else -> publishSession()
        }
    }

    /**
     * Stores the given kernel as preferred for recordId. An existing profile keeps its size and
     * duration and only gets the new kernel and timestamp. Without one, sizes come from secondArg,
     * or are 0 when that is null.
     */
    private fun persistKernel() {
        val kernel = firstArg as IjkKernel
        val timestamp = System.currentTimeMillis()
        val recordId = value as String
        val existing = PlayerMediaUtils.loadPlaybackProfile(recordId)
        if (existing != null) {
            PlayerMediaUtils.savePlaybackProfile(
                PlayProfile(
                    recordId = existing.recordId,
                    videoWidth = existing.videoWidth,
                    videoHeight = existing.videoHeight,
                    durationMs = existing.durationMs,
                    preferredPlaybackKernel = kernel.name,
                    updatedAtMs = timestamp,
                )
            )
        } else {
            val profile = secondArg as ProfileConfig?
            if (profile != null) {
                PlayerMediaUtils.savePlaybackProfile(
                    PlayProfile(
                        recordId = recordId,
                        videoWidth = profile.width,
                        videoHeight = profile.height,
                        durationMs = profile.durationMs,
                        preferredPlaybackKernel = kernel.name,
                        updatedAtMs = timestamp,
                    )
                )
            } else {
                // A profile saved here with 0x0 is skipped by resolvePlayback's cached branch,
                // which needs positive width and height, so that recordId is probed again on the
                // next resolve.
                PlayerMediaUtils.savePlaybackProfile(
                    PlayProfile(
                        recordId = recordId,
                        videoWidth = 0,
                        videoHeight = 0,
                        durationMs = 0L,
                        preferredPlaybackKernel = kernel.name,
                        updatedAtMs = timestamp,
                    )
                )
            }
        }
        Logger2.log(3, "VideoPlayProfile", "已持久化成功起播内核 recordId=$recordId kernel=$kernel")
    }

    /**
     * value is the recordId and firstArg the url. Returns the kernels to try in order, plus the
     * size profile when one is known. The profile is null only when neither the cache nor the
     * probe gave a usable size.
     */
    private fun resolvePlayback(): PlayCandidates {
        val recordId = value as String
        val url = firstArg as String
        val cached = PlayerMediaUtils.loadPlaybackProfile(recordId)
        val probe = PlayerMediaUtils.probeMetadata(url)
        var meta: MediaMetadata? = null
        if (probe != null) {
            if (probe.width > 0 && probe.height > 0) {
                // Only a probe with positive width and height becomes metadata, and a negative
                // duration is clamped to 0.
                meta = MediaMetadata(probe.width, probe.height, max(0L, probe.durationMs))
            } else {
                Logger2.log(5, "MediaMetadataProbe", LogFormatter.formatPair(probe.width, probe.height, "probePlay 宽高无效 w=", " h="))
            }
        }
        val metaProfile = meta?.let { ProfileConfig(it.width, it.height, it.durationMs) }

        // Used when the cached name matches no kernel, when no metadata exists, and as a later
        // fallback in the candidate list.
        val defaultKernel = if (PlayerMediaUtils.getPlayerKernelPreference() == PlayerKernel.UNIFIED) {
            PlayerMediaUtils.getIjkKernelPreference("player_uni_pri")
        } else {
            PlayerMediaUtils.getIjkKernelPreference("player_pb_pri")
        }

        val chosen: IjkKernel
        val profile: ProfileConfig?
        if (cached != null && cached.videoWidth > 0 && cached.videoHeight > 0) {
            val trimmed = StringUtils.trim(cached.preferredPlaybackKernel).toString()
            chosen = if (trimmed.isNotEmpty()) {
                // The stored name must match an IjkKernel entry name exactly after trimming. Any
                // other name falls back to the default kernel.
                IjkKernel.entries.firstOrNull { it.name == trimmed } ?: defaultKernel
            } else {
                defaultKernel
            }
            profile = ProfileConfig(cached.videoWidth, cached.videoHeight, cached.durationMs)
            Logger2.log(3, "VideoPlayProfile", "使用已缓存播放画像 recordId=$recordId 内核=$chosen")
        } else if (metaProfile != null) {
            val mp = bestMediaPlayerAvc(metaProfile.width, metaProfile.height)
            val exo = bestExoAvc(metaProfile.width, metaProfile.height)
            // Decoders that Exo should not be preferred for
            val blacklist = CursorUtils.asList(arrayOf("c2.qti.avc.decoder", "c2.android.avc.decoder"))
            val blacklisted = blacklist.any { IntParser.equalsText(it, exo.codecName) }
            val mpSupported = mp.supported
            val exoSupported = exo.supported
            // Prefer the system player unless Exo scores higher and is not blacklisted; fall back to IJK
            chosen = if (mpSupported && exoSupported) {
                if (blacklisted || mp.score >= exo.score) IjkKernel.SYSTEM else IjkKernel.EXO
            } else if (!mpSupported) {
                if (exoSupported && !blacklisted) IjkKernel.EXO else IjkKernel.IJK
            } else {
                IjkKernel.SYSTEM
            }
            profile = metaProfile
            Logger2.log(4, "VideoKernelCap", "内核选择: MediaPlayer 支持=$mpSupported, 置信度=${mp.score}, 解码器=${mp.codecName}")
            Logger2.log(4, "VideoKernelCap", "内核选择: Exo 支持=$exoSupported, 置信度=${exo.score}, 解码器=${exo.codecName}, 黑名单命中=$blacklisted")
            // Metadata here always has positive dimensions, so the next resolve for this recordId
            // takes the cached branch and reuses this kernel.
            PlayerMediaUtils.savePlaybackProfile(
                PlayProfile(
                    recordId = recordId,
                    videoWidth = metaProfile.width,
                    videoHeight = metaProfile.height,
                    durationMs = metaProfile.durationMs,
                    preferredPlaybackKernel = chosen.name,
                    updatedAtMs = System.currentTimeMillis(),
                )
            )
            Logger2.log(3, "VideoPlayProfile", "已写入播放画像 recordId=$recordId 推荐内核=$chosen")
        } else {
            Logger2.log(3, "VideoPlayProfile", "元数据不可用，使用策略默认内核=$defaultKernel")
            chosen = defaultKernel
            profile = null
        }

        val trimmedUrl = StringUtils.trim(url).toString()
        // HTTP(S) urls always try IJK then EXO first, so the chosen kernel only leads for other
        // urls. Example for a local file with chosen SYSTEM and default EXO: SYSTEM, EXO, EXO,
        // SYSTEM, IJK before the toLinkedSet step.
        val list: List<IjkKernel> = if (IntParser.startsWithText(trimmedUrl, "http://", true) || IntParser.startsWithText(trimmedUrl, "https://", true)) {
            CollectionUtils.toImmutableList(CollectionUtils.toLinkedSet(CursorUtils.asList(arrayOf(IjkKernel.IJK, IjkKernel.EXO, chosen, defaultKernel, IjkKernel.SYSTEM))))
        } else {
            CollectionUtils.toImmutableList(CollectionUtils.toLinkedSet(arrayListOf(chosen, defaultKernel, IjkKernel.EXO, IjkKernel.SYSTEM, IjkKernel.IJK)))
        }
        val httpCheck = StringUtils.trim(url).toString()
        // The order is logged only for HTTP(S) urls.
        if (IntParser.startsWithText(httpCheck, "http://", true) || IntParser.startsWithText(httpCheck, "https://", true)) {
            Logger2.log(
                3,
                "VideoPlayProfile",
                LogFormatter.formatConcat("设备 HTTP 流点播内核序列 recordId=", recordId, " 顺序=", CollectionUtils.joinToString(list, null, null, null, null, 63)),
            )
        }
        return PlayCandidates(recordId, list, profile)
    }

    /**
     * Scans every decoder on the device that lists video/avc and returns the one with the highest
     * CodecScoring score. If none scores above 0, the result is the all-zero placeholder with
     * supported false.
     */
    private fun bestMediaPlayerAvc(width: Int, height: Int): CodecCapability {
        var best = CodecCapability(false, 0, 0, 0, 0, 0.0, "", false, 0.0f)
        Logger2.log(3, "VideoKernelCap", LogFormatter.formatSize(width, height, "检查 MediaPlayer 能力: ", "x", ", video/avc"))
        val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
        for (info in codecInfos) {
            if (!info.isEncoder) {
                for (type in info.supportedTypes) {
                    if (IntParser.equalsText(type, "video/avc")) {
                        try {
                            val caps = info.getCapabilitiesForType(type)
                            val vc = caps.videoCapabilities
                            if (vc != null) {
                                val maxW: Int = vc.supportedWidths.upper
                                val maxH: Int = vc.supportedHeights.upper
                                val maxMb = maxW * maxH
                                // When the API rejects the size but width and height are within
                                // the codec's upper bounds, it is marked supported anyway.
                                // Example: bounds 1920x1088 give 2,088,960, and 1920x1080 gives
                                // 2,073,600, under 1.5 times that. Exo scoring has no such
                                // allowance.
                                var supported = vc.isSizeSupported(width, height)
                                // Treat sizes within the max bounds and up to 1.5x the max area as probably supported
                                if (!supported && width <= maxW && height <= maxH) {
                                    val pixelsPerMb = width * height
                                    if (pixelsPerMb.toDouble() <= maxMb * 1.5) {
                                        Logger2.log(3, "VideoKernelCap", "API 未标支持但分辨率在合理范围，按可能支持处理")
                                        supported = true
                                    }
                                }
                                // A codec that throws on the frame-rate query counts as supporting
                                // 30 fps. Otherwise 30 must fall inside the range reported for
                                // this size.
                                val rateSupported = try {
                                    vc.getSupportedFrameRatesFor(width, height).contains(30.0)
                                } catch (e: Exception) {
                                    true
                                }
                                val ok = supported && rateSupported
                                val name = info.name
                                // Hardware is judged only from the name: an "OMX." prefix, or
                                // "qcom" or "mediatek" anywhere in it.
                                val hw = IntParser.startsWithText(name, "OMX.", false) || StringUtils.containsText(name, "qcom", false) || StringUtils.containsText(name, "mediatek", false)
                                val score = CodecScoring.score(maxMb, ok, width * height, hw, supported)
                                val maxBitrate = vc.bitrateRange.upper!!
                                val maxFrameRate = try {
                                    // When the query throws, the maximum frame rate is recorded as
                                    // 30.0.
                                    vc.getSupportedFrameRatesFor(width, height).upper.toDouble()
                                } catch (e: Exception) {
                                    30.0
                                }
                                val candidate = CodecCapability(ok, maxMb, maxW, maxH, maxBitrate, maxFrameRate, name, hw, score)
                                // A strict comparison, so among equal scores the first codec
                                // listed stays best.
                                if (score > best.score) best = candidate
                                Logger2.log(3, "VideoKernelCap", "MediaPlayer 解码器: $name, 支持=$ok, 硬件=$hw, 置信度=$score, 最大分辨率=${maxW}x${maxH}")
                            }
                        } catch (e: Exception) {
                            // A failing codec is logged and skipped, and the scan goes on with the
                            // remaining types and codecs.
                            Logger2.error(LogFormatter.formatConcat("检查解码器能力失败: ", info.name, ", ", e.message), e, "VideoKernelCap")
                        }
                    }
                }
            }
        }
        Logger2.log(4, "VideoKernelCap", "MediaPlayer 最终结果: 支持=${best.supported}, 置信度=${best.score}")
        return best
    }

    /**
     * Same scoring as bestMediaPlayerAvc, but over the list from CodecListProvider and without the
     * in-bounds allowance. Any failure in fetching the list gives the unsupported placeholder.
     */
    private fun bestExoAvc(width: Int, height: Int): CodecCapability {
        var best: CodecCapability
        Logger2.log(3, "VideoKernelCap", "检查 Exo 能力: $width" + "x" + "$height, video/avc")
        try {
            val codecs = CodecListProvider.findCodecs("video/avc", false, false)
            best = CodecCapability(false, 0, 0, 0, 0, 0.0, "", false, 0.0f)
            for (codec in codecs) {
                val name = codec.name
                try {
                    val caps = codec.capabilities
                    val vc = caps?.videoCapabilities
                    if (vc != null) {
                        val maxW: Int = vc.supportedWidths.upper
                        val maxH: Int = vc.supportedHeights.upper
                        val maxMb = maxW * maxH
                        val supportedSize = vc.isSizeSupported(width, height)
                        val rateSupported = try {
                            vc.getSupportedFrameRatesFor(width, height).contains(30.0)
                        } catch (e: Exception) {
                            true
                        }
                        val ok = supportedSize && rateSupported
                        val hw = IntParser.startsWithText(name, "OMX.", false) || StringUtils.containsText(name, "qcom", false) || StringUtils.containsText(name, "mediatek", false)
                        val score = CodecScoring.score(maxMb, ok, width * height, hw, supportedSize)
                        val maxBitrate = vc.bitrateRange.upper!!
                        val maxFrameRate = try {
                            vc.getSupportedFrameRatesFor(width, height).upper.toDouble()
                        } catch (e: Exception) {
                            30.0
                        }
                        val candidate = CodecCapability(ok, maxMb, maxW, maxH, maxBitrate, maxFrameRate, name, hw, score)
                        if (score > best.score) best = candidate
                        Logger2.log(3, "VideoKernelCap", "Exo 解码器: $name, 支持=$ok, 硬件=$hw, 置信度=$score")
                    }
                } catch (e: Exception) {
                    Logger2.error("检查 Exo 解码器能力失败: $name, ${e.message}", e, "VideoKernelCap")
                }
            }
            Logger2.log(4, "VideoKernelCap", "Exo 最终结果: 支持=${best.supported}, 置信度=${best.score}")
        } catch (e: Exception) {
            // Logged at level 6, and the result becomes the all-zero placeholder so kernel choice
            // treats Exo as unsupported.
            Logger2.log(6, "VideoKernelCap", "Exo 能力检测失败: ${e.message}")
            best = CodecCapability(false, 0, 0, 0, 0, 0.0, "", false, 0.0f)
        }
        return best
    }

    /**
     * value is the cache key, firstArg the Context and secondArg the FileSource whose primary map
     * receives the entry. Any failure, including a failed cast, is logged and swallowed, so the
     * job never throws.
     */
    private fun preheatGpsTrace() {
        val key = value as String
        try {
            val manager = GpsTraceCacheManager.getInstance(firstArg as Context)
            // Nothing is loaded when the disk cache cannot be opened.
            if (manager.ensureOpen()) {
                val entry = manager.loadParse(key)
                // Entries still in the PARSING state are left on disk and not put in memory.
                if (entry != null && entry.state != TraceState.PARSING) {
                    // prepare runs before the entry is put in the map, so readers of primary only
                    // see prepared entries.
                    entry.prepare()
                    val primary = (secondArg as FileSource).primary as ConcurrentHashMap<String, Any>
                    primary[key] = entry
                    val state = entry.state
                    val pointCount = entry.points.size
                    val drawable = entry.isDrawable()
                    Logger2.log(4, "GpsTraceRepository", "[GPS流程] 从磁盘预热到内存缓存 key=$key state=$state 点数=$pointCount 可绘制=$drawable")
                }
            }
        } catch (e: Exception) {
            Logger2.log(5, "GpsTraceRepository", LogFormatter.formatConcat("预热 GPS 磁盘缓存失败 key=", key, " err=", e.message))
        }
    }

    /**
     * Forwards the FileEvent in value to the dispatcher in secondArg. firstArg is cast to
     * TrackOptions only when the event is a TrackPointEvent.
     */
    private fun dispatchProgress() {
        val dispatcher = secondArg as FileEventDispatcher
        val event = value as FileEvent
        val isTrack = (event is TrackPointEvent) && (firstArg as TrackOptions).enabled
        if (isTrack) {
            dispatcher.onProgressEvent(event)
        } else {
            dispatcher.onProgressEvent(event)
        }
    }

    /**
     * Runs for every caseIndex except 0, 1, 3 and 4. It stores the tags from secondArg under the
     * session id from firstArg through ExtractorLoader.setPendingTags.
     */
    private fun publishSession() {
        // The extractor read here is not used further in this method.
        val extractor = (value as PlaybackSession).extractorLoader
        val sessionId = (firstArg as SessionContext).info.sessionId
        val tags = (secondArg as PendingTags).tags
        ExtractorLoader.setPendingTags(sessionId, tags)
    }
}
