/*
 * Immutable value of a command, status and text string, with null-tolerant field-by-field
 * equality, a matching hash and a readable toString.
 */
package unnamed;

public final class DashcamMenuValueInfo
{

    public final String command;
    public final String status;
    public final String text;

    public DashcamMenuValueInfo(String command, String status, String text) {
        this.command = command;
        this.status = status;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;

        // instanceof also rejects null, and because the class is final, no subclass can make
        // equals asymmetric.
        if (!(obj instanceof DashcamMenuValueInfo))
            return false;

        DashcamMenuValueInfo other = (DashcamMenuValueInfo)obj;

        if (!java.util.Objects.equals(this.command, other.command))
            return false;
        if (!java.util.Objects.equals(this.status, other.status))
            return false;
        if (!java.util.Objects.equals(this.text, other.text))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        String command = this.command;
        // Uses the usual multiply-by-31 scheme with null fields counting as 0, so equal objects
        // hash equally; with all three fields null the result is 0.
        int result = (command == null ? 0 : command.hashCode()) * 31;
        
        String status = this.status;
        result = (result + (status == null ? 0 : status.hashCode())) * 31;
        
        String text = this.text;
        result = result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        String command = this.command;
        String status = this.status;
        // Labels differ from field names: command prints as cmd and text prints as str.
        String description = "DashcamMenuValueInfo(cmd=" + command + ", status=" + status + ", str=" + this.text + ")";
        return description;
    }

}
