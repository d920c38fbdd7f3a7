/*
 * Five constants; $ENTRIES wraps values() once as Kotlin EnumEntries.
 */
package unnamed;

public enum WorkerState
{
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    WorkerState() {}
}
