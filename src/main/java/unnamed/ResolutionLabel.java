package unnamed;

/**
 * The label under one step of the export resolution bar: a string resource, or explicit text
 * (the source size) that wins over it.
 */
public final class ResolutionLabel {
    public final int textRes;
    public final String text;

    public ResolutionLabel(int textRes, String text) {
        this.textRes = textRes;
        this.text = text;
    }
}
