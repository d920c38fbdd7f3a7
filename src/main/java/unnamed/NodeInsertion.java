/*
 * Moves content built in a separate storage into the main writer. It takes the fixup list,
 * destination storage and composition from pipeline slots 2, 1 and 0, and replays the fixups into
 * a new writer on the destination storage. It then inserts the destination storage into the main
 * writer at the position destinationStorage.a(composition) returns, between writer.d() and
 * writer.j().
 */
package unnamed;

public final class NodeInsertion extends mk1 {

    public static final NodeInsertion DEFAULT = new NodeInsertion(0, 3, 1);

    @Override // unnamed.mk1
    public final void c(y10 pipeline, of frame, ky4 writer, mr0 clock, eq3 callback) {
        ck1 fixup = (ck1) pipeline.d(2);
        hy4 destinationStorage = (hy4) pipeline.d(1);
        tv1 composition = (tv1) pipeline.d(0);
        ky4 newWriter = destinationStorage.c();
        try {
            // With a callback, it is wrapped with the original writer in a z62 tagged 22; without
            // one, null is passed to the replay.
            z62 commitHint = callback != null ? new z62(callback, writer, (byte) 22) : null;
            // Reports, before replaying, that fixup.k still holds unrealized operations from
            // mismatched insertNode and endNodeInsert calls.
            if (!fixup.k.V()) {
                r80.a("FixupList has pending fixup operations that were not realized. Were there mismatched insertNode() and endNodeInsert() calls?");
            }
            fixup.j.U(frame, newWriter, clock, commitHint);
        } catch (Throwable th) {
            // The new writer gets e(false) on any failure before the rethrow, and e(true) only
            // after a successful replay, so it is ended on both paths.
            newWriter.e(false);
            throw th;
        }
        newWriter.e(true);
        writer.d();
        // Throws NullPointerException here if slot 0 held null, before the insertion position is
        // computed.
        composition.getClass();
        writer.x(destinationStorage, destinationStorage.a(composition));
        writer.j();
    }

    public NodeInsertion(int first, int second, int third) {
        super(first, second, third);
    }
}
