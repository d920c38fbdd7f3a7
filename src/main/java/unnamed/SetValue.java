package unnamed;

/** Current value of one device setting: status is the option index sent or read, text its label. */
public final class SetValue {
    public final String cmd;
    public String status;
    public String text;

    public SetValue(String cmd, String status, String text) {
        this.cmd = cmd;
        this.status = status;
        this.text = text;
    }

    public String getValue() {
        return status;
    }

    public String getLabel() {
        return text;
    }
}
