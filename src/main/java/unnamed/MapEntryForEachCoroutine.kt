/*
 * Runs the element walk over a Table's map as a restricted suspend lambda whose first invoke
 * argument is the YieldScope. Only elements whose metadata byte is below 128 are yielded. Before
 * every yield, each loop variable is copied into the fields and started is set. The next
 * invokeSuspend call therefore enters the resume branch and continues from the saved slot instead
 * of restarting at group 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda

/**
 * Walks the occupied slots of the table's hash groups and yields every stored element,
 * recording the slot index in [cursor] before each yield.
 */
class MapEntryForEachCoroutine(
    @JvmField val owner: Table,
    @JvmField val cursor: IndexRef,
    completion: Continuation<Any?>?,
) : RestrictedSuspendLambda(2, completion), TwoArgFunction {
    lateinit var spilledCursor: IndexRef
    lateinit var spilledOwner: Table
    lateinit var metadata: LongArray
    @JvmField var lastGroup: Int = 0
    @JvmField var group: Int = 0
    @JvmField var slotCount: Int = 0
    @JvmField var slot: Int = 0
    @JvmField var word: Long = 0L
    @JvmField var started: Boolean = false
    @JvmField var scope: Any? = null

    /**
     * value, the YieldScope, becomes the scope of the fresh copy; owner and cursor are shared with
     * this instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = MapEntryForEachCoroutine(owner, cursor, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MapEntryForEachCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val resumed = this.started
        val sink: YieldScope
        val table: Table
        val groups: LongArray
        val indexRef: IndexRef
        var group: Int
        val lastGroup: Int
        // Resume branch: restore the saved loop state, then advance past the slot that was just
        // yielded.
        if (resumed) {
            var slot = this.slot
            val slotCount = this.slotCount
            var word = this.word
            group = this.group
            lastGroup = this.lastGroup
            groups = this.metadata
            table = this.spilledOwner
            indexRef = this.spilledCursor
            sink = this.scope as YieldScope
            result.getOrThrow()
            // Finish the group that was interrupted by the last yield
            while (true) {
                // Shift first, then advance slot, matching the for loop below, which shifts after
                // each slot. When a group is used up, a full 8-slot group that is not the last
                // moves on to the next group; the last group ends the walk.
                word = word shr 8
                if (++slot >= slotCount) {
                    if (slotCount == 8 && group != lastGroup) {
                        group++
                        break
                    }
                    return Unit
                }
                if ((0xffL and word) < 128L) {
                    val index = (group shl 3) + slot
                    indexRef.current = index
                    val element = table.map.elements[index]
                    this.scope = sink
                    this.spilledCursor = indexRef
                    this.spilledOwner = table
                    this.metadata = groups
                    this.lastGroup = lastGroup
                    this.group = group
                    this.word = word
                    this.slotCount = slotCount
                    this.slot = slot
                    this.started = true
                    if (sink.yield(element, this) === suspended) {
                        return suspended
                    }
                }
            }
        } else {
            result.getOrThrow()
            sink = this.scope as YieldScope
            table = owner
            groups = table.map.metadata
            // Each Long holds 8 metadata bytes, and groups run from 0 to size - 2, so the final
            // array word is never scanned. Example: 3 words give lastGroup 1; a single word gives
            // -1, and nothing is yielded.
            lastGroup = groups.size - 2
            if (lastGroup < 0) {
                return Unit
            }
            indexRef = this.cursor
            group = 0
        }
        while (true) {
            var word = groups[group]
            // Skip groups in which no slot is occupied
            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                // Gives 8 slots for every group before lastGroup and 7 for lastGroup itself. Group
                // 1 with lastGroup 1: 0.inv() ushr 31 = 1, so 7. Group 0 with lastGroup 1:
                // (-1).inv() = 0, so 8.
                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                for (slot in 0 until slotCount) {
                    if ((0xffL and word) < 128L) {
                        // The slot index is group*8 + slot, e.g. group 2 slot 3 is element 19.
                        // cursor.current holds it while the consumer handles that element.
                        val index = (group shl 3) + slot
                        indexRef.current = index
                        val element = table.map.elements[index]
                        this.scope = sink
                        this.spilledCursor = indexRef
                        this.spilledOwner = table
                        this.metadata = groups
                        this.lastGroup = lastGroup
                        this.group = group
                        this.word = word
                        this.slotCount = slotCount
                        this.slot = slot
                        this.started = true
                        if (sink.yield(element, this) === suspended) {
                            return suspended
                        }
                    }
                    word = word shr 8
                }
                // Only the last group scans 7 slots, so this ends the walk after it.
                if (slotCount != 8) {
                    return Unit
                }
            }
            if (group == lastGroup) {
                return Unit
            }
            group++
        }
    }
}
