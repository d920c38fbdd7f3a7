package unnamed;

public enum WorkerState
{
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;

    private static final EnumEntrySet $ENTRIES = new EnumEntryArray(values());

    WorkerState() {}
}
