/*
 * Holds one shared codec registry, built once when the interface is initialized.
 */
package unnamed;

public interface DefaultFactories {
	CodecRegistry defaultFactory = ArrayUnwrapper.create(new DefaultsInitializer((byte) 9));
}
