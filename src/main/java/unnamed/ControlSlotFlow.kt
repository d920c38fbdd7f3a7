/*
 * Walks metadata arrays of open-addressing slot tables. Each metadata long packs eight one-byte
 * slot controls. forEachFullSlot turns every occupied byte into a slot index, and the chosen mode
 * reads keys, values, entries or elements at that index.
 */
package unnamed

// 0x8080808080808080: the high bit of every byte of a control word
private const val SLOT_HIGH_BITS = -0x7f7f7f7f7f7f7f80L

/**
 * 逐个扫描控制字，对每个占用槽位产出一项：
 * 模式 0 产出键值项、1 产出键（均来自 [SlotMapView]），2 产出 [SlotSetView] 的元素，其余模式产出 [SlotValuesView] 的值。
 */
fun ControlSlotFlow(owner: Any, mode: Byte): suspend SequenceScope<Any?>.() -> Unit = {
    when (mode.toInt()) {
        0 -> {
            val view = owner as SlotMapView
            // The metadata array is read only once. view.map is read again for each slot after the
            // yield resumes.
            forEachFullSlot(view.map.metadata) { index ->
                val map = view.map
                yield(SlotEntry(map.keys[index], map.values[index], 1))
            }
        }
        1 -> {
            val map = (owner as SlotMapView).map
            val keys = map.keys
            forEachFullSlot(map.metadata) { index -> yield(keys[index]) }
        }
        2 -> {
            val set = (owner as SlotSetView).set
            val elements = set.elements
            forEachFullSlot(set.metadata) { index -> yield(elements[index]) }
        }
        else -> {
            val map = (owner as SlotValuesView).map
            val values = map.values
            forEachFullSlot(map.metadata) { index -> yield(values[index]) }
        }
    }
}

private inline fun forEachFullSlot(controlWords: LongArray, block: (Int) -> Unit) {
    // The final array element is never scanned. If size is 3, then last is 1 and only words 0 and
    // 1 are visited. If size is below 2, nothing is visited.
    val last = controlWords.size - 2
    if (last < 0) return
    var base = 0
    while (true) {
        var word = controlWords[base]
        // 该组中至少有一个占用槽位
        if ((word.inv() shl 7) and word and SLOT_HIGH_BITS != SLOT_HIGH_BITS) {
            // 最后一组只看 7 个槽位
            val lim = 8 - ((base - last).inv() ushr 31)
            for (i in 0 until lim) {
                // 最高位为 0 表示槽位已占用
                if ((word and 0xFFL) < 128L) {
                    // The slot index is base times 8 plus the byte position, so base 2 and i 3
                    // give 19.
                    block((base shl 3) + i)
                }
                // This moves the next byte into the low eight bits. Sign-extended top bits do not
                // matter because only the low byte is tested.
                word = word shr 8
            }
            // A short group is always the last one, so the scan stops here.
            if (lim != 8) return
        }
        // This stops the loop when the last group was skipped by the occupancy test.
        if (base == last) return
        base++
    }
}
