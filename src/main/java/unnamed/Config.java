package unnamed;

/** The config a ConfigHolder keeps (written from its caller; it calls no member of it). */
public interface Config {
}
