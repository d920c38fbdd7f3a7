package unnamed;

/**
 * The task an OwnedRunnable blocks for (Guava's InterruptibleTask under its obfuscated name); written
 * from its caller, which only holds it and prints it.
 */
public abstract class ag6 {
}
