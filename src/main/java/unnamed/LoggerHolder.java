/*
 * Creates one LogHandle through LogProvider.create when the class loads and shares it as a static
 * field.
 */
package unnamed;

public abstract class LoggerHolder {
    public static final LogHandle logger = LogProvider.create();
}
