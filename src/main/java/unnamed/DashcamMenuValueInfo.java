package unnamed;

/**
 * Value object of three nullable strings. Equality and hashing use all three.
 */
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

        if (!(obj instanceof DashcamMenuValueInfo))
            return false;

        DashcamMenuValueInfo other = (DashcamMenuValueInfo)obj;

        if (!EqualityUtils.areEqual(this.command, other.command))
            return false;
        if (!EqualityUtils.areEqual(this.status, other.status))
            return false;
        if (!EqualityUtils.areEqual(this.text, other.text))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        String command = this.command;
        // Computes (h(command)·31 + h(status))·31 + h(text), with null counting as 0, which keeps
        // it consistent with equals.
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
        // command is labelled "cmd" and text is labelled "str".
        String description = StringConcat.appendAndBuild(ErrorLog2.concat("DashcamMenuValueInfo(cmd=", command, ", status=", status, ", str="), this.text, ")");
        return description;
    }

}
