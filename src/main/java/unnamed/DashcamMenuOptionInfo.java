/*
 * Holds four strings describing one dashcam menu option and gives them value semantics: two
 * instances are equal when all four fields match, and the hash and text form are built from the
 * same four fields. Only parentCmd must be non-null; the other three fields may be null.
 */
package unnamed;

public final class DashcamMenuOptionInfo {
    public final String id;
    public final String index;
    public final String parentCmd;
    public final String parentName;

    public DashcamMenuOptionInfo(String parentCmd, String index, String id, String parentName) {
        // Calling getClass() on a null parentCmd throws a NullPointerException, so construction
        // fails early; hashCode depends on this because it calls parentCmd.hashCode() without a
        // null check.
        parentCmd.getClass();
        this.parentCmd = parentCmd;
        this.index = index;
        this.id = id;
        this.parentName = parentName;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DashcamMenuOptionInfo)) {
            return false;
        }
        DashcamMenuOptionInfo dashcamMenuOptionInfo = (DashcamMenuOptionInfo) other;
        // Objects.equals treats two null values as equal, so options that both lack an index, id
        // or parentName still compare equal.
        return java.util.Objects.equals(this.parentCmd, dashcamMenuOptionInfo.parentCmd) && java.util.Objects.equals(this.index, dashcamMenuOptionInfo.index) && java.util.Objects.equals(this.id, dashcamMenuOptionInfo.id) && java.util.Objects.equals(this.parentName, dashcamMenuOptionInfo.parentName);
    }

    public final int hashCode() {
        // The usual 31-multiplier scheme runs over parentCmd, index, id and parentName in that
        // order, and a null field adds 0.
        int result = this.parentCmd.hashCode() * 31;
        String index = this.index;
        int result2 = (result + (index == null ? 0 : index.hashCode())) * 31;
        String id = this.id;
        int result3 = (result2 + (id == null ? 0 : id.hashCode())) * 31;
        String parentName = this.parentName;
        return result3 + (parentName != null ? parentName.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = ErrorLog.startBuilder("DashcamMenuOptionInfo(parentCmd=", this.parentCmd, ", index=", this.index, ", id=");
        // The remaining fields are appended after the builder returned by ErrorLog.startBuilder,
        // giving the form DashcamMenuOptionInfo(parentCmd=..., index=..., id=..., parentName=...).
        builder.append(this.id);
        builder.append(", parentName=");
        builder.append(this.parentName);
        builder.append(")");
        return builder.toString();
    }
}
