/*
 * Immutable value pairing a device file row with its playlist position and player parameters;
 * equality, hashing and text all use the three fields.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DeviceFileEntity;

import kotlin.jvm.internal.Intrinsics;

public final class Candidate {
    public final DeviceFileEntity row;
    public final int playlistIndex;
    public final PlayerParams params;

    public Candidate(DeviceFileEntity row, int playlistIndex, PlayerParams params) {
        super();
        // Throws NullPointerException when params is null. Row gets no check here, yet equals and
        // hashCode later dereference it.
        params.getClass();
        this.row = row;
        this.playlistIndex = playlistIndex;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Candidate) {
                boolean equal = true;
                // The row is compared with its own equals, while params goes through
                // Intrinsics.areEqual, which accepts null on either side.
                if(this.row.equals(((Candidate)other).row) && this.playlistIndex == ((Candidate)other).playlistIndex) {
                    if(!Intrinsics.areEqual(this.params, ((Candidate)other).params)) {
                        return false;
                    }
                    return equal;
                }
                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The row hash times 31 is folded with the index by LogFormatter2.mixHash, and then the
        // params hash is added.
        return this.params.hashCode() + LogFormatter2.mixHash(this.playlistIndex, this.row.hashCode() * 0x1F, 0x1F);
    }

    @Override
    public final String toString() {
        return "Candidate(row=" + this.row + ", playlistIndex=" + this.playlistIndex + ", params=" + this.params + ")";
    }
}
