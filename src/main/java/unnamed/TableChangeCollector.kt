/*
 * Turns a stream of per-table version arrays into sets of changed table names. Each name reads its
 * slot through tableIds, and the array just received is stored for the next comparison.
 */
package unnamed

internal class TableChangeCollector(
  private val versionHolder: ValueHolder,
  private val downstream: FlowCollector<Set<String>>,
  private val tableNames: Array<String>,
  private val tableIds: IntArray
) : FlowCollector<IntArray> {
  override suspend fun emit(value: IntArray) {
    val state = versionHolder.value
    // With no earlier array, every name is emitted. Otherwise only changed slots count. Example:
    // names [a, b], tableIds [0, 1], old [3, 5], new [3, 6] emits {b}. Equal arrays emit nothing.
    if (state == null) {
      downstream.emit(tableNames.toSet())
    } else {
      val newTables = ArrayList<String>()
      tableNames.forEachIndexed { tableId, tableName ->
        val oldTableVersion = (versionHolder.value
          ?: error("Required value was null.")) as IntArray
        val newTableVersion = value
        if (oldTableVersion[tableIds[tableId]] != newTableVersion[tableIds[tableId]]) {
          newTables.add(tableName)
        }
      }
      if (newTables.isNotEmpty()) {
        downstream.emit(newTables.toSet())
      }
    }
    // 记下本次版本，供下次比较
    versionHolder.value = value
  }
}
