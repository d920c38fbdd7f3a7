/*
 * Builds a multi-lens cluster around the current VOD item. It takes the anchor's capture time from
 * the device database, queries rows in a two-second window and keeps those also in the playlist.
 * It then probes their durations and keeps members close to the anchor in both duration and time.
 * The result is sorted by lens order. Every stage returns a ClusterResult with the anchor id and
 * an empty list once fewer than two entries remain.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.lornenex.ucam.device.database.DeviceDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlin.math.abs

/**
 * 以当前 [params] 对应数据库记录的拍摄时间为锚点，在 ±1 秒窗口内查询同一时刻的其他镜头，
 * 与播放列表取交集后按时长与拍摄时间过滤，得到多路成员。
 *
 * 逻辑：
 * 1. 通过 [android.content.Context.getApplicationContext] 再取 `DeviceDatabase.getInstance`，用 playlist ∩ 时间窗口。
 * 2. `compareBy` 按 F/R/I/_1R/_2R 排序。
 *
 * 缺拍摄时间、查询失败、可读时长不足两路或镜头少于两种时返回空列表。
 */
class VodClusterResolver(
    private val context: Context,
    private val playlist: List<PlayerParams>,
    private val params: PlayerParams,
) {
    /**
     * A non-empty list means at least two members carrying at least two distinct tags.
     */
    suspend fun resolve(scope: CoroutineScope): ClusterResult {
        val anchorRecordId = params.recordId
        if (params.isLive || !params.isVod) return ClusterResult(anchorRecordId, emptyList())
        // A single-item playlist cannot hold two lenses, so it skips the database entirely.
        if (playlist.size < 2) return ClusterResult(anchorRecordId, emptyList())
        val dao = DeviceDatabase.getInstance(context.applicationContext).deviceFileDao()
        val anchorEntity = if (anchorRecordId.isNullOrBlank()) {
            null
        } else {
            // A lookup failure becomes null and then exits through the missing capture time branch
            // below.
            runCatching { dao.findByRecordId(anchorRecordId) }.getOrNull()
        }
        val anchorT = anchorEntity?.capturedAtMillis
        // A zero or negative capture time counts as missing.
        if (anchorT == null || anchorT <= 0L) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve skip: no capturedAt id=$anchorRecordId",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // For example, anchorT 10_000 queries startMillis 9_000 to endMillis 11_000.
        val startMillis = anchorT - 1_000L
        val endMillis = anchorT + 1_000L
        val windowRows = try {
            dao.queryByScenarioAndTimeWindow(
                type = if (params.isScenario) 1 else 0,
                startMillis = startMillis,
                endMillis = endMillis,
            )
        } catch (e: Exception) {
            Logger2.log(Log.WARN, "VodChannelCluster", "window query fail: ${e.message}")
            return ClusterResult(anchorRecordId, emptyList())
        }
        if (windowRows.size < 2) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve: window hits=${windowRows.size} < 2",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // Maps recordId to a pair of playlist index and params. Blank ids are dropped, and for a
        // duplicate id toMap keeps the later playlist entry.
        val playlistIndexByRecordId = playlist
            .mapIndexed { index, params -> params.recordId to (index to params) }
            .filter { (recordId, _) -> !recordId.isNullOrBlank() }
            .toMap()
        // Window rows with no matching playlist entry are discarded; candidates keep the order of
        // windowRows.
        val candidates = buildList {
            for (device in windowRows) {
                val hit = playlistIndexByRecordId[device.recordId]
                if (hit != null) add(VodClusterMemberCandidate(device, hit.first, hit.second))
            }
        }
        if (candidates.size < 2) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve: playlist∩window=${candidates.size} < 2",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // Durations are probed one candidate at a time in list order. A null or non-positive
        // duration removes that candidate.
        val durationFound = coroutineScope {
            candidates.map { candidate -> candidate to VodMediaProbe.durationMs(candidate.params) }
        }.mapNotNull { (candidate, duration) ->
            duration?.takeIf { it > 0L }?.let { candidate to it }
        }
        if (durationFound.size < 2) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve: duration ok=${durationFound.size} < 2",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // 先按数据库记录的 id 匹配锚点；匹配不到时再按播放列表参数的 id 匹配。
        val anchorDuration = durationFound.firstOrNull { (candidate, _) ->
            candidate.member.recordId == anchorRecordId
        }?.second ?: durationFound.firstOrNull { (candidate, _) ->
            candidate.params.recordId == anchorRecordId
        }?.second
        // If the anchor itself has no usable duration, there is nothing to compare the others
        // against.
        if (anchorDuration == null) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve: current duration missing id=$anchorRecordId",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // anchorTag is only used in the failure log below.
        val anchorName = anchorEntity?.name ?: params.fileName
        val anchorTag = VodChannelResolver.classifyPosition(anchorName, anchorEntity?.folderPath)
        // The tolerance is inclusive. With an anchor of 60_000 ms, a candidate of 61_000 is kept
        // and one of 61_200 is dropped.
        val members = durationFound.asSequence()
            .filter { (_, durationMs) -> abs(durationMs - anchorDuration) <= 1_000L }
            .mapNotNull { (candidate, durationMs) ->
                val row = candidate.member
                val tag = VodChannelResolver.classifyPosition(row.name, row.folderPath)
                // A row with no capture time is dropped. The same inclusive one-second check is
                // applied against anchorT, independent of the database window.
                val rowT = row.capturedAtMillis ?: return@mapNotNull null
                if (abs(rowT - anchorT) > 1_000L) return@mapNotNull null
                // "I" and "inside" share order 2, and any unrecognised tag gets 100 so it sorts
                // after every known lens.
                val order = when (tag) {
                    "F" -> 0
                    "R" -> 1
                    "I" -> 2
                    "_1R" -> 3
                    "_2R" -> 4
                    "inside" -> 2
                    else -> 100
                }
                ClusterMember(
                    index = candidate.index,
                    params = candidate.params,
                    capturedAtMillis = rowT,
                    durationMs = durationMs,
                    sortOrder = order,
                    tag = tag,
                )
            }
            .toList()
        // Several files classified under one tag do not form a cluster on their own; two different
        // tags are required.
        val distinctTagCount = members.map { it.tag }.toSet().size
        if (members.size < 2 || distinctTagCount < 2) {
            Logger2.log(
                Log.DEBUG,
                "VodChannelCluster",
                "resolve: after filter size=${members.size} lens=$distinctTagCount currentTag=$anchorTag",
            )
            return ClusterResult(anchorRecordId, emptyList())
        }
        // Lens order wins over playlist position: F at index 3 precedes R at index 1. Members with
        // equal order fall back to playlist index.
        val sorted = members.sortedWith(
            compareBy<ClusterMember> { it.sortOrder }
                .thenBy { it.index },
        )
        Logger2.log(
            Log.DEBUG,
            "VodChannelCluster",
            "resolve ok size=${sorted.size} tags=${sorted.map { it.tag }} anchor=$anchorT",
        )
        return ClusterResult(anchorRecordId, sorted)
    }
}
