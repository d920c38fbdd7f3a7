package unnamed;

/**
 * The shadow values a ShadowSnapshot copies: color, blur radius and offset.
 */
public class ShadowSource {
    public long color;
    public float blurRadius;
    public long offset;
}
