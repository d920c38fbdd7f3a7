package unnamed;

/** The values a ConfigSnapshot copies (written from its caller). */
public class ConfigSource {
    public String label;
    public long timestamp;
    public int count;
    public long size;
    public long length;
}
