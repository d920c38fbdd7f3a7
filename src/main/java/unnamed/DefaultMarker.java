package unnamed;

/** Marker type of DefaultInstances (written from its caller; it declares nothing). */
public interface DefaultMarker {
}
