package unnamed;

/** Marker type of the font resolve interceptors (FontWeightAdjustInterceptor; written from its caller). */
public interface ResolveInterceptor {
}
