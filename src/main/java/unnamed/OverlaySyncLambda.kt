/*
 * Holds three suspending helpers. fetchStrip forwards one list element to BatchRunner.runBatch.
 * syncDownloadOverlays saves the latest overlays in the shared FileListState and rebuilds rows on
 * a background dispatcher. Before publishing those rows, it removes from the selection the keys of
 * rows that pass both filters; when the pane is hidden before or after the build, it only sets
 * overlaysStale. holdPosition polls a ChannelSwitchController every 100 ms until the position is
 * near the target or the switch no longer applies.
 */
package unnamed

class OverlaySyncLambda {

    suspend fun fetchStrip(
        stripRequest: FetchLoader,
        list: List<Long>,
        index: Int,
        timeMillis: Long,
        scope: CoroutineScope
    ): Any? {
        // An out-of-range index throws IndexOutOfBoundsException, and the same index is also
        // passed to runBatch.
        val longValue = list[index]
        return BatchRunner.runBatch(stripRequest, longValue, timeMillis, index, null)
    }

    /**
     * 面板不可见时标记待刷新并返回；否则在后台构建行、清理已选项并应用，构建后面板已隐藏则丢弃结果。
     */
    suspend fun syncDownloadOverlays(
        env: Environment2,
        overlays: List<*>
    ) {
        (env.state as FileListState).overlays = overlays
        // With no entities and no overlays there is nothing to rebuild, but the overlays have
        // already been saved above.
        if ((env.state as FileListState).entities.isEmpty() && overlays.isEmpty()) {
            return
        }
        val deferState = env.state as FileListState
        if (!deferState.paneVisible) {
            // The rows are not rebuilt here, and the flag records that they no longer match the
            // saved overlays.
            deferState.overlaysStale = true
            val deferMessage = LogFormatter2.joinInts(
                overlays.size, (env.state as FileListState).entities.size,
                "download overlays tick defer size=", " entities=", " paneVisible=false"
            )
            Logger2.log(3, "FileListPane", deferMessage)
            return
        }
        val startMs = android.os.SystemClock.elapsedRealtime()
        val count = (env.state as FileListState).entities.size
        val size = overlays.size
        val p = (env.state as FileListState).paneVisible
        // True when the rows holder has at least one observer; this is used only in the log line.
        val z = (env.uiState as FileListUiState).rows.observerCount > 0
        val name = Thread.currentThread().name
        val builder = LogFormatter2.builderOfInts(size, count, "download overlays tick size=", " entities=", " paneVisible=")
        BoolAppender.appendFlags(builder, p, " rowsObservers=", z, " thread=")
        val s = builder.append(name).toString()
        Logger2.log(3, "FileListPane", s)
        val dispatcher = DispatcherHolder.background()
        val block = OverlayRowsLambda(env, overlays, null, 5)
        // The build suspends on the background dispatcher, so the pane may have been hidden by the
        // time it returns.
        val rows = withContextBlock(dispatcher, block) as List<*>
        val elapsedRealtime = android.os.SystemClock.elapsedRealtime()
        val state = env.state as FileListState
        // Visibility is checked again after the build, and a hidden pane falls through to the drop
        // path below.
        if (state.paneVisible) {
            val sequence = CollectionSequences.toSequence(rows)
            // Rows pass RowPredicates.rowFilter and then PredicateLambda(9), and the entry keys of
            // the rows that remain are collected.
            val filtered = FilteredSequence(sequence, true, RowPredicates.rowFilter)
            val selector = PredicateLambda(9)
            val iterator = FilteredSequence(filtered, true, selector).iterator()
            val keys: Set<*>
            // No matches give NoKeys and exactly one gives a singleton set. More than one gives a
            // LinkedHashSet, which keeps the first-seen order and drops duplicate keys.
            if (!iterator.hasNext()) {
                keys = NoKeys
            } else {
                val first = (iterator.next() as OverlayRow).entry.key
                if (!iterator.hasNext()) {
                    keys = SetFactory.singleton(first)
                } else {
                    val set = LinkedHashSet<String>()
                    set.add(first)
                    while (iterator.hasNext()) {
                        set.add((iterator.next() as OverlayRow).entry.key)
                    }
                    keys = set
                }
            }
            if (!keys.isEmpty()) {
                var pruned = false
                // Only keys present in the selection are removed, and pruned turns true if at
                // least one was removed.
                for (entry in keys) {
                    val key = entry as String
                    val selection = SelectionHolder.selection
                    if (selection.contains(key)) {
                        (selection.store as SelectionStore).remove(key)
                        pruned = true
                    }
                }
                // selectedCount is pushed only when the selection actually changed.
                if (pruned) {
                    // The logged number is keys.size, not the number removed; for example, 4
                    // matching keys with 1 selected logs 4.
                    val pruneMessage = NumberText.prefixInt(keys.size, "download overlays prune selected blocked=")
                    Logger2.log(3, "FileListPane", pruneMessage)
                    (env.uiState as FileListUiState).selectedCount.update(
                        (SelectionHolder.selection.store as SelectionStore).count()
                    )
                }
            }
            (env.uiState as FileListUiState).rows.update(rows)
            (env.store as FileListStore).onRowsChanged()
            (env.state as FileListState).overlaysStale = false
            // applyMs covers the time from the end of the build to after the apply, and totalMs
            // covers the whole call.
            val elapsedRealtime1 = android.os.SystemClock.elapsedRealtime()
            val overlayCount = overlays.size
            val rowCount = rows.size
            val visible = (env.state as FileListState).paneVisible
            val threadName = Thread.currentThread().name
            val rebuiltBuilder = LogFormatter2.builderOfInts(
                count, overlayCount, "download overlays rebuilt entities=", " overlays=", " rows="
            )
            rebuiltBuilder.append(rowCount)
            rebuiltBuilder.append(" buildMs=")
            rebuiltBuilder.append(elapsedRealtime - startMs)
            StringFormat.appendLong(rebuiltBuilder, " applyMs=", elapsedRealtime1 - elapsedRealtime, " totalMs=")
            val rebuiltMessage = StringFormat.appendAndFinish(
                rebuiltBuilder.append(elapsedRealtime1 - startMs).append(" paneVisible=").append(visible),
                " thread=", threadName
            )
            Logger2.log(3, "FileListPane", rebuiltMessage)
            return
        }
        // The built rows are discarded, and overlaysStale records that the published rows are out
        // of date.
        state.overlaysStale = true
        val dropMessage = LogFormatter2.builderOfInts(
            count, overlays.size, "download overlays drop-after-build entities=", " overlays=", " buildMs="
        ).append(elapsedRealtime - startMs).toString()
        Logger2.log(3, "FileListPane", dropMessage)
    }

    /** 在作用域活跃且切换仍在进行时，每 100 ms 检查一次位置是否已接近目标。 */
    suspend fun holdPosition(
        scope: CoroutineScope,
        switcher: ChannelSwitchController,
        index: Int,
        timeMillis: Long
    ) {
        // The loop stops when the scope is inactive, when the switcher's generation no longer
        // equals index, or when it is neither seeking nor settling.
        while (ScopeChecks.isActive(scope) && index == switcher.generation && (switcher.seeking || switcher.settling)) {
            // Reaching the target completes the switch with reason "positionNear" and ends the
            // polling.
            if (switcher.isNear(timeMillis)) {
                switcher.complete("positionNear")
                break
            }
            val l = Durations.of(100L, DurationScale.MILLISECONDS)
            CoroutineDelay.delay(l)
        }
    }
}
